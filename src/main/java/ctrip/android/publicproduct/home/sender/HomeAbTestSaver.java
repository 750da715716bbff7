/*
 * Copies A/B experiment results into the private SharedPreferences file named by HOME_AB_RESULT
 * once the testing manager reports results. fetchAbTests only registers a callback. On its first
 * result, that callback runs saveAbTestResults and unregisters itself, so later deliveries write
 * nothing. saveAbTestResults looks up each experiment code with one shared groupCodes map, whose
 * UBTType entry is set before most lookups. It stores the returned expVersion under a fixed key,
 * or a default version when the lookup returns null.
 */
package ctrip.android.publicproduct.home.sender;

import android.content.Context;
import android.content.SharedPreferences;

import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.base.component.CtripBaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeAbTestSaver {

    /**
     * Name of the preferences file; the other constants are keys inside it. None are final, so
     * reassigning one changes where saveAbTestResults writes.
     */
    public static String HOME_AB_RESULT = "HomeABResult";
    public static String HOME_MAIN_CUSTOMSERVICE_KEY = "homeCustomService";
    public static String HOME_DISCOVERY_ABTEST_KEY = "homeDiscoveryABTest";
    public static String HOME_SECOND_LAYOUT_ABTEST_KEY = "homeSecondLayoutABTest";
    public static String HOME_SECOND_FLOW_ABTEST_KEY = "homeSecondFlowABTest";
    public static String HOME_SECOND_FLOW_NEW_ABTEST_KEY = "homeSecondFlowNewABTest";
    public static String UPLOAD_HOST_ABTEST_KEY = "uploadHostABTest";
    public static String HOME_LBS_SCAN_ABTEST_KEY = "homeLBSABTest";
    public static String HOME_VOICE_ABTEST_KEY = "homeVoiceABTest";
    public static String HOME_AROUND_ABTEST_KEY = "homeAroundABTest";
    public static String HOME_SUBJECT_LAYOUT_ABTEST_KEY = "homeSubjectLayoutABTest";
    public static String HOME_SALE_LAYOUT_SUBMIT_ORDER_KEY = "homeSaleLayoutOrderABTest";
    public static String HOME_FIND_DES_ABTEST = "homeFindDesABTest";
    public static String HOME_FIND_DES_BIG_IMAGE_ABTEST = "homeFindDesBigImageABTest";
    public static String HOME_GUIDE_PAGE2_ABTEST = "home2ndScreenGuideABTest";
    public static String MAIN_HOME_HOTEL_ADS_ABTEST = "mainHomeHotellayout";
    public static String MAIN_HOME_AD_SDK_IMAGE_SWITCH = "ADSDKSwitch";


    /**
     * Returns at once; the values are saved later, on whatever thread the manager calls onResult
     * from.
     */
    public static void fetchAbTests() {
        final CtripABTestingManager.OnABResultCallback callback = new CtripABTestingManager.OnABResultCallback() {
            @Override
            public void onResult(ArrayList<CtripABTestingManager.CtripABTestResultModel> resultModels) {
                saveAbTestResults();
                // Unregistering through this makes the save run once per fetchAbTests call.
                CtripABTestingManager.getInstance().removeABTestResultCallback(this);
            }
        };
        CtripABTestingManager.getInstance().addABTestResultCallback(callback);

    }

    private static void saveAbTestResults() {
        // Each value is written with its own edit().apply(): the in-memory values change at once
        // and the disk write is queued, so readers in this process see new values immediately.
        SharedPreferences sp = CtripBaseApplication.getInstance().getApplicationContext().getSharedPreferences(HOME_AB_RESULT, Context.MODE_PRIVATE);
        // One map is reused for every lookup and only UBTType changes, so each lookup uses the
        // UBTType value most recently set above it.
        Map<String, String> groupCodes = new HashMap<>();
        groupCodes.put("UBTType", "Home");
        //首页客服按钮
        CtripABTestingManager.CtripABTestResultModel result = CtripABTestingManager.getInstance().getABTestResultModelByExpCode("160108_Cus_kfzx", groupCodes);
        if (result != null) {
            sp.edit().putString(HOME_MAIN_CUSTOMSERVICE_KEY, result.expVersion).apply();
        } else {
            // Defaults differ: the first two entries fall back to "C", and every later entry falls
            // back to "A".
            sp.edit().putString(HOME_MAIN_CUSTOMSERVICE_KEY, "C").apply();
        }
        //自由发现tab
        groupCodes.put("UBTType", "Home");
        // UBTType is set again to Home before this lookup. A block that sets its own UBTType can
        // be moved freely, but moving a block without that line changes the value it is queried
        // with.
        result = CtripABTestingManager.getInstance().getABTestResultModelByExpCode("171016_ind_disco", groupCodes);
        if (result != null) {
            sp.edit().putString(HOME_DISCOVERY_ABTEST_KEY, result.expVersion).apply();
        } else {
            sp.edit().putString(HOME_DISCOVERY_ABTEST_KEY, "C").apply();
        }

        //奔溃率
        groupCodes.put("UBTType", "Crash");
        result = CtripABTestingManager.getInstance().getABTestResultModelByExpCode("160509_oth_crash", groupCodes);
        if (result != null) {
            // This key and the one in the next block are literal strings with no constant in this
            // class, so readers must match the text exactly.
            sp.edit().putString("CRASH_SWITCH_ABTEST", result.expVersion).apply();
        } else {
            sp.edit().putString("CRASH_SWITCH_ABTEST", "A").apply();
        }

        //个人中心
        groupCodes.put("UBTType", "MyCtripHome");
        result = CtripABTestingManager.getInstance().getABTestResultModelByExpCode("160816_myh_mhome", groupCodes);
        if (result != null) {
            sp.edit().putString("MYCTRIP_HOME_FRAGMENT", result.expVersion).apply();
        } else {
            sp.edit().putString("MYCTRIP_HOME_FRAGMENT", "A").apply();
        }
        //首页二屏新样式ABTEST
        groupCodes.put("UBTType", "Home");
        result = CtripABTestingManager.getInstance().getABTestResultModelByExpCode("171228_ind_2ndsy", groupCodes);
        if (result != null) {
            sp.edit().putString(HOME_SECOND_LAYOUT_ABTEST_KEY, result.expVersion).apply();
        } else {
            sp.edit().putString(HOME_SECOND_LAYOUT_ABTEST_KEY, "A").apply();
        }
        groupCodes.put("UBTType", "Home");
        result = CtripABTestingManager.getInstance().getABTestResultModelByExpCode("170821_ind_flow", groupCodes);
        if (result != null) {
            sp.edit().putString(HOME_SECOND_FLOW_ABTEST_KEY, result.expVersion).apply();
        } else {
            sp.edit().putString(HOME_SECOND_FLOW_ABTEST_KEY, "A").apply();
        }
        // No UBTType line precedes this lookup; it reuses Home from the block above.
        result = CtripABTestingManager.getInstance().getABTestResultModelByExpCode("171115_oth_flow2", groupCodes);
        if (result != null) {
            sp.edit().putString(HOME_SECOND_FLOW_NEW_ABTEST_KEY, result.expVersion).apply();
        } else {
            sp.edit().putString(HOME_SECOND_FLOW_NEW_ABTEST_KEY, "A").apply();
        }

        //uploadhost的开关
        groupCodes.put("UBTType", "Upload");
        // Queried with UBTType Upload, the only lookup here that uses that value.
        result = CtripABTestingManager.getInstance().getABTestResultModelByExpCode("161011_oth_neple", groupCodes);
        if (result != null) {
            sp.edit().putString(UPLOAD_HOST_ABTEST_KEY, result.expVersion).apply();
        } else {
            sp.edit().putString(UPLOAD_HOST_ABTEST_KEY, "A").apply();
        }

        // Home is restored right after the Upload lookup, so the blocks that follow are not
        // queried as Upload.
        groupCodes.put("UBTType", "Home");
        result = CtripABTestingManager.getInstance().getABTestResultModelByExpCode("161101_ind_scan2", groupCodes);
        if (result != null) {
            sp.edit().putString(HOME_LBS_SCAN_ABTEST_KEY, result.expVersion).apply();
        } else {
            sp.edit().putString(HOME_LBS_SCAN_ABTEST_KEY, "A").apply();
        }

        //首页语音ABTEST
        groupCodes.put("UBTType", "Home");
        result = CtripABTestingManager.getInstance().getABTestResultModelByExpCode("171228_sch_voi", groupCodes);
        if (result != null) {
            sp.edit().putString(HOME_VOICE_ABTEST_KEY, result.expVersion).apply();
        } else {
            sp.edit().putString(HOME_VOICE_ABTEST_KEY, "A").apply();
        }

        //首页附近ABTEST
        groupCodes.put("UBTType", "Home");
        result = CtripABTestingManager.getInstance().getABTestResultModelByExpCode("161110_ind_near", groupCodes);
        if (result != null) {
            sp.edit().putString(HOME_AROUND_ABTEST_KEY, result.expVersion).apply();
        } else {
            sp.edit().putString(HOME_AROUND_ABTEST_KEY, "A").apply();
        }
        groupCodes.put("UBTType", "Home");
        result = CtripABTestingManager.getInstance().getABTestResultModelByExpCode("170109_ind_creat", groupCodes);
        if (result != null) {
            sp.edit().putString(HOME_SUBJECT_LAYOUT_ABTEST_KEY, result.expVersion).apply();
        } else {
            sp.edit().putString(HOME_SUBJECT_LAYOUT_ABTEST_KEY, "A").apply();
        }
        //首页销售楼层过单
        groupCodes.put("UBTType", "Home");
        result = CtripABTestingManager.getInstance().getABTestResultModelByExpCode("170417_oth_2ndod", groupCodes);
        if (result != null) {
            sp.edit().putString(HOME_SALE_LAYOUT_SUBMIT_ORDER_KEY, result.expVersion).apply();
        } else {
            sp.edit().putString(HOME_SALE_LAYOUT_SUBMIT_ORDER_KEY, "A").apply();
        }
        groupCodes.put("UBTType", "Home");
        result = CtripABTestingManager.getInstance().getABTestResultModelByExpCode("170503_ind_eguid", groupCodes);
        if (result != null) {
            sp.edit().putString(HOME_FIND_DES_ABTEST, result.expVersion).apply();
        } else {
            sp.edit().putString(HOME_FIND_DES_ABTEST, "A").apply();
        }
        //首页自由发现大图
        groupCodes.put("UBTType", "Home");
        result = CtripABTestingManager.getInstance().getABTestResultModelByExpCode("170707_ind_dest2", groupCodes);
        if (result != null) {
            sp.edit().putString(HOME_FIND_DES_BIG_IMAGE_ABTEST, result.expVersion).apply();
        } else {
            sp.edit().putString(HOME_FIND_DES_BIG_IMAGE_ABTEST, "A").apply();
        }

        //首页二屏新手教学
        groupCodes.put("UBTType", "Home");
        result = CtripABTestingManager.getInstance().getABTestResultModelByExpCode("171115_ind_2ndgd", groupCodes);
        if (result != null) {
            sp.edit().putString(HOME_GUIDE_PAGE2_ABTEST, result.expVersion).apply();
        } else {
            sp.edit().putString(HOME_GUIDE_PAGE2_ABTEST, "A").apply();
        }

        // No UBTType line precedes this lookup; it reuses the Home value set before the lookup
        // above.
        result = CtripABTestingManager.getInstance().getABTestResultModelByExpCode("171116_ind_htlb2", groupCodes);
        if (result != null) {
            sp.edit().putString(MAIN_HOME_HOTEL_ADS_ABTEST, result.expVersion).apply();
        } else {
            sp.edit().putString(MAIN_HOME_HOTEL_ADS_ABTEST, "A").apply();
        }

        //首页广告标签开关
        result = CtripABTestingManager.getInstance().getABTestResultModelByExpCode("171122_oth_marks", groupCodes);
        // The lookup above also runs with the Home value still in groupCodes; a null result stores
        // "A".
        if (result != null) {
            sp.edit().putString(MAIN_HOME_AD_SDK_IMAGE_SWITCH, result.expVersion).apply();
        } else {
            sp.edit().putString(MAIN_HOME_AD_SDK_IMAGE_SWITCH, "A").apply();
        }

    }
}
