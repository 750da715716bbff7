/*
 * Fetches the home-page mobile configuration and turns the outcome into work on a Handler. Success
 * queues a normal config start and a theme bind, and queues a network-diagnose setup three seconds
 * later. Failure queues a config start with the first flag true. Both outcomes report the request
 * duration, parse the discovery advert model and save the place-id limit. The fragment passed to a
 * send method is stored in a field and read later, when the handler runs. The class also holds
 * static tables of block names and preloads the theme grid images, counting how many loaded.
 */
package ctrip.android.publicproduct.home.imagedownloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;

import ctrip.android.location.CTCountryType;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.net.diagnose.NetDiagnoseManager;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.home.config.HomeConfigDataSource;
import ctrip.android.publicproduct.home.config.HomeConfigManager;
import ctrip.android.publicproduct.home.config.HomeThemeConfigManager;
import ctrip.android.publicproduct.home.view.fragment.CtripHomeIndexFragment;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.PrefsHelper;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.base.component.CtripBaseApplication;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页配置加载类
 */

public class HomeConfigLoader {

	/**
	 * Created on the first getInstance call; the null check is not synchronized.
	 */
	private static HomeConfigLoader instance = null;

	private Context appContext;

	private HomeConfigLoader() {
		// Application object used as the context; startLoadGridConfigUrl does nothing while it is
		// null.
		this.appContext = CtripBaseApplication.getInstance();
	}

	public static HomeConfigLoader getInstance() {
		if (instance == null) instance = new HomeConfigLoader();
		return instance;
	}

	//九宫格block的名称
	public static final String[]  blockNames = new String[]{
			"useless","useless","useless", //0-2
			"useless","useless","useless", //3-5
			"useless","useless","useless","useless","useless",//6-10
			"useless","useless","useless","useless","useless",//11-15
			"useless","useless","useless","useless","useless",//16-20
			"useless","insert_activity_inner_use","useless","useless",//21-24
			"tab_homepage_normal","tab_schedule_normal","tab_callcenter_normal",
			"tab_myctrip_normal",//25-28
			"tab_homepage_highlight","tab_schedule_highlight","tab_callcenter_highlight",
			"tab_myctrip_highlight", //29-32
			"useless","useless","useless","useless","useless", //33-37
			"useless","useless","useless","ad_attachment_left","ad_attachment_right", //38-42
			"tabad","useless","useless","tab_discovery_normal","tab_discovery_highlight",//43-47
			"useless","useless","useless","hotel_new_customer","useless",//48-52
			"useless","useless","useless","useless","useless",//53-57
			"useless","useless","useless","piaoF",//58-61
			"useless","aroundF","onedaytravelF","foodF","localyouF",//62-66
			"useless","hotelsG","overseaG","hotelsaleG","tuanG",//67-71
			"innG","flightsG","trainsG","internationalflightG","busG",//72-76
			"carG","tripG","piaoG","youG","shipG",//77-81
			"dingzhiG","extension_1","extension_2","extension_3","extension_4",//82-86
			"extension_5","extension_6","extension_7","extension_8","extension_9",//87-91
			"extension_10","useless","preferred_hotel_G","gridDiyTravel", // 92-95 优选酒店位
			"hpcfg_LBS_ticket","hpcfg_LBS_cuisine","hpcfg_LBS_travel_around","hpcfg_LBS_oneday","useless","hpcfg_LBS_entrance",// 96-101 LBS维度
			"hpcfg_hotel","hpcfg_hotel_international","hpcfg_hotel_sale",//102-104 酒店
			"hpcfg_hotel_inn","hpcfg_flight","hpcfg_train","hpcfg_bus","hpcfg_car",//105-109 客栈民宿 机票 火车 长途汽车 用车
			"hpcfg_vacation","hpcfg_ticket","hpcfg_diyfhx_p2","hpcfg_cruise","useless",//110-114
			"hpcfg_wifi","hpcfg_visa","hpcfg_exchange","hpcfg_guide",
			"useless",//115-119
			"hpcfg_flight_sale","hpcfg_prepaid","hpcfg_credit",
			"hpcfg_more","hpcfg_hotel_nc","hpcfg_diyfhx"//120-125
	};

	// 主题频道block的名称
	public static final String[]  themeBlockNames = new String[]{
			"hpcfg_theme_GA","hpcfg_theme_GB","hpcfg_theme_GC","hpcfg_theme_GD",
			"hpcfg_theme_GE"
	};

	/**
	 * Fixed list of block names, built with Arrays.asList, so its size cannot change.
	 */
	public static final List<String> needInitBlocks = Arrays.asList("piaoB", "hotelsB", "foodB", "onedaytravelB", "flower","localshopping","localaskquestion");

	/**
	 * The ten tab image names: five normal-state and five highlighted, in the same tab order.
	 */
	private static final List<String> tabBlockNames = Arrays.asList(
			"tab_homepage_normal",
			"tab_schedule_normal",
			"tab_discovery_normal",
			"tab_callcenter_normal",
			"tab_myctrip_normal",
			"tab_homepage_highlight",
			"tab_schedule_highlight",
			"tab_discovery_highlight",
			"tab_callcenter_highlight",
			"tab_myctrip_highlight"
			);
	private static JSONObject configJson = null;

	/**
	 * Public mutable holder for one configured home-page item.
	 */
	public static class HomeConfigModel {
		public String activityID;
		public String activityImageUrl;
		public int gifLoopCount;
		public boolean isGifEnable;
		public String eventText;      //event内容
		public String themeColor;
		public String icon;
		public String imageUrl_gif;   //gif图路径
		public boolean isSpecial;
		public String serviceLogData;
		public String viewFrontImgUrl;
		public String viewImageUrl;
		public String viewLinkedUrl;
		public String viewTitle;
		public String startTime = "19700101000000";
		public String endTime = "19700101000000";
		public boolean newFlag = false;
		/**
		 * The default -181.0 lies outside any valid latitude or longitude.
		 */
		public double latitude = -181.0;
		public double longitude = -181.0;
		/**
		 * A value of -1 means no default icon resource is set.
		 */
		public int defaultIconResId = -1;
	}

	/**
	 * Replaced on every home-page config callback; it is null when the "discovery_ad_android"
	 * category is absent.
	 */
	public HomeConfigModel mDiscoveryAdModel;
	public ArrayList<ImageView> mCommonImageViews = new ArrayList<>();
	private ArrayList<ImageView> leftImageViews = new ArrayList<>();
	private ArrayList<ImageView> rightImageViews = new ArrayList<>();
	private ArrayList<ImageView> extraImageViews = new ArrayList<>();
	private CtripHomeIndexFragment homeIndexFragment;
	/**
	 * Uses the no-argument Handler constructor, so messages run on the looper of the thread that
	 * first creates the loader. The handler reads homeIndexFragment when it handles a message, not
	 * when the message is sent, so a later send call can change which fragment a queued message
	 * uses.
	 */
	private Handler callbackHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
				case msgCodeZero:
					HomeConfigManager.INSTANCE.startConfig(homeIndexFragment,true,false);
					break;
				case msgCodeAdOne:
					HomeConfigManager.INSTANCE.startConfig(homeIndexFragment,false,false);
					break;
				case msgCodeAdTwo:
					HomeThemeConfigManager.INSTANCE.bindFragment(homeIndexFragment);
					break;
				case msgCodeFour:
					applyNetworkDiagnoseConfig();
					break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * These fields are final and have constant initializers, so they can serve as the case labels
	 * in the handler above even though they are declared after it.
	 */
	private final int msgCodeAdOne = 1, msgCodeAdTwo = 2, msgCodeZero = 0, msgCodeFour = 4;
	private final String networkDiagnoseCategory = "NetworkDiagnose";
	public int[] mPicRetryTimes;
	private int loadRetryCount = 0;
	private int loadFailCount = 0;
	private long requestStartTime = 0;
	/**
	 * Configuration category that holds the maximum number of stored place ids.
	 */
	private final String placeIdCategory = "LocationGooglePlaceIDNum";  //google定位搜索返回的placeId最多存的数量
	private final int defaultEnabledFlag = 1;
	/**携程首页 加载配置文件*/
	public void sendGetSpecialConfigForHomepage(final CtripHomeIndexFragment fragment) {
		// Saved for the handler messages queued from the callback below.
		this.homeIndexFragment = fragment;
		// Start time for the duration reported by reportConfigFetchResult.
		requestStartTime = System.currentTimeMillis();
		CtripMobileConfigManager.sendGetMobileConfigs(new CtripMobileConfigManager.CtripMobileConfigCallBack() {
			@Override
			public void mobileConfigCallback(boolean result) {
				if (result){
					reportConfigFetchResult("T");
					// The two messages are handled in the order sent: config start first, then the
					// theme bind. Network diagnosis follows 3000 ms later.
					callbackHandler.sendEmptyMessage(msgCodeAdOne);
					callbackHandler.sendEmptyMessage(msgCodeAdTwo);
					callbackHandler.sendEmptyMessageDelayed(msgCodeFour, 3000);
					LogUtil.d("HomeConfigLoader", "Get Config Service Success");
				}else{
					reportConfigFetchResult("F");
					callbackHandler.sendEmptyMessage(msgCodeZero);
					LogUtil.d("HomeConfigLoader", "Get Config Service Failed");
				}
				// Runs whether the fetch succeeded or not, using whatever model the manager
				// returns for the category.
				CtripMobileConfigManager.CtripMobileConfigModel discoveryAd = CtripMobileConfigManager.getMobileConfigModelByCategory("discovery_ad_android");
				mDiscoveryAdModel = discoveryAd == null ? null : new HomeConfigDataSource().parseModel(discoveryAd.configJSON());
				// Saves the limit only when the fetch succeeded.
				savePlaceIdMaxCount(result);
			}
		});
	}

	/**切换Theme 加载配置文件*/
	public void sendGetSpecialConfigForRefreshData(final CtripHomeIndexFragment fragment) {
		// Unlike the home-page variant, only the duration trace is reported and no handler message
		// is queued.
		this.homeIndexFragment = fragment;
		requestStartTime = System.currentTimeMillis();
		CtripMobileConfigManager.sendGetMobileConfigs(new CtripMobileConfigManager.CtripMobileConfigCallBack() {
			@Override
			public void mobileConfigCallback(boolean result) {
				if (result){
					reportConfigFetchResult("T");
				}else{
					reportConfigFetchResult("F");
				}
			}
		});
	}

	/**网络诊断*/
	private void applyNetworkDiagnoseConfig(){
		// Reads the "NetworkDiagnose" category. The on-demand flag is applied before "urlList" is
		// read, so if "urlList" is missing the JSONException is caught after the flag has already
		// changed but before the list is set.
		CtripMobileConfigManager.CtripMobileConfigModel config = CtripMobileConfigManager.getMobileConfigModelByCategory(networkDiagnoseCategory);
		if(config != null && config.configContent != null){
			try {
				JSONObject diagnoseConfig = new JSONObject(config.configContent);
				boolean isNetDiagnoseEnable = diagnoseConfig.optBoolean("enable",false);
				boolean isOnDemandDiagnoseEnable = diagnoseConfig.optBoolean("enableOndemandDiagnose",false);
				NetDiagnoseManager.getInstance().setEnableDiagnose(isOnDemandDiagnoseEnable);
				List<String> urlList = new ArrayList<>();
				JSONArray urls = diagnoseConfig.getJSONArray("urlList");
				for(int i=0;i<urls.length();i++)
					urlList.add(urls.getString(i));
				NetDiagnoseManager.getInstance().setDiagnoseList(urlList);
				if(isNetDiagnoseEnable) {
					// Overseas devices always start launch diagnosis when it is enabled, with no
					// sampling.
					if (CTLocationUtil.getCachedCountryType() == CTCountryType.OVERSEA) {
						NetDiagnoseManager.getInstance().startAppLaunchNetDiagnose(urlList);
					} else {
						JSONArray percentList = diagnoseConfig.optJSONArray("cityPercentList");
						// With a city list, each entry whose cityName equals the first cached city
						// entity's name draws on its own against that entry's percent.
						if (percentList != null) {//特定城市灰度
							for (int i = 0; i < percentList.length(); i++) {
								JSONObject cityPercent = percentList.getJSONObject(i);
								if (cityPercent != null) {
									String cityName = cityPercent.optString("cityName","");
									CTCtripCity city = CTLocationUtil.getCachedCtripCity();
									if(city!=null) {
										ArrayList<CTCtripCity.CityEntity> entities = city.CityEntities;
										if (entities != null && entities.size() != 0) {
											CTCtripCity.CityEntity entity = entities.get(0);
											if (entity != null && cityName.equals(entity.CityName)) {
												int percent = cityPercent.optInt("percent", 0);
												// nextInt(100) returns 0 to 99, so a percent of 30
												// passes 30 times in 100, 100 or more always passes,
												// and 0 never does. Two entries with the same city
												// can each start a diagnosis.
												if(new Random().nextInt(100)<percent)
													NetDiagnoseManager.getInstance().startAppLaunchNetDiagnose(urlList);
											}
										}
									}
								}
							}
						} else {
							// Without a city list, one global percent is used, and 0 or a missing
							// value turns launch diagnosis off.
							int percent = diagnoseConfig.optInt("percent", 0);
							if (percent > 0) {
								if (new Random().nextInt(100) < percent)
									NetDiagnoseManager.getInstance().startAppLaunchNetDiagnose(urlList);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}catch (Exception e)
			{
			}
		}
	}

	//上报埋点
	private void reportConfigFetchResult(String result) {
		// Duration in seconds as a float; for example, 2500 ms gives 2.5. It stays 0 if no request
		// start time was recorded.
		float duration = 0;
		if (requestStartTime != 0) {
			long now = System.currentTimeMillis();
			duration = (now - requestStartTime) / 1000.f;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("Result", result);
		map.put("Duration", Float.toString(duration));
		LogUtil.d("homepage_promotion_service",Float.toString(duration));
		// Only durations strictly between 0 and 6 seconds are traced, so a 6.2-second fetch is
		// logged to the debug log but not tracked.
		if (duration > 0 && duration < 6) {
			HomeTrackUtil.logTrace("o_hp_promotion_config", map);
		}
	}
	//保存携程首页google定位搜索返回的placeId数量
	private void savePlaceIdMaxCount(boolean result) {
		// Writes 50 unless the category has a "submitMaxNum". A non-numeric value gives 0 through
		// optInt, and a parse failure keeps 50.
		if(result){//请求成功才存储，否则不用处理,保存默认值
			int placeIdCount = 50;
			CtripMobileConfigManager.CtripMobileConfigModel config = CtripMobileConfigManager.getMobileConfigModelByCategory(placeIdCategory);
			if (config != null) {
				try {
					JSONObject configObj = new JSONObject(config.configContent);
					if (configObj != null && configObj.has("submitMaxNum")) {
						placeIdCount = configObj.optInt("submitMaxNum");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			PrefsHelper.putIntPref("PlaceIdMaxCount", placeIdCount);
		}
	}

	////////////////////////////////////////////// Theme Design ///////////////////////////////////////////////////////////////////////////////////////////////
	///携程首页请求 Model 对应jsonName get HomeGridConfig
	public ThemeGridConfigModel getHomeGridConfigModel(String model) {
		// fastjson maps the JSON text onto the model; fields the JSON does not name keep their
		// defaults.
		ThemeGridConfigModel homeGridConfigModel = JSON.parseObject(model, ThemeGridConfigModel.class);
		return homeGridConfigModel;
	}

	private int loadedImageCount;

	/**
	 * Collects the non-empty URLs among grid images 1 to 6, the rounded background, both floats
	 * and the city selector, then loads each one. loadedImageCount is reset at the start of each
	 * call and shared across calls. A load that returns no bitmap is never counted, so the
	 * completion branch runs only when every URL produced a bitmap.
	 */
	public void startLoadGridConfigUrl(final ThemeGridConfigModel homeGridConfigModel) {
		if (appContext == null) return;
		loadedImageCount = 0;
		final ArrayList<String> urls = new ArrayList<>();
		addNonEmptyUrl(homeGridConfigModel.mainGridImg_1, urls);
		addNonEmptyUrl(homeGridConfigModel.mainGridImg_2, urls);
		addNonEmptyUrl(homeGridConfigModel.mainGridImg_3, urls);
		addNonEmptyUrl(homeGridConfigModel.mainGridImg_4, urls);
		addNonEmptyUrl(homeGridConfigModel.mainGridImg_5, urls);
		addNonEmptyUrl(homeGridConfigModel.mainGridImg_6, urls);
		addNonEmptyUrl(homeGridConfigModel.roundCornerImg, urls);
		addNonEmptyUrl(homeGridConfigModel.homeLeftFloatImg, urls);
		addNonEmptyUrl(homeGridConfigModel.homeRightFloatImg, urls);
		addNonEmptyUrl(homeGridConfigModel.citySelectorImg, urls);

		for (int i = 0; i < urls.size(); i++) {
			CommonImageLoader.INSTANCE.loadBitmap2(urls.get(i), new CommonImageLoader.ImageLoadCallback() {
				@Override
				public void onLoadingComplete(@Nullable String imageUri, @Nullable ImageView imageView, @Nullable Bitmap bitmap) {
					if (bitmap != null) {
						LogUtil.d("HomeConfigLoader", "got one image!");
						loadedImageCount++;
						if (loadedImageCount == urls.size()) {
							ThreadUtils.runOnUiThread(new Runnable() {
								@Override
								public void run() {
								}
							});
						}
					}
				}
			});
		}
	}

	/**
	 * Skips both null and "" through TextUtils.isEmpty.
	 */
	private void addNonEmptyUrl(String url, ArrayList<String> list) {
		if (!TextUtils.isEmpty(url)) list.add(url);
	}
}
