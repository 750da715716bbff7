package ctrip.android.publicproduct.home.view.utils;

import android.content.Intent;

import ctrip.android.publicproduct.home.view.CtripHomeActivity;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

/**
 * 首页Intent跳转：按intent的extra切换到指定Tab
 */
public class HomeUrlHandlerUtil {

    /**
     * Tab types sent by HomeNavigator (extra "type").
     */
    public static final String TYPE_HOME = "TabBarHome";
    public static final String TYPE_TRAVEL_RECORD = "TabBarTravelRecord";
    public static final String TYPE_CUSTOMER_SERVICE = "TabBarCustomerService";

    /**
     * Handles the tab-selection extras of the activity's current intent: "type" (a tab type of
     * HomeNavigator) and "key_skip_to_voice_page" (the customer-service entry type). Returns
     * whether the intent was handled; the caller handles an unhandled intent itself.
     */
    public static boolean handleIntentJump(CtripHomeActivity activity, String from) {
        Intent intent = activity.getIntent();
        if (intent == null || intent.getExtras() == null) {
            return false;
        }
        LogUtil.d("HomeUrlHandlerUtil", "handleIntentJump from " + from);

        int voiceEntryType = intent.getIntExtra("key_skip_to_voice_page", -1);
        if (voiceEntryType != -1) {
            activity.mVoiceEntryType = voiceEntryType;
            activity.setSelectedTab(CtripHomeActivity.TAG_CUSTOMER_SERVICE);
            return true;
        }

        String type = intent.getStringExtra("type");
        if (StringUtil.emptyOrNull(type)) {
            return false;
        }
        switch (type) {
            case TYPE_HOME:
                activity.setSelectedTab(CtripHomeActivity.TAG_HOME);
                return true;
            case TYPE_TRAVEL_RECORD:
                activity.setSelectedTab(CtripHomeActivity.TAG_TRAVEL_RECORD);
                return true;
            case TYPE_CUSTOMER_SERVICE:
                activity.setSelectedTab(CtripHomeActivity.TAG_CUSTOMER_SERVICE);
                return true;
            default:
                return false;
        }
    }
}
