/*
 * Fetches server-driven home-page icon, tab and layout settings, keeps only entries whose time
 * window is in effect now, and loads their images into the home page. loadConfig asks
 * CtripMobileConfigManager for fresh configs. Its callback posts message 1 on success or 0 on
 * failure to a Handler, which either gathers the live categories and caches them in
 * SharedPreferences, or replays the last cached copy. For each category, selectValidConfig picks a
 * time-valid JSON entry, parseIconConfig turns it into a HomeIconConfig, and loadIconImages
 * fetches the main image, foreground image and GIF, passing the results to HomeIndexUtil. The
 * singleton's per-index ImageView lists and retry counters are shared by these paths, keyed by an
 * integer index.
 */
package ctrip.android.publicproduct.home.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;

import ctrip.android.bus.Bus;
import ctrip.android.location.CTCountryType;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.net.diagnose.NetDiagnoseManager;
import ctrip.android.publicproduct.home.view.fragment.CtripHomeIndexFragment;
import ctrip.android.publicproduct.home.view.model.ImageGallery;
import ctrip.android.publicproduct.home.view.utils.HomeAbTestConfig;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomePreferences;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.init.ImageLoaderInitUtil;
import ctrip.business.config.CtripConfig;
import ctrip.business.filedownloader.DefaultDownloadConfig;
import ctrip.business.filedownloader.DownloadCallback;
import ctrip.business.filedownloader.DownloadException;
import ctrip.business.filedownloader.FileDownloader;
import ctrip.business.splash.CtripSplashStatus;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeConfigLoader {

    /**
     * Created lazily by getInstance; every caller shares this one loader and its view and counter
     * state.
     */
    private static HomeConfigLoader instance = null;
    /**
     * Equals the literal message code 1 that the handler uses for the fresh-config path; the
     * handler and loadConfig use the literal rather than this field.
     */
    private final int startMode = 1;
    /**
     * Equals the literal message code 0 that the handler uses for the cached-config fallback.
     */
    private final int idleMode = 0;
    /**
     * Message code for the network diagnose check, which loadConfig posts 3000 ms after a
     * successful fetch so it runs after the icon refresh.
     */
    private final int delayedRefreshWhat = 4;
    private final String networkDiagnoseCategory = "NetworkDiagnose";
    private final String placeIdCategory = "LocationGooglePlaceIDNum";
    private final String preloadCategory = "HomeRNPreLoad";
    private final String allowPreloadKey = "allowPreLoad";
    private final String loadDelayKey = "loadDelayTime";
    private final int flagOn = 1;
    /**
     * Holds one ImageView per categoryNames index, used as the target of the main-image load. A
     * slot is set to null after a load completes, and the next load for that index creates a new
     * view.
     */
    public ArrayList<ImageView> iconViews = new ArrayList<ImageView>();
    /**
     * Layout image targets. loadLayoutConfig appends views on each call, and loadLayoutImages
     * grows the list until index i exists, so the list only grows.
     */
    private ArrayList<ImageView> layoutViews = new ArrayList<ImageView>();
    /**
     * One foreground-image target per categoryNames index, reset to null after each completed load
     * in the same way as iconViews.
     */
    private ArrayList<ImageView> foregroundViews = new ArrayList<ImageView>();
    /**
     * Set when a fetch starts and read by logPromotionDuration. Zero means no fetch has been
     * started, and the duration is then reported as 0.
     */
    private long loadStartTime = 0;
    /**
     * Fragment passed to the latest loadConfig or loadPromotionConfig call. Null until one of them
     * runs, and icon refreshes for empty URLs are skipped while it is null.
     */
    private CtripHomeIndexFragment homeFragment = null;

    /**
     * Created by the no-argument constructor, so it is bound to the Looper of the thread that
     * first calls getInstance, and every message below is handled on that thread in post order.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 1 refreshes from fresh configs, 0 replays the cache, and 4 runs the network
            // diagnose check. Code 4 then falls through into default, which only breaks.
            switch (msg.what) {
                case 1:
                    // collectMobileConfigs always returns an object, possibly empty, so this
                    // branch runs on every success.
                    JSONObject json = collectMobileConfigs();
                    if (json != null) {
                        for (int i = 0; i < categoryNames.length; i++) {
                            // isLocalCall is false here, so the secondary-category filter in
                            // selectValidConfig does not apply.
                            JSONObject config = selectValidConfig(categoryNames[i], json, false);
                            HomeIconConfig iconConfig = parseIconConfig(categoryNames[i], config);
                            // Stays false when the category has no valid config, so a missing
                            // config clears the new flag.
                            boolean newFlag = false;
                            if (iconConfig != null) {
                                loadIconImages(i, categoryNames[i], iconConfig, true);
                                newFlag = iconConfig.newFlag;
                            }
                            // A null iconConfig always counts as changed. The stored state is then
                            // rewritten with newFlag false and the default 19700101000000 times.
                            if (isNewFlagChanged(categoryNames[i], iconConfig)) {
                                HomeIndexUtil.setNewFlagStatus(categoryNames[i], newFlag);
                                saveNewFlagStatus(categoryNames[i], iconConfig);
                            }
                        }
                        // Applied once after every category is processed, so the flags are redrawn
                        // in a single pass.
                        HomeIndexUtil.getInstance().updateNewFlags(homeFragment.getView());
                    }
                    // Stored only on the success path, so the cache always holds the most recent
                    // successful fetch.
                    saveConfigCache(json);
                    break;
                case 0:
                    // Fallback when the fetch failed. Nothing is written back, and the new-flag
                    // state is not touched.
                    json = loadCachedConfig();
                    if (json != null) {
                    	// Counts the dynamic tab keys present in the cached object, because
                    	// collectMobileConfigs, which normally does this counting, is not called
                    	// on this path.
                    	countLoadedTabs(json);
                        for (int i = 0; i < categoryNames.length; i++) {
                            // isLocalCall is true, so secondary categories are never loaded from
                            // the cache here, although categoryNames does not list them anyway.
                            JSONObject config = selectValidConfig(categoryNames[i], json, true);
                            HomeIconConfig iconConfig = parseIconConfig(categoryNames[i], config);
                            if (iconConfig != null) {
                                loadIconImages(i, categoryNames[i], iconConfig, true);
                            }
                        }
                    }
                    break;
                case delayedRefreshWhat:
                    checkNetworkDiagnose();
                default:
                    break;
            }
            // Called after the switch for every message code, including the fall-through case.
            super.handleMessage(msg);
        }
    };
    /**
     * Set to the application instance in the constructor and used for ImageViews and
     * SharedPreferences, so it outlives any fragment.
     */
    private Context context = null;
    /**
     * Maps each supported layout type to the exact number of items it requires. It is rebuilt on
     * each loadLayoutConfig call and passed to the fragment with the loaded gallery.
     */
    private HashMap<String, Integer> layoutMaxCounts;
    /**
     * Failed or cancelled main-image loads per index. loadIconWithCount allows one retry per
     * index, and this class never resets the counts.
     */
    public int[] iconLoadCounts;
    /**
     * Filled by parseIconConfig when the category is discovery_ad, instead of that config being
     * returned.
     */
    public HomeIconConfig discoveryAd;

    /**
     * The array position of each name is its slot in iconViews, foregroundViews and
     * iconLoadCounts. "useless" entries are skipped when collecting and selecting, but they keep
     * the positions of the named entries fixed, and other code depends on those positions (for
     * example index 52 is hotel_new_customer, and 80 and 95 are tested in selectValidConfig).
     */
    public static final String[] categoryNames = {"useless",
            "useless", "useless", "useless", "useless", "useless",
            "useless", "useless", "useless", "useless", "useless",
            "useless", "useless", "useless", "useless", "useless",
            "useless", "useless", "useless", "useless", "useless",
            "useless", "useless", "insert_activity_inner_use",
            "useless", "useless", "tab_homepage_normal", "tab_schedule_normal",
            "tab_callcenter_normal", "tab_myctrip_normal",
            "tab_homepage_highlight", "tab_schedule_highlight",
            "tab_callcenter_highlight", "tab_myctrip_highlight", "useless",
            "useless", "useless", "useless", "useless", "useless", "useless",
            "useless", "ad_attachment_left", "ad_attachment_right", "tabad",
            "useless", "useless", "tab_discovery_normal",
            "tab_discovery_highlight", "useless", "useless", "useless",
            "hotel_new_customer", "useless", "useless", "useless", "useless",
            "useless", "useless", "useless", "useless", "useless", "piaoF",
            "useless", "aroundF", "onedaytravelF", "foodF", "localyouF",
            "useless", "hotelsG", "overseaG", "hotelsaleG", "tuanG", "innG",
            "flightsG", "trainsG", "internationalflightG", "busG", "carG",
            "tripG", "piaoG", "youG", "shipG", "dingzhiG", "extension_1",
            "extension_2", "extension_3", "extension_4", "extension_5",
            "extension_6", "useless", "extension_8", "extension_9",
            "extension_10", "useless", "preferred_hotel_G", "gridDiyTravel"

    };

    /**
     * Categories fetched alongside categoryNames but loaded only by loadSecondaryIcons, which puts
     * them in slots 52 to 58.
     */
    public static final List<String> secondaryCategories = Arrays.asList(
            "piaoB", "hotelsB", "foodB", "onedaytravelB",
            "flower", "localshopping", "localaskquestion");

    /**
     * Tab categories counted toward HomeIndexUtil.mDynamicTabs when their config is present.
     */
    private final static List<String> dynamicTabKeys = Arrays.asList(
            "tab_homepage_normal", "tab_schedule_normal", "tab_discovery_normal",
            "tab_callcenter_normal", "tab_myctrip_normal",
            "tab_homepage_highlight", "tab_schedule_highlight",
            "tab_discovery_highlight", "tab_callcenter_highlight",
            "tab_myctrip_highlight"
    );

    /**
     * Shared by all instances. It is set by saveConfigCache and by a successful loadCachedConfig,
     * and read by loadSecondaryIcons.
     */
    private static JSONObject cachedConfig = null;

    /**
     * Pre-creates one icon view and one foreground view per category, so get(index) is valid for
     * every index from 0 to categoryNames.length - 1.
     */
    private HomeConfigLoader() {
        context = CtripBaseApplication.getInstance();
        for (int i = 0; i < categoryNames.length; i++) {
            iconViews.add(new ImageView(context));
            foregroundViews.add(new ImageView(context));
        }

        iconLoadCounts = new int[categoryNames.length];
    }

    /**
     * Creates the loader on the first call and returns the same instance afterwards.
     */
    public static HomeConfigLoader getInstance() {
        if (instance == null) {
            instance = new HomeConfigLoader();
        }
        return instance;
    }

    /**
     * The fragment and start time must be set before the asynchronous request, because the
     * callback and the handler read them.
     */
    public void loadConfig(CtripHomeIndexFragment fragment) {
        homeFragment = fragment;
        loadStartTime = System.currentTimeMillis();
        // On success the handler refreshes icons and, 3000 ms later, checks network diagnose. On
        // failure it replays the cached config.
        CtripMobileConfigManager.sendGetMobileConfigs(new CtripMobileConfigManager.CtripMobileConfigCallBack() {

            @Override
            public void mobileConfigCallback(boolean isSuccess) {
                if (isSuccess) {
                    logPromotionDuration("T");
                    handler.sendEmptyMessage(1);
                    handler.sendEmptyMessageDelayed(delayedRefreshWhat, 3000);
                    LogUtil.d("HomeConfigLoader", "Get Config Service Success");
                } else {
                    logPromotionDuration("F");
                    handler.sendEmptyMessage(0);
                    LogUtil.d("HomeConfigLoader", "Get Config Service Failed");
                }

                // Both calls run for either result, but each one acts only when isSuccess is true.
                saveMaxPlaceIdCount(isSuccess);

                preloadReactNative(isSuccess);
            }
        });
    }

    /**
     * Times the same fetch as loadConfig and records its duration, but posts no handler messages,
     * so no icons are refreshed.
     */
    public void loadPromotionConfig(CtripHomeIndexFragment fragment) {
        homeFragment = fragment;
        loadStartTime = System.currentTimeMillis();
        CtripMobileConfigManager.sendGetMobileConfigs(new CtripMobileConfigManager.CtripMobileConfigCallBack() {
            @Override
            public void mobileConfigCallback(boolean isSuccess) {
                if (isSuccess) {
                    logPromotionDuration("T");
                } else {
                    logPromotionDuration("F");
                }
            }
        });
    }

    /**
     * Preloading is off and the delay is 2000 ms unless the HomeRNPreLoad config overrides them.
     * For example, {"allowPreLoad":true} triggers the preload after 2000 ms, while a failed fetch
     * or bad JSON never triggers it.
     */
    private void preloadReactNative(boolean isSuccess) {
        boolean allowPreload = false;
        long loadDelayTime = 2000;

        JSONObject data = null;
        if (isSuccess) {
            CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory(preloadCategory);
            if (model != null && model.configContent != null) {
                try {
                    // An unparsable config leaves data null, so the defaults stay in effect.
                    data = new JSONObject(model.configContent);
                } catch (JSONException e) {
                }
            }
        }

        if (data != null) {
            if (data.has(allowPreloadKey)) {
                allowPreload = data.optBoolean(allowPreloadKey);
            }
            if (data.has(loadDelayKey)) {
                // A missing key keeps 2000 ms. A value that is not a number reads as 0 through
                // optLong, so the preload is posted at once.
                loadDelayTime = data.optLong(loadDelayKey);
            }
        }

        if (allowPreload) {
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs on ThreadUtils' delayed post; only the Bus call name is passed, with no
                    // arguments.
                    Bus.callData(CtripBaseApplication.getInstance(), "reactnative/PREPARE_COMMON_INSTANCE");
                }
            }, loadDelayTime);
        }
    }

    /**
     * Reads the NetworkDiagnose config and enables on-demand diagnosis. It may also start an
     * app-launch diagnosis, decided by region and a random sample.
     */
    private void checkNetworkDiagnose() {
        final CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory(networkDiagnoseCategory);
        if (model != null && model.configContent != null) {
            try {
                final JSONObject jsonConfig = new JSONObject(model.configContent);
                boolean isEnabled = jsonConfig.optBoolean("enable", false);
                boolean enableOndemandDiagnose = jsonConfig.optBoolean("enableOndemandDiagnose", false);

                // Applied before urlList is read, so it takes effect even when the list is missing
                // and getJSONArray throws.
                NetDiagnoseManager.getInstance().setEnableDiagnose(enableOndemandDiagnose);

                List<String> urlList = new ArrayList<>();
                // getJSONArray throws when urlList is absent or not an array. That ends the method
                // in the JSONException handler, and no launch diagnosis runs.
                JSONArray urlArray = jsonConfig.getJSONArray("urlList");
                for (int i = 0; i < urlArray.length(); i++) {
                    urlList.add(urlArray.getString(i));
                }
                NetDiagnoseManager.getInstance().setDiagnoseList(urlList);

                if (isEnabled) {
                    // 出境逻辑
                    if (CTLocationUtil.getCachedCountryType() == CTCountryType.OVERSEA) {
                        // Overseas users are always diagnosed when enabled, with no percentage
                        // sampling and no city check.
                        NetDiagnoseManager.getInstance().startAppLaunchNetDiagnose(urlList);
                        return;
                    }

                    // 国内分城市配置逻辑
                    JSONArray cityArray = jsonConfig.optJSONArray("cityPercentList");
                    // When the city list is present, the top-level percent is ignored, and a user
                    // whose city matches no entry is not diagnosed.
                    if (cityArray != null) {
                        for (int i = 0; i < cityArray.length(); i++) {
                            JSONObject cityJson = cityArray.getJSONObject(i);
                            if (cityJson != null) {
                                String cityName = cityJson.optString("cityName", "");
                                CTCtripCity cachedCtripCity = CTLocationUtil.getCachedCtripCity();
                                if (cachedCtripCity != null) {
                                    ArrayList<CTCtripCity.CityEntity> entities = cachedCtripCity.CityEntities;
                                    if (entities != null && entities.size() != 0 && entities.get(0) != null) {
                                        CTCtripCity.CityEntity entity = entities.get(0);
                                        // Compared only against the first city entity of the
                                        // cached city. Each matching entry draws its own random
                                        // number, so duplicate entries can each start a diagnosis.
                                        if (cityName.equals(entity.CityName)) {
                                            // 匹配成功则按照百分比计算
                                            int matchedPercent = cityJson.optInt("percent", 0);
                                            // nextInt(100) gives 0 to 99, so the diagnosis starts
                                            // with matchedPercent percent probability. For
                                            // example, percent 30 passes for draws 0 to 29; 0
                                            // never passes, and 100 or more always passes.
                                            int percent = new Random().nextInt(100);
                                            if (percent < matchedPercent) {
                                                NetDiagnoseManager.getInstance().startAppLaunchNetDiagnose(urlList);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // 没有配置按照城市走默认配置
                        int defaultPercent = jsonConfig.optInt("percent", 0);
                        // With defaultPercent 25, draws 0 to 24 start the diagnosis. A missing or
                        // zero percent never does.
                        if (defaultPercent > 0 && new Random().nextInt(100) < defaultPercent) {
                            NetDiagnoseManager.getInstance().startAppLaunchNetDiagnose(urlList);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // ignored
            }
        }
    }

    /**
     * Logs the fetch result and its duration in seconds. The trace is sent only when the duration
     * is strictly between 0 and 6.
     */
    private void logPromotionDuration(String result) {
        float duration;
        if (loadStartTime != 0) {
            // For example, 2500 ms gives 2.5 and is traced, while 7000 ms gives 7.0 and only goes
            // to the debug log.
            duration = (System.currentTimeMillis() - loadStartTime) / 1000f;
        } else
            duration = 0f;

        HashMap<String, String> extra = new HashMap<String, String>();
        extra.put("Result", result);
        extra.put("Duration", Float.toString(duration));
        LogUtil.d("homepage_promotion_service", Float.toString(duration));

        if (duration > 0f && duration < 6f)

            CtripActionLogUtil.logTrace("o_hp_promotion_config", extra);
    }

    /**
     * iconConfig must be non-null whenever category is non-empty, because its URLs are read right
     * away. The three image sources load independently, and each one reports to HomeIndexUtil only
     * when refresh is true.
     */
    public void loadIconImages(final int index, final String category, final HomeIconConfig iconConfig, final boolean refresh) {
        LogUtil.d("HomeConfigLoader", "Get Model Success and Load Icon");
        // An empty category stops here, before iconConfig is dereferenced.
        if (StringUtil.emptyOrNull(category)) {
            LogUtil.d("HomeConfigLoader", "Get Model Success and Model is null");
        } else if (StringUtil.emptyOrNull(iconConfig.imageUrl) && StringUtil.emptyOrNull(iconConfig.imageUrlFront)
                && StringUtil.emptyOrNull(iconConfig.gifUrl)) {
            if (refresh && homeFragment != null) {
                LogUtil.d("HomeConfigLoader", "imageUrls are null");
                // With no URLs at all, the home page is still updated with null bitmaps, so the
                // config's text, color and link are applied.
                HomeIndexUtil.getInstance().updateHomePage(category, iconConfig, null, null);
            }
        } else {
            // Makes sure the image loader is set up before the displayImage calls below.
            ImageLoaderInitUtil.checkAndInitImageLoader();
            if (!StringUtil.emptyOrNull(iconConfig.imageUrl)) {
                // A slot is null once an earlier load for this index has completed, so a fresh
                // view is created before reuse.
                if (iconViews.get(index) == null) {
                    iconViews.set(index, new ImageView(context));
                }
                ImageLoader.getInstance().displayImage(iconConfig.imageUrl, iconViews.get(index),
                        new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                LogUtil.d("HomeConfigLoader", "Common Image Loading Started");
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                // Failed and cancelled main-image loads are retried at most once
                                // per index, through the shared counter.
                                loadIconWithCount(index, category, iconConfig, refresh);
                                LogUtil.d("HomeConfigLoader", "Common Image Loading Failed");
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                LogUtil.d("HomeConfigLoader", "Common Image Loading complete" + refresh);
                                if (refresh && loadedImage != null) {
                                    // Index 52 is hotel_new_customer. That category's bitmap goes
                                    // to the hotel icon refresh instead of the generic page
                                    // update.
                                    if (HomeConfigLoader.categoryNames[52].equals(category)) {
                                        HomeIndexUtil.getInstance().refreshHomeHotelIcon(loadedImage, false);
                                    } else {
                                        HomeIndexUtil.getInstance().updateHomePage(category, iconConfig, loadedImage,
                                                null);
                                    }
                                } else {
                                    LogUtil.d("HomeConfigLoader", "Common Image fail" + category + (loadedImage == null));
                                }
                                // Clears the slot once the bitmap is delivered, and the next load
                                // for this index builds a new view.
                                iconViews.set(index, null);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                loadIconWithCount(index, category, iconConfig, refresh);
                                LogUtil.d("HomeConfigLoader", "Common Image Loading Canceled");
                            }
                        });
            }
            if (!StringUtil.emptyOrNull(iconConfig.imageUrlFront)) {
                if (foregroundViews.get(index) == null) {
                    foregroundViews.set(index, new ImageView(context));
                }
                ImageLoader.getInstance().displayImage(iconConfig.imageUrlFront, foregroundViews.get(index),
                        new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                LogUtil.d("HomeConfigLoader", "foreground image Loading Started");
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                // Foreground failures are only logged and never retried.
                                LogUtil.d("HomeConfigLoader", "foreground image Loading Failed");
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                LogUtil.d("HomeConfigLoader", "foreground image Loading Canceled");
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                LogUtil.d("HomeConfigLoader", "foreground image Loading complete" + refresh);
                                if (refresh && loadedImage != null) {
                                    // Only the foreground bitmap is passed; the main-image
                                    // argument is null, so each update carries one image.
                                    HomeIndexUtil.getInstance().updateHomePage(category, iconConfig, null,
                                            loadedImage);
                                } else {
                                    LogUtil.d("HomeConfigLoader",
                                            "foreground image fail" + category + (loadedImage == null));
                                }
                                foregroundViews.set(index, null);
                            }
                        });
            }
            // The GIF is downloaded as a file rather than decoded by the image loader, and the
            // local path is passed to the page update.
            if (!StringUtil.emptyOrNull(iconConfig.gifUrl)) {
                DefaultDownloadConfig config = new DefaultDownloadConfig.Builder()
                        .setUrl(iconConfig.gifUrl)
                        .setKey(iconConfig.gifUrl)
                        .setWifiOnly(false)
                        .setCallback(
                                new DownloadCallback() {
                                    @Override
                                    public void onProgress(long countLength,
                                                           long current) {

                                    }

                                    @Override
                                    public void onSuccess(String filePath) {
                                        // A failed download or an empty path leaves the page
                                        // unchanged; onError does nothing.
                                        if (refresh && !TextUtils.isEmpty(filePath)) {
                                            HomeIndexUtil.getInstance().updateHomePage(category, iconConfig, null, null, filePath);
                                        }
                                    }

                                    @Override
                                    public void onError(DownloadException exception) {
                                    }
                                }
                        )
                        .build();
                FileDownloader.getInstance().enqueue(config);
            }
        }
    }


    /**
     * Keeps the merged config in memory and persists it as a string under
     * CtripHomepageConfig/config. json must be non-null, because toString is called on it.
     */
    private void saveConfigCache(JSONObject json) {
        cachedConfig = json;
        SharedPreferences sp = context.getSharedPreferences("CtripHomepageConfig", Context.MODE_PRIVATE);
        sp.edit().putString("config", json.toString()).apply();
    }

    /**
     * Returns null when nothing is stored or the stored text fails to parse. In either case
     * cachedConfig keeps its previous value.
     */
    private JSONObject loadCachedConfig() {
        JSONObject json = null;

        SharedPreferences sp = context.getSharedPreferences("CtripHomepageConfig", Context.MODE_PRIVATE);
        String str = sp.getString("config", null);
        if (!StringUtil.emptyOrNull(str)) {
            try {
                json = new JSONObject(str);
                cachedConfig = json;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }


    /**
     * A null config is stored as its defaults: newFlag false and both times 19700101000000. Each
     * of the three values is written with its own editor and apply call.
     */
    private void saveNewFlagStatus(String category, HomeIconConfig iconConfig) {
        if (iconConfig == null) iconConfig = new HomeIconConfig();
        SharedPreferences sp = context.getSharedPreferences("newFlagStatus", Context.MODE_PRIVATE);
        sp.edit().putBoolean("Server" + category, iconConfig.newFlag).apply();
        sp.edit().putString("ServerTime" + category, iconConfig.endTime).apply();
        sp.edit().putString("StartTime" + category, iconConfig.startTime).apply();
    }

    /**
     * Compares the server's flag and time window with the values last stored for this category.
     * Any difference means the flag needs to be redrawn and stored again.
     */
    private boolean isNewFlagChanged(String category, HomeIconConfig iconConfig) {
        if (iconConfig == null) return true;
        boolean changed = false;
        SharedPreferences sp = context.getSharedPreferences("newFlagStatus", Context.MODE_PRIVATE);
        boolean cachedNewFlag = sp.getBoolean("Server" + category, false);
        // The default "0" never equals a parsed time, because parseIconConfig produces a trimmed
        // string or "". A category's first config therefore always counts as changed, even when
        // Newflag is false.
        String cachedServerTime = sp.getString("ServerTime" + category, "0");
        String cachedStartTime = sp.getString("StartTime" + category, "0");
        changed = cachedNewFlag != iconConfig.newFlag || !cachedServerTime.equals(iconConfig.endTime) || !cachedStartTime.equals(iconConfig.startTime);
        return changed;
    }


    /**
     * Builds one object keyed by bare category name from the categoryNames list followed by
     * secondaryCategories. Names without a config are left out.
     */
    private JSONObject collectMobileConfigs() {
        JSONObject resultConfig = new JSONObject();
        List<String> allCategories = new ArrayList<String>(Arrays.asList(categoryNames));
        allCategories.addAll(secondaryCategories);
        for (int i = 0; i < allCategories.size(); i++) {
            String categoryName = allCategories.get(i);

            if ("useless".equals(categoryName)) {
                continue;
            }

            // The plain _android category is tried first. The SOURCEID-specific variant is used
            // only when the plain one is absent. For example, with SOURCEID 8888, "foodF_android"
            // is tried before "foodF_android_8888".
            String categoryNameSuffix1 = categoryName + "_android";
            String categoryNameSuffix2 = categoryName + "_android" + "_" + CtripConfig.SOURCEID;

            CtripMobileConfigManager.CtripMobileConfigModel iconConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory(categoryNameSuffix1);
            if (iconConfigModel == null) {
                // 获取“kind_android_sourceId”
                iconConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory(categoryNameSuffix2);
            }

            if (iconConfigModel != null) {
                try {
                    // A model whose content does not parse is skipped, and its category is left
                    // out of the result.
                    JSONObject configContent = new JSONObject(iconConfigModel.configContent);
                    resultConfig.putOpt(categoryName, configContent);
                    // Tabs are counted here, before any time-window check, so a present but
                    // expired tab config still counts.
                    markTabLoaded(categoryName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (secondaryCategories.contains(categoryName)) {
                    // A missing secondary category gets an empty config, so the page can reset
                    // that entry instead of keeping stale content.
                    HomeIndexUtil.getInstance().updateHomePage(categoryName, new HomeIconConfig(), null, null);
                }
            }
        }
        return resultConfig;
    }

    /**
     * Returns the config for category that is in effect now, or null. If the main entry is outside
     * its time window, the first effective entry in its ExtraConfig array is used instead.
     */
    private JSONObject selectValidConfig(String category, JSONObject jsonObject, boolean isLocalCall) {
        if (jsonObject == null) {
            return null;
        }

        if ("useless".equals(category)) {
            return null;
        }

        // isLocalCall marks the cache path, which never serves secondary categories.
        if (isLocalCall && secondaryCategories.contains(category)) {
            return null;
        }

        // Some categories are hidden depending on the A/B flow type
        if ("B".equals(HomeAbTestConfig.flowTypeMain) || "C".equals(HomeAbTestConfig.flowTypeMain)) {
            // These are the names at indices 86, 88, 91 and 92 (extension_3, extension_5,
            // extension_8 and extension_9). Index 90 is a placeholder already rejected above.
            if (TextUtils.equals(category, HomeConfigLoader.categoryNames[86])
                    || TextUtils.equals(category, categoryNames[88])
                    || TextUtils.equals(category, categoryNames[90])
                    || TextUtils.equals(category, categoryNames[91])
                    || TextUtils.equals(category, categoryNames[92])) {
                return null;
            }
        }
        if ("B".equals(HomeAbTestConfig.flowTypeSub)) {
            // Sub-flow B hides piaoG (index 80). Every other sub-flow hides preferred_hotel_G
            // (index 95) instead, so exactly one of the two is always dropped.
            if (TextUtils.equals(category, HomeConfigLoader.categoryNames[80])) {
                return null;
            }
        } else {
            if (TextUtils.equals(category, HomeConfigLoader.categoryNames[95])) {
                return null;
            }
        }

        JSONObject result = jsonObject.optJSONObject(category);
        if (result == null) {
            return null;
        }

        // For example, if the main entry has expired and ExtraConfig holds two entries of which
        // only the second is current, the second is returned. With no effective entry the result
        // is null.
        if (!isEffectiveNow(result)) {
            JSONArray extras = result.optJSONArray("ExtraConfig");
            if (extras != null && extras.length() > 0) {
                for (int i = 0; i < extras.length(); i++) {
                    // Non-object array elements become null, and isEffectiveNow rejects them.
                    result = extras.optJSONObject(i);
                    if (isEffectiveNow(result)) {
                        return result;
                    }
                }
            }
            return null;
        } else {
            // Looks up the same key again, which yields the same effective object.
            result = jsonObject.optJSONObject(category);
        }
        return result;
    }

    /**
     * A missing StartTime or EndTime defaults to 19700101000000. Both values are trimmed and
     * checked with the splash status time test in yyyyMMddHHmmss format.
     */
    private boolean isEffectiveNow(JSONObject config) {
        return config != null &&
                CtripSplashStatus.isEffectiveTime(config.optString("StartTime", "19700101000000").trim(),
                        config.optString("EndTime", "19700101000000").trim(), "yyyyMMddHHmmss");
    }

    /**
     * Used on the cache path only, to count dynamic tabs among the stored keys, as
     * collectMobileConfigs does for live configs.
     */
    private void countLoadedTabs(JSONObject json) {
    	Iterator<String> keys = json.keys();
    	if(keys != null) {
    		while(keys.hasNext()) {
    			String key = keys.next();
    			markTabLoaded(key);
    		}
    	}
    }
    
    /**
     * Adds one to the shared dynamic-tab counter per matching key. Nothing here resets it, so
     * repeated loads keep adding to the count.
     */
    private void markTabLoaded(String tabKey) {
    	if (!TextUtils.isEmpty(tabKey) && dynamicTabKeys.contains(tabKey)) {
    		 ++HomeIndexUtil.getInstance().mDynamicTabs;
    		 LogUtil.d("HomeConfigLoader", "has one tab loaded : " + tabKey);
    	}
    }
    
    /**
     * Returns null for a null object and also for discovery_ad, whose parsed config is kept in
     * discoveryAd instead. Missing string keys read as "".
     */
    private HomeIconConfig parseIconConfig(String category, JSONObject jsonObject) {
        HomeIconConfig iconConfig = null;
        if (jsonObject != null) {

            HomeIconConfig config = new HomeIconConfig();

            // Lower-cased so that color strings in different cases compare the same.
            config.color = jsonObject.optString("Color").trim().toLowerCase();
            config.linkedUrl = jsonObject.optString("LinkedUrl").trim();
            config.text = jsonObject.optString("Text");

            config.startTime = jsonObject.optString("StartTime").trim();
            config.endTime = jsonObject.optString("EndTime").trim();
            config.newFlag = jsonObject.optBoolean("Newflag");

            config.imageUrlFront = jsonObject.optString("imageUrl_front");

            config.animationEnable = jsonObject.optBoolean("isAnimationEnable");
            if (config.animationEnable) {
                // The animation flag chooses which key supplies the main image URL.
                config.imageUrl = jsonObject.optString("LImageUrl_animation").trim();
            } else {
                config.imageUrl = jsonObject.optString("LImageUrl").trim();
            }

            config.activityId = jsonObject.optString("ActivityID");
            config.activityImageUrl = jsonObject.optString("ActivityImageURL");
            config.serviceLogData = jsonObject.optString("ServiceLogData");

            config.gifEnable = jsonObject.optBoolean("isGifEnable");
            if (config.gifEnable) {
                // The GIF URL is read only when isGifEnable is true, so a URL without the flag is
                // ignored.
                config.gifUrl = jsonObject.optString("ImageUrl_gif");
            }

            if (config.gifEnable && !TextUtils.isEmpty(config.gifUrl)) {
                // A usable GIF blanks the static image, so loadIconImages loads only the GIF and
                // any foreground image.
                config.imageUrl = "";// 只显示动画图
            }

            if ("discovery_ad".equals(category)) {
                discoveryAd = config;
            } else {
                iconConfig = config;
            }
        }
        return iconConfig;
    }

    /**
     * The first failure for an index raises its count to 1 and retries. Later failures raise it
     * past 1 and stop, so each index gets at most two attempts in total.
     */
    private void loadIconWithCount(int index, final String category, final HomeIconConfig iconConfig, final boolean refresh) {
        if (iconLoadCounts != null) {
            iconLoadCounts[index]++;
            if (iconLoadCounts[index] <= 1) {
                loadIconImages(index, category, iconConfig, refresh);
            }
        }
    }

    // Reads the server-driven home layout and loads its images
    public void loadLayoutConfig(JSONObject jsonObj) {
        // Each supported layout type needs at least the listed number of items. Any other type, an
        // inactive time window, or too few items ends the method with nothing loaded.
        if (jsonObj != null) {
            layoutMaxCounts = new HashMap<String, Integer>();
            layoutMaxCounts.put("A02", 3);
            layoutMaxCounts.put("A03", 4);
            layoutMaxCounts.put("A04", 3);
            layoutMaxCounts.put("A05", 5);
            layoutMaxCounts.put("A06", 4);

            final ImageGallery gallery = new ImageGallery();
            // The gallery's link and description fields hold the start and end times here, and
            // only for the effectiveness check below.
            gallery.setLink(jsonObj.optString("StartTime").trim());
            gallery.setDescription(jsonObj.optString("EndTime").trim());

            if (!CtripSplashStatus.isEffectiveTime(gallery.getLink(), gallery.getDescription(), "yyyyMMddHHmmss")) {
                return;
            }

            gallery.setTitle(jsonObj.optString("LayoutType"));

            if (!layoutMaxCounts.containsKey(gallery.getTitle())) {
                LogUtil.d("HomeConfigLoader", "contains? no!");
                return;
            }

            int maxCount = layoutMaxCounts.get(gallery.getTitle());

            // Appends maxCount more views on each call, on top of views left from earlier calls.
            for (int i = 0; i < maxCount; i++) {
                layoutViews.add(new ImageView(context));
            }
            final int maxCount2 = layoutMaxCounts.get(gallery.getTitle());

            JSONArray items = jsonObj.optJSONArray("LayoutItems");
            if (items != null && items.length() > 0) {

                for (int i = 0; i < items.length(); i++) {
                    ImageGallery.GalleryImage galleryImage = gallery.new GalleryImage();

                    JSONObject obj = items.optJSONObject(i);
                    if (obj != null) {
                        galleryImage.setCaption(obj.optString("LImageUrl"));
                        galleryImage.setLabel(obj.optString("LinkUrl"));
                        // Each item's Position is stored twice: on the image and in the gallery's
                        // position list.
                        galleryImage.setIndex(obj.optInt("Position"));
                        gallery.getImages().add(galleryImage);
                        gallery.getPositions().add(obj.optInt("Position"));
                        LogUtil.d("HomeConfigLoader", "got one item!");
                    }
                }
            }
            // For example, A03 requires 4: three items abort here, while five items go on and all
            // five are loaded.
            if (gallery.getImages().size() < maxCount2) {// 不是服务端标准，切
                LogUtil.d("HomeConfigLoader", "size error!");
                return;
            }
            loadLayoutImages(gallery);
        }
    }

    /**
     * Loads every gallery image into its own layout view. The fragment receives the gallery only
     * after every image has a bitmap.
     */
    private void loadLayoutImages(final ImageGallery gallery) {
        if (gallery != null && gallery.getImages() != null && gallery.getImages().size() > 0) {
            for (int i = 0; i < gallery.getImages().size(); i++) {
                final ImageGallery.GalleryImage image = (ImageGallery.GalleryImage) gallery.getImages().get(i);
                if (image != null) {
                    // The list is grown to at least i + 1 views, so galleries with more items than
                    // the type's count still get a target.
                    while (layoutViews.size() <= i) {
                        layoutViews.add(new ImageView(context));
                    }
                    ImageLoader.getInstance().displayImage(image.getImageUrl(), layoutViews.get(i),
                            new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    LogUtil.d("HomeConfigLoader", "got one failed");
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    if (loadedImage != null) {
                                        LogUtil.d("HomeConfigLoader", "got one image!");
                                        image.setBitmap(loadedImage);
                                        gallery.increaseLoadedCount();
                                        // Completion is counted only from non-null bitmaps. If any
                                        // image fails or is cancelled the count never reaches the
                                        // total, and the layout is not shown. For example, 4
                                        // images with one failure stop at 3.
                                        if (gallery.getLoadedCount() == gallery.getImages().size()) {
                                            if (homeFragment != null) {
                                                homeFragment.initHomeSelling(gallery, layoutMaxCounts);
                                            }
                                            LogUtil.d("HomeConfigLoader", "got!");
                                        }
                                    }
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    LogUtil.d("HomeConfigLoader", "got one cancelled");

                                }
                            });
                }
            }
        }
    }

    /**
     * Re-reads the stored cache before loading secondary icons. If nothing is stored or it fails
     * to parse, the in-memory cachedConfig from an earlier load is used, and if that is null
     * nothing is loaded.
     */
    public void loadSecondaryIcons() {
        loadCachedConfig();

        for (int i = 0; i < secondaryCategories.size(); i++) {
            String category = secondaryCategories.get(i);
            JSONObject oneConfig = selectValidConfig(category, cachedConfig, false);
            HomeIconConfig iconConfig = parseIconConfig(category, oneConfig);
            if (iconConfig != null) {
                // Secondary categories use slots 52 to 58, the same slots as categoryNames indices
                // 52 to 58, so they share those view and retry-count entries.
                loadIconImages(i + 52, category, iconConfig, true);
            }
        }
    }

    /**
     * Runs only after a successful fetch and always writes a value: submitMaxNum when it is
     * present, otherwise 50.
     */
    private void saveMaxPlaceIdCount(boolean isSuccess) {
        if (isSuccess) {
            int maxCount = 50;
            CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager
                    .getMobileConfigModelByCategory(placeIdCategory);
            if (configModel != null) {
                try {
                    JSONObject oConfig = new JSONObject(configModel.configContent);
                    if (oConfig != null && oConfig.has("submitMaxNum"))
                        maxCount = oConfig.optInt("submitMaxNum");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            HomePreferences.putIntPref("PlaceIdMaxCount", maxCount);
        }
    }

    /**
     * Parsed form of one category's config. The time fields default to 19700101000000 until
     * parseIconConfig overwrites them, and a HomeIconConfig built directly keeps the defaults.
     */
    public static class HomeIconConfig {



        public boolean animationEnable;

        public String color;
        public boolean gifEnable;

        public String text;
        public String imageUrl;
        public String imageUrlFront;
        public String gifUrl;
        public String linkedUrl;
        public String startTime = "19700101000000";
        public String endTime = "19700101000000";
        public boolean newFlag = false;

        /**
         * Both start at -181, outside valid latitude (±90) and longitude (±180). No method here
         * sets or reads them.
         */
        public double lat = -181.0;
        public double lng = -181.0;
        public String activityId;
        public String activityImageUrl;
        public String serviceLogData;
    }
}
