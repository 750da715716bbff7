/*
 * Fetches the HomePageBlocks mobile config and applies it to the home page, where each entry of
 * blockNames can carry an icon URL, link, colour, title, display window and new flag.
 * sendGetSpecialConfigForHomepage requests the config and posts a message to mHandler. On success
 * the handler reads the fresh config; on failure it rereads the copy that the last success saved
 * in shared preferences. For each block the handler picks the entry that matches the app version,
 * builds a SpecialConfigModelForHomepage and calls loadHomePageSaleIcon, which downloads the image
 * into a per-index placeholder ImageView and passes the result to CtripHomeIndexUtil. The fragment
 * given to sendGetSpecialConfigForHomepage is kept in mHomeFragment and shared by all these steps,
 * so that call has to come first.
 */
package ctrip.android.publicproduct.imagedownloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;

import ctrip.android.publicproduct.view.home.fragment.CtripHomeIndexFragment;
import ctrip.android.publicproduct.view.home.utils.CtripHomeIndexUtil;
import ctrip.android.view.splash.CtripSplashStatus;
import ctrip.base.logical.component.CtripBaseApplication;
import ctrip.base.logical.util.CtripActionLogUtil;
import ctrip.business.controller.BusinessCommonParameter;
import ctrip.business.util.AppInfoUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.sender.commonality.httpsender.system.CtripMobileConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Used as a lazily created singleton. A block's index in blockNames is also its slot in
 * emptyImageViews and mPicRetryTimes.
 */
public class CtripHomeImageLoader {

    private final String MODELCATEGORY = "HomePageBlocks";
    private static CtripHomeImageLoader mCtripHomeImageLoader = null;

    /**
     * Message codes posted to mHandler: 1 when the config request succeeded, 0 when it failed and
     * the saved copy should be used.
     */
    private final int UPDATEHOMEPAGEICON = 1;
    private final int UPDATEHOMEPAGEICONFOROLD = 0;
    /**
     * Number of extra load attempts allowed per block after its first image load fails or is
     * cancelled.
     */
    private final int defaultRetryTime = 1;
    /**
     * Count of failed or cancelled loads for each block index. It is never reset, so the retry
     * budget lasts for the life of the singleton.
     */
    public int[] mPicRetryTimes;
    /**
     * Image targets keyed by block index. A slot is set to null once its load completes and is
     * recreated on the next load of that index.
     */
    private ArrayList<ImageView> emptyImageViews = new ArrayList<>();

    private static final String CONFIGFILEFORHOME = "CtripHomepageConfig";
    private static final String CONFIGVALUE = "config";
    /**
     * Wall-clock time of the last config request, which addServiceLog uses to time the reply; 0
     * means no request has been sent yet.
     */
    private long mSendServiceTime = 0;

    /**
     * A block's position here is the index used for its placeholder view and retry counter. Its
     * name forms the config keys name_android and name_android_ plus SOURCEID.
     */
    public static final String[] blockNames = {"hotels", "flights", "trains", "tuan", "car", "bus", "around", "piao", "food", "trip", "you", "lipin", "more", "sales", "events", "oversea", "hotelsale", "inn", "internationalflight", "ship", "visa", "wifi", "tabad", "globalshop", "dingzhi", "tab_homepage_normal", "tab_schedule_normal", "tab_callcenter_normal", "tab_myctrip_normal", "tab_homepage_highlight", "tab_schedule_highlight", "tab_callcenter_highlight", "tab_myctrip_highlight", "freetravel", "themetravel", "onedaytravel", "hhtravel", "jingjiu", "youxue", "taxrefund", "more_second", "ad_attachment_left", "ad_attachment_right", "home_refresh", "home_voice", "home_message"};

    /**
     * The bottom-tab subset of blockNames that saveCurrentTabIndex counts.
     */
    private static String[] mTabsKey = {"tab_homepage_normal", "tab_schedule_normal", "tab_callcenter_normal", "tab_myctrip_normal", "tab_homepage_highlight", "tab_schedule_highlight", "tab_callcenter_highlight", "tab_myctrip_highlight"};

    private Context mContext;
    private CtripHomeIndexFragment mHomeFragment = null;

    /**
     * Values from one config entry as read by gethomepageModel. startTime and endTime are
     * yyyyMMddHHmmss strings checked by CtripSplashStatus.isEffectiveTime.
     */
    public class SpecialConfigModelForHomepage {
        public String viewTitle;
        public String viewLinkedUrl;
        public String viewImageUrl;
        public String themeColor;
        public String startTime;
        public String endTime;
        public boolean newFlag;
    }

    private CtripHomeImageLoader() {
        //placeholder image views used as targets for loading the block icons
        mContext = CtripBaseApplication.getInstance();
        // Sized to blockNames so that any block index is valid in both this list and
        // mPicRetryTimes.
        for (int i = 0; i < blockNames.length; i++) {
            emptyImageViews.add(new ImageView(mContext));
        }
        mPicRetryTimes = new int[blockNames.length];
    }

    /**
     * The constructor builds mHandler with the no-argument Handler constructor, which binds to the
     * calling thread's Looper. The first call must therefore come from a thread that has a Looper,
     * and the handler's messages then run on that thread.
     */
    public static CtripHomeImageLoader getInstance() {
        if (mCtripHomeImageLoader == null) {
            mCtripHomeImageLoader = new CtripHomeImageLoader();
        }
        return mCtripHomeImageLoader;
    }

    //to get the config information for homepage

    public void sendGetSpecialConfigForHomepage(CtripHomeIndexFragment homeFragment, boolean isNeedCache) {
        // Stored before the request so that the callback and the handler can reach the fragment.
        // The success path later calls mHomeFragment.getView(), so that path needs a non-null
        // fragment here.
        mHomeFragment = homeFragment;
        mSendServiceTime = System.currentTimeMillis();
        // Results are posted to mHandler rather than handled in the callback, so the home page
        // work runs on the handler's thread.
        CtripMobileConfigManager.sendGetMobileConfigs(new CtripMobileConfigManager.CtripMobileConfigCallBack() {
            @Override
            public void mobileConfigCallback(boolean isSuccess) {
                if (isSuccess) {
                    addServiceLog("T");
                    mHandler.sendEmptyMessage(UPDATEHOMEPAGEICON);
                    LogUtil.d("CtripHomeImageLoader", "Get Config Service Success");
                } else {
                    addServiceLog("F");
                    mHandler.sendEmptyMessage(UPDATEHOMEPAGEICONFOROLD);
                    LogUtil.d("CtripHomeImageLoader", "Get Config Service Failed");
                }
            }

            @Override
            public boolean checkRefreshFlag(int refreshFlag) {
                // Lets the fragment's scroll view decide whether a refresh flag applies. With no
                // fragment or no scroll view, the flag is accepted.
                if (null != mHomeFragment && null != mHomeFragment.scrollView) {
                    return mHomeFragment.scrollView.checkRefreshFlag(refreshFlag);
                }
                return true;
            }
        }, isNeedCache);
    }

    private void addServiceLog(String result) {
        // Duration stays 0 when no send time was recorded, and such a result is not traced.
        float duration = 0f;
        if (mSendServiceTime != 0) {
            duration = (System.currentTimeMillis() - mSendServiceTime) / 1000f;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("Result", result);
        map.put("Duration", Float.toString(duration));

        LogUtil.d("homepage_promotion_service", Float.toString(duration));
        // Only durations strictly between 0 and 6 seconds are traced. For example, a request sent
        // at 1000 ms and answered at 3500 ms gives 2.5 and is traced, while 7.2 seconds goes only
        // to the debug log.
        if (duration > 0 && duration < 6) {
            CtripActionLogUtil.logTrace("o_hp_promotion_config", map);
        }
    }

    /**
     * get the icon from network or use temp icon
     *
     * @param index the position of the block
     * @param type  the type of icon
     * @param model the configuration model concluding the image url
     */
    public void loadHomePageSaleIcon(final int index, final String type, final SpecialConfigModelForHomepage model) {
        LogUtil.d("CtripHomeImageLoader", "Get Model Success and Load Icon");
        // An empty type only logs. Otherwise model is dereferenced, so a non-empty type needs a
        // non-null model.
        if (StringUtil.emptyOrNull(type)) {
            LogUtil.d("CtripHomeImageLoader", "Get Model Success and Model is null");
        } else {
            if (!StringUtil.emptyOrNull(model.viewImageUrl)) {
                // Makes sure the shared ImageLoader is set up before displayImage is called.
                AppInfoUtil.checkAndInitImageLoader();
                // The slot is nulled after a completed load, so a later load of the same block
                // gets a fresh target view.
                if (emptyImageViews.get(index) == null) {
                    emptyImageViews.set(index, new ImageView(mContext));
                }
                ImageLoader.getInstance().displayImage(model.viewImageUrl, emptyImageViews.get(index), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                        LogUtil.d("CtripHomeImageLoader", "Loading Started");
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason reason) {
                        // Failure and cancellation both go through retryLoadPic, which re-enters
                        // this method until the per-index budget is spent.
                        retryLoadPic(index, type, model);
                        LogUtil.d("CtripHomeImageLoader", "Loading Failed");
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                        retryLoadPic(index, type, model);
                        LogUtil.d("CtripHomeImageLoader", "Loading Canceled");
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        Bitmap resource = bitmap;
                        // The bitmap is applied only while the current time falls inside the
                        // model's start and end window; outside it, the downloaded image is
                        // dropped.
                        if (CtripSplashStatus.isEffectiveTime(model.startTime, model.endTime, "yyyyMMddHHmmss")) {
                            if (resource != null && null != mHomeFragment) {
                                CtripHomeIndexUtil.getInstance().updateHomePage(mHomeFragment, type, model, resource);
                            }
                        }
                        // Releases the placeholder whether or not the page was updated.
                        emptyImageViews.set(index, null);
                    }
                });
            } else {
                // With no image URL, the block is still passed to updateHomePage with a null
                // bitmap, subject to the same time window and fragment checks.
                if (CtripSplashStatus.isEffectiveTime(model.startTime, model.endTime, "yyyyMMddHHmmss") && null != mHomeFragment) {
                    CtripHomeIndexUtil.getInstance().updateHomePage(mHomeFragment, type, model, null);
                }
            }

        }
    }

    private void saveSpecialConfigForHomepage(JSONObject configs) {
        Context appContext = CtripBaseApplication.getInstance().getApplicationContext();
        SharedPreferences sharedpreferences = appContext.getSharedPreferences(CONFIGFILEFORHOME, Context.MODE_PRIVATE);
        // The whole properties object is stored as one JSON string and written asynchronously with
        // apply(). The failure path of mHandler reads it back.
        sharedpreferences.edit().putString(CONFIGVALUE, configs.toString()).apply();
    }


    private JSONObject getSpecialConfigObjForHomepage() {
        Context appContext = CtripBaseApplication.getInstance().getApplicationContext();
        SharedPreferences sharedpreferences = appContext.getSharedPreferences(CONFIGFILEFORHOME, Context.MODE_PRIVATE);
        // Returns null both when nothing was saved and when the saved text is not valid JSON, so
        // callers treat both cases as no config.
        String configInfo = sharedpreferences.getString(CONFIGVALUE, null);
        if (StringUtil.emptyOrNull(configInfo)) {
            return null;
        } else {
            try {
                JSONObject configs = new JSONObject(configInfo);
                return configs;
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Records each block's server flag and time window in the newFlagStatus file, under keys
     * prefixed Server, ServerTime and StartTime. isNewFlagStatusChanged compares against these
     * values.
     */
    private void saveCurrentNewFlag(String type, SpecialConfigModelForHomepage model) {
        Context appContext = CtripBaseApplication.getInstance().getApplicationContext();
        SharedPreferences sharedpreferences = appContext.getSharedPreferences("newFlagStatus", Context.MODE_PRIVATE);
        // Each value uses its own edit and apply, so the three keys are written as separate
        // commits.
        sharedpreferences.edit().putBoolean("Server" + type, model.newFlag).apply();
        sharedpreferences.edit().putString("ServerTime" + type, model.endTime).apply();
        sharedpreferences.edit().putString("StartTime" + type, model.startTime).apply();
    }

    private boolean isNewFlagStatusChanged(String type, SpecialConfigModelForHomepage model) {
        Context appContext = CtripBaseApplication.getInstance().getApplicationContext();
        SharedPreferences sharedpreferences = appContext.getSharedPreferences("newFlagStatus", Context.MODE_PRIVATE);
        // A block that was never saved reads as false, "0" and "0". A first model with empty times
        // from optString therefore differs from "0" and counts as changed.
        boolean newFlagfromServer = sharedpreferences.getBoolean("Server" + type, false);
        String endTime = sharedpreferences.getString("ServerTime" + type, "0");
        String startTime = sharedpreferences.getString("StartTime" + type, "0");

        // True if any of the flag, end time or start time differs from what was last saved.
        return newFlagfromServer != model.newFlag || !endTime.equals(model.endTime) || !startTime.equals(model.startTime);
    }

    private JSONObject getHomepageResObject(String type, JSONObject configs) {
        JSONObject homepageObject = null;
        if (configs == null) {
            return null;
        } else {
            // For type hotels the keys are hotels_android and hotels_android_ plus SOURCEID, and
            // the source-specific key wins when both exist.
            String id = type + "_" + "android";
            String idNew = type + "_" + "android" + "_" + BusinessCommonParameter.SOURCEID;
            String theConfig;
            if (configs.has(idNew)) {
                theConfig = configs.optString(idNew);
                LogUtil.d("CtripHomeImageLoader", "has one block loaded : " + idNew);
            } else if (configs.has(id)) {
                theConfig = configs.optString(id);
                LogUtil.d("CtripHomeImageLoader", "has one block loaded : " + id);
            } else {
                return null;
            }

            try {
                // The value under the key is itself a JSON string holding a Configs array. Each
                // entry is kept only if its ClientVersion suits the running app.
                homepageObject = new JSONObject(theConfig);
                JSONArray configArray = homepageObject.getJSONArray("Configs");
                ArrayList<JSONObject> configList = new ArrayList<JSONObject>();
                for (int i = 0; i < configArray.length(); i++) {
                    JSONObject currentConfig = (JSONObject) configArray.get(i);
                    String clientVersion = currentConfig.optString("ClientVersion");
                    if (isCurrentVersionNeedShow(clientVersion)) {
                        configList.add(currentConfig);
                    }
                }
                // A single match is returned directly; with several, the one with the highest
                // packed ClientVersion wins; with none, the result is null.
                if (configList != null && configList.size() > 0) {
                    if (configList.size() == 1) {
                        return configList.get(0);
                    } else {
                        String[] clientVersions = new String[configList.size()];
                        for (int i = 0; i < configList.size(); i++) {
                            clientVersions[i] = configList.get(i).optString("ClientVersion");
                        }
                        int positionOfBestVersion = getBestVersion(clientVersions);
                        return configList.get(positionOfBestVersion);
                    }
                } else {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    private void saveCurrentTabIndex(JSONObject configs) {
        // Adds one to CtripHomeIndexUtil.mDynamicTabs for every config key equal to a tab's plain
        // or source-specific id. A tab with both keys adds two, and the counter is never reset
        // here.
        for (int i = 0; i < mTabsKey.length; i++) {
            String id = mTabsKey[i] + "_" + "android";
            String idNew = mTabsKey[i] + "_" + "android" + "_" + BusinessCommonParameter.SOURCEID;
            // A fresh key iterator is taken for each tab because the previous one is already
            // exhausted.
            Iterator<String> keys = configs.keys();
            if (keys == null) {
                break;
            }
            while (keys.hasNext()) {
                String key = keys.next();
                if (idNew.equals(key)) {
                    CtripHomeIndexUtil.getInstance().mDynamicTabs += 1;
                    LogUtil.d("CtripHomeImageLoader", "has one tab loaded : " + key);
                } else {
                    if (id.equals(key)) {
                        CtripHomeIndexUtil.getInstance().mDynamicTabs += 1;
                        LogUtil.d("CtripHomeImageLoader", "has one tab loaded : " + key);
                    }
                }
            }
        }
    }

    /**
     * A null version never matches. A value ending in + matches the app version or any later one
     * with the same number of parts. Any other value must equal the app version name exactly.
     */
    private boolean isCurrentVersionNeedShow(String clientVersion) {
        boolean isNeedShow = false;
        if (clientVersion == null) {
            return isNeedShow;
        } else if (clientVersion.endsWith("+")) {
            clientVersion = clientVersion.replace("+", "");
            String[] requiredVersionsStrings = clientVersion.split("\\.");
            String[] currentVersionStrings = AppInfoUtil.getVersionName(CtripBaseApplication.getInstance().getApplicationContext()).split("\\.");
            // Part counts must match, so with app version 6.9.5 a rule of 6.8+ is rejected
            // outright.
            if (currentVersionStrings.length != requiredVersionsStrings.length) {
                return isNeedShow;
            } else {
                try {
                    // Compares part by part from the left: the first larger part accepts, the
                    // first smaller part rejects, and equal parts continue. For example, app 6.9.5
                    // against 6.8.0+ accepts at 9 > 8, and against 6.9.5+ it accepts at the last
                    // equal part.
                    for (int i = 0; i < currentVersionStrings.length; i++) {
                        if (Integer.parseInt(currentVersionStrings[i]) >= Integer.parseInt(requiredVersionsStrings[i])) {
                            if (Integer.parseInt(currentVersionStrings[i]) > Integer.parseInt(requiredVersionsStrings[i])) {
                                isNeedShow = true;
                                break;
                            } else {
                                if (i == currentVersionStrings.length - 1) {
                                    isNeedShow = true;
                                }
                                continue;
                            }
                        } else {
                            break;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return isNeedShow;
            }
        } else if (AppInfoUtil.getVersionName(CtripBaseApplication.getInstance().getApplicationContext()).equals(clientVersion)) {
            isNeedShow = true;
            return isNeedShow;
        }
        return isNeedShow;
    }

    /**
     * Returns the index of the highest packed version after stripping +. For example, 6.9.5+ and
     * 6.12.0 pack to 6009005 and 6012000, so index 1 is returned.
     */
    private int getBestVersion(String[] versions) {
        int lastMaxVersionOfPosition = 0;
        int[] ret = new int[versions.length];
        int bestVersion = 0;
        for (int i = 0; i < versions.length; i++) {
            String theVersion = versions[i];
            if (versions[i].endsWith("+")) {
                theVersion = versions[i].replace("+", "");
                ret[i] = getIntVersion(theVersion);
            } else {
                ret[i] = getIntVersion(versions[i]);
            }
            if (i == 0) {
                bestVersion = ret[i];
                lastMaxVersionOfPosition = 0;
            } else {
                // Strict greater-than keeps the first of equal versions. Unparsable versions pack
                // to 0 and lose to any valid one.
                if (ret[i] > bestVersion) {
                    bestVersion = ret[i];
                    lastMaxVersionOfPosition = i;
                }
            }
        }
        return lastMaxVersionOfPosition;
    }

    /**
     * Packs "a.b.c" into one int as a*1000000 + b*1000 + c, e.g. "6.12.0" gives 6012000 and "6.9.5"
     * gives 6009005. Anything without exactly three parts, or with a non-numeric part, gives 0.
     */
    private int getIntVersion(String versionString) {
        int version = 0;
        String[] temp = versionString.split("\\.");
        if (temp.length != 3) {
            return 0;
        } else {
            try {
                int firstLevel = Integer.parseInt(temp[0]);
                int secondLevel = Integer.parseInt(temp[1]);
                int thirdLevel = Integer.parseInt(temp[2]);
                version = firstLevel * 1000000 + secondLevel * 1000 + thirdLevel;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return version;
        }
    }

    /**
     * Returns null for a null entry. Otherwise, because opt methods are used, missing keys become
     * empty strings and a false flag.
     */
    private SpecialConfigModelForHomepage gethomepageModel(JSONObject modelObj) {
        SpecialConfigModelForHomepage model = null;
        if (modelObj == null) {
            return model;
        } else {
            model = new SpecialConfigModelForHomepage();
            model.viewImageUrl = modelObj.optString("LImageUrl").trim();
            // Colour is trimmed and lowercased, while the title below is kept as given, untrimmed.
            model.themeColor = modelObj.optString("Color").trim().toLowerCase();
            model.viewLinkedUrl = modelObj.optString("LinkedUrl").trim();
            model.viewTitle = modelObj.optString("Text");
            model.startTime = modelObj.optString("StartTime").trim();
            model.endTime = modelObj.optString("EndTime").trim();
            model.newFlag = modelObj.optBoolean("Newflag");

            return model;
        }
    }

    /**
     * With defaultRetryTime 1, the first failure for a block triggers one more load and the second
     * failure stops. Because the count is never reset, a block gets only that one retry.
     */
    private void retryLoadPic(int index, String type, SpecialConfigModelForHomepage model) {
        if (mPicRetryTimes == null) {
            return;
        }
        mPicRetryTimes[index]++;
        if (mPicRetryTimes[index] <= defaultRetryTime) {
            loadHomePageSaleIcon(index, type, model);
        }
    }

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATEHOMEPAGEICON: {//new home by data from server
                    // Success path: reads the fresh HomePageBlocks config, applies every block,
                    // refreshes the new flags, then saves the config for the failure path.
                    CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory(MODELCATEGORY);
                    if (model != null) {
                        JSONObject configs = model.properties;
                        if (configs != null) {
                            saveCurrentTabIndex(configs);
                            for (int i = 0; i < blockNames.length; i++) {
                                JSONObject object = getHomepageResObject(blockNames[i], configs);
                                SpecialConfigModelForHomepage modelOfHomepage = gethomepageModel(object);
                                if (modelOfHomepage != null) {
                                    loadHomePageSaleIcon(i, blockNames[i], modelOfHomepage);
                                    // The flag is pushed to CtripHomeIndexUtil and saved only when
                                    // it or its time window differs from the stored copy.
                                    if (isNewFlagStatusChanged(blockNames[i], modelOfHomepage)) {
                                        CtripHomeIndexUtil.setNewFlagStatus(blockNames[i], modelOfHomepage.newFlag);
                                        saveCurrentNewFlag(blockNames[i], modelOfHomepage);
                                    }
                                } else {
                                    // A block absent from the config has its flag cleared and
                                    // stored with an epoch window, so a later entry with any other
                                    // window counts as changed.
                                    SpecialConfigModelForHomepage modelOfHomepageTemp = new SpecialConfigModelForHomepage();
                                    modelOfHomepageTemp.newFlag = false;
                                    modelOfHomepageTemp.startTime = "19700101000000";
                                    modelOfHomepageTemp.endTime = "19700101000000";
                                    CtripHomeIndexUtil.setNewFlagStatus(blockNames[i], false);
                                    saveCurrentNewFlag(blockNames[i], modelOfHomepageTemp);
                                }
                            }
                            // Runs after the loop so that all flags set above are applied in one
                            // pass. It needs mHomeFragment to be non-null.
                            CtripHomeIndexUtil.getInstance().updateNewFlags(mHomeFragment.getView());
                        }
                        if (configs != null) {
                            // Saved after applying, so the stored copy is always the last config
                            // successfully received.
                            saveSpecialConfigForHomepage(configs);
                        }
                    }
                    break;
                }
                case UPDATEHOMEPAGEICONFOROLD: {//old home by local data
                    // Failure path: replays the saved config to load icons and count tabs.
                    // New-flag state is not touched, and the config is not saved again.
                    JSONObject configsObject = getSpecialConfigObjForHomepage();
                    if (configsObject != null) {
                        saveCurrentTabIndex(configsObject);
                        for (int i = 0; i < blockNames.length; i++) {
                            JSONObject object = getHomepageResObject(blockNames[i], configsObject);
                            SpecialConfigModelForHomepage modelOfHomepage = gethomepageModel(object);
                            if (modelOfHomepage != null) {
                                loadHomePageSaleIcon(i, blockNames[i], modelOfHomepage);
                            }
                        }
                    }
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };
}
