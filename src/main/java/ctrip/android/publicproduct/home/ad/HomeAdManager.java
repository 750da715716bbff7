/*
 * Requests the home page's global ad list from a SOA HTTP service and calculates banner geometry
 * from the window size. loadAd builds request parameters from config, device and user values and
 * sends them asynchronously. Its success callback hands each matching ad's link and image URLs to
 * the bus, then notifies the caller's Handler. calculateBannerSize works on its own, scaling fixed
 * reference sizes by the smaller window edge into the public static banner fields.
 */
package ctrip.android.publicproduct.home.ad;

import android.os.Handler;

import ctrip.android.bus.Bus;
import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.advs.AdURLModel;
import ctrip.business.config.CtripConfig;
import ctrip.business.login.User;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页广告管理类
 */

public class HomeAdManager {
	public static int bannerWidth;
	public static int bannerHeight;
	public static int bannerTop;
	public static int bannerLeft;
	public static int bannerPadding;
	public static int bannerMargin;
	private static HomeAdManager instance = null;
	/**
	 * Reference layout sizes that calculateBannerSize scales by the smaller window edge; each
	 * result is ref * smallEdge / 750 or / 720 in integer arithmetic.
	 */
	private static int designWidth = 750;
	private static int designHeight = 720;
	private static int bannerHeightRef = 284;
	private static int bannerWidthRef = 224;
	private static int bannerTopRef = 282;
	private static int paddingRef = 16;
	private static int marginRef = 20;
	public static boolean adLoaded = false;// 广告加载情况

	private HomeAdManager() {
		CtripBaseApplication.getInstance();
	}

	public void loadAd(final Handler handler, int screenHeight, int screenWidth,
			int densityDpi) {
		Map<String, Object> params = new HashMap<>();
		try {
			// When the configured system code converts to -1, 32 is sent instead.
			int systemCode = StringUtil.toInt(CtripConfig.SYSTEMCODE);
			if (systemCode == -1) {
				systemCode = 32;
			}
			// IP address and user ID followed by five empty comma-separated fields.
			String userIdentity = DeviceUtil.getIpAddress() + "," + User.getUserID() + ",,,,,";
			params.put("SystemCode", systemCode);
			params.put("ChannelID", CtripConfig.SOURCEID);
			params.put("UserIdentity", userIdentity);
			JSONObject DeviceInfo = new JSONObject();
			DeviceInfo.put("ScreenWidth", screenWidth);
			DeviceInfo.put("ScreenHeight", screenHeight);
			DeviceInfo.put("ScreenPxDensity", densityDpi);
			params.put("DeviceInfo", (DeviceInfo));
			JSONArray GlobalBusinessInfo = new JSONArray();
			JSONObject info1 = new JSONObject();
			info1.put("BizType", "0");
			info1.put("PageCode", "2");
			JSONObject info2 = new JSONObject();
			info2.put("BizType", "2");
			info2.put("PageCode", "1");
			GlobalBusinessInfo.put(0, info1);
			GlobalBusinessInfo.put(1, info2);
			params.put("GlobalBusinessInfo", (GlobalBusinessInfo));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		BaseHTTPRequest request = BaseHTTPRequest
				.buildReqeust("10245/json/GetGlobalADListV3", params);
		SOAHTTPHelperV2.getInstance().sendRequest(
				request,
				new SOAHTTPHelperV2.HttpCallback<com.alibaba.fastjson.JSONObject>() {
					@Override
					public void onSuccess(Object arg0) {
						parseAdResponse((com.alibaba.fastjson.JSONObject) arg0);
					}

					@Override
					public void onFailed(BaseHTTPRequest req, Exception e) {
					}

					// Only Ads entries whose GlobalBusinessInfo has BizType "0" and PageCode "2"
					// are used, the same pair as the first entry sent in the request; every match
					// posts its own model to the bus.
					public void parseAdResponse(
							com.alibaba.fastjson.JSONObject jsonObject) {
						try {
							String response_json = jsonObject.toJSONString();
							LogUtil.d("homePage Ad sucess response",
									response_json);
							JSONObject responseModel = new JSONObject(
									response_json);
							JSONArray adArray = responseModel
									.optJSONArray("Ads");
							if (adArray != null && adArray.length() > 0) {
								for (int i = 0; i < adArray.length(); i++) {
									JSONObject object = (JSONObject) adArray
											.get(i);
									JSONObject globalBusinessInfo = object
											.optJSONObject("GlobalBusinessInfo");
									String bizType = globalBusinessInfo
											.optString("BizType");
									String pageCode = globalBusinessInfo
											.optString("PageCode");
									if ("0".equals(bizType)
											&& "2".equals(pageCode)) {
										JSONArray adContentArray = object
												.optJSONArray("ADContentList");
										if (adContentArray != null
												&& adContentArray.length() > 0) {
											// Only the first ADContentList item is read; a missing
											// LinkUrl or SrcUrl becomes an empty string through
											// optString.
											JSONObject adContentObj = (JSONObject) adContentArray
													.getJSONObject(0);
											if (adContentObj != null) {
												AdURLModel adUrlModel = new AdURLModel();
												adUrlModel.actionURL = adContentObj
														.optString("LinkUrl");
												adUrlModel.imageURL = adContentObj
														.optString("SrcUrl");
												Bus.callData(null, "home/SET_HOME_SALEAD", new Object[]{adUrlModel});
											}
										}
									}
								}
								// Message 22 is sent once whenever Ads is non-empty, even if no
								// entry matched; a missing or empty Ads array sends nothing.
								if (handler != null) {
									handler.sendEmptyMessage(22);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Creates the instance lazily, rechecking under the class lock before constructing.
	 */
	public static HomeAdManager getInstance() {
		if (instance == null) {
			synchronized (HomeAdManager.class) {
				if (instance == null) {
					instance = new HomeAdManager();
				}
			}
		}
		return instance;
	}

	public static boolean isAdLoaded() {
		return adLoaded;
	}

	public static void setAdLoaded(boolean adLoaded) {
		HomeAdManager.adLoaded = adLoaded;
	}

	/**
	 * 计算Banner的大小
	 */
	public static void calculateBannerSize() {
		int smallEdge;
		// Takes the shorter window edge so the sizes come out the same in either orientation.
		if (DeviceUtil.getWindowWidth() > DeviceUtil.getWindowHeight()) {
			smallEdge = DeviceUtil.getWindowHeight();
		} else {
			smallEdge = DeviceUtil.getWindowWidth();
		}
		bannerWidth = smallEdge;
		// Integer math truncates: with smallEdge 1080, 1080 * 284 / 750 = 408, minus the status
		// bar height; bannerPadding gives 1080 * 16 / 750 = 23.
		bannerHeight = smallEdge * bannerHeightRef / designWidth
				- DeviceUtil.getStatusBarHeight(CtripBaseApplication.getInstance());
		bannerTop = smallEdge * bannerTopRef / designWidth
				- DeviceUtil.getStatusBarHeight(CtripBaseApplication.getInstance());
		// Left offset and margin divide by 720; with smallEdge 1080, bannerLeft = 1080 * 224 / 720
		// = 336 and bannerMargin = 1080 * 20 / 720 = 30.
		bannerLeft = smallEdge * bannerWidthRef / (designHeight);
		bannerPadding = smallEdge * paddingRef / designWidth;
		bannerMargin = smallEdge * marginRef / (designHeight);
		LogUtil.e("nBannerWidth::" + bannerWidth + "::nBannerHeight::" + bannerHeight + "屏幕宽："+DeviceUtil.getWindowWidth() + "屏幕高" + DeviceUtil.getWindowHeight());
	}
}
