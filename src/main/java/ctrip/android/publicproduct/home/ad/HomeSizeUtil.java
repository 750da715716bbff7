/*
 * Holds the home page banner sizes in static fields and sends the home ad list request.
 * calculateSizes derives the top and bottom offsets, the banner width and height and the dots
 * margin from the current screen metrics, and the banner classes read them through the static
 * getters, so it must run before they are used. requestHomeAd posts one HTTP request describing
 * the device and two business slots, passes the first content of each matching ad entry to the
 * Bus, and signals a handler when any ads came back. The singleton instance is needed only for
 * requestHomeAd; all sizing state is static and shared.
 */
package ctrip.android.publicproduct.home.ad;

import android.os.Handler;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.bus.Bus;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.advs.AdURLModel;
import ctrip.business.config.CtripConfig;
import ctrip.business.login.User;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class HomeSizeUtil {

    public static boolean adShown = false;

    /**
     * Offsets scale the 750-wide design by the screen's shortest side and then subtract the status
     * bar height.
     */
    public static int topOffset;
    public static int bottomOffset;

    public static int bannerWidth;
    private static volatile HomeSizeUtil instance = null;
    //设计稿主要尺寸
    private static int DESIGN_WIDTH = 750;
    private static int DESIGN_WIDTH_SMALL = 720;
    private static int TOP_OFFSET_BASE = 284;
    private static int DESIGN_HEIGHT_SMALL = 224;
    private static int BOTTOM_OFFSET_BASE = 282;

    private static int DOTS_SIZE_BASE = 16;
    private static int LABEL_SIZE_BASE = 20;

    public static int bannerHeight;

    public static int dotsMargin;

    /**
     * Double-checked lazy singleton; the volatile field makes other threads see a fully built
     * instance.
     */
    public static HomeSizeUtil getInstance() {
        if (instance == null) {
            synchronized (HomeSizeUtil.class) {
                if (instance == null) {
                    instance = new HomeSizeUtil();
                }
            }
        }
        return instance;
    }

    private HomeSizeUtil() {
        CtripBaseApplication.getInstance();
    }

    //请求广告
    public void requestHomeAd(final Handler handler, final int height, final int screenWidth, int pxDensity) {
        // A JSONException while filling the body is only printed, and the request is still sent
        // with whatever had been put so far.
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            String sysCode = CtripConfig.SYSTEMCODE;
            int sysCodeInt = StringUtil.toInt(sysCode);
            // A parsed value of -1 is replaced by 32 before it is sent as SystemCode.
            if (sysCodeInt == -1)
                sysCodeInt = 32;
            // The identity is the IP address and the user id followed by five empty
            // comma-separated fields, as in "ip,uid,,,,,".
            String userIdentity = DeviceUtil.getIpAddress() + "," + User.getUserID() + ",,,,,";
            params.put("SystemCode", sysCodeInt);
            params.put("ChannelID", CtripConfig.SOURCEID);
            params.put("UserIdentity", userIdentity);
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("ScreenWidth", screenWidth);
            deviceInfo.put("ScreenHeight", height);
            deviceInfo.put("ScreenPxDensity", pxDensity);
            params.put("DeviceInfo", deviceInfo);
            JSONArray jsonArray = new JSONArray();
            JSONObject obj1 = new JSONObject();
            obj1.put("BizType", "0");
            obj1.put("PageCode", "2");
            JSONObject obj2 = new JSONObject();
            obj2.put("BizType", "2");
            obj2.put("PageCode", "1");
            // The slot order matters only in the request, because the response is matched by
            // BizType and PageCode, not by position.
            jsonArray.add(0, obj1);
            jsonArray.add(1, obj2);
            params.put("GlobalBusinessInfo", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest("10245/json/GetGlobalADListV3", params, JSONObject.class);
        request.setBadNetworkConfig(new BadNetworkConfig(true));
        CTHTTPClient.getInstance().sendRequest(request,
                new CTHTTPCallback<JSONObject>() {

                    // Errors are ignored, and handler gets no message.
                    @Override
                    public void onError(CTHTTPError error) {

                    }

                    @Override
                    public void onResponse(CTHTTPResponse<JSONObject> response) {
                        // The body is re-parsed with org.json. For each Ads entry whose
                        // GlobalBusinessInfo has BizType 0 and PageCode 2, the first ADContentList
                        // item's LinkUrl and SrcUrl become an AdURLModel sent on the Bus, so
                        // several matching entries each send one.
                        try {
                            String resString = response.responseBean.toJSONString();
                            LogUtil.d("homePage Ad sucess response", resString);
                            org.json.JSONObject responseObj = new org.json.JSONObject(resString);
                            org.json.JSONArray adlistArray = responseObj.optJSONArray("Ads");
                            if (adlistArray != null && adlistArray.length() > 0) {
                                for (int i = 0; i < adlistArray.length(); i++) {
                                    org.json.JSONObject obj = (org.json.JSONObject) adlistArray.get(i);
                                    org.json.JSONObject globalBusinessInfo = obj.optJSONObject("GlobalBusinessInfo");
                                    String bizType = globalBusinessInfo.optString("BizType");
                                    String pageCode = globalBusinessInfo.optString("PageCode");
                                    if ("0".equals(bizType) && "2".equals(pageCode)) {
                                        org.json.JSONArray adContentList = obj.optJSONArray("ADContentList");
                                        if (adContentList != null && adContentList.length() > 0) {
                                            org.json.JSONObject bannerObj = adContentList.getJSONObject(0);
                                            if (bannerObj != null) {
                                                AdURLModel model = new AdURLModel();
                                                String linkUrl = bannerObj.optString("LinkUrl");
                                                String srcUrl = bannerObj.optString("SrcUrl");
                                                model.actionURL = linkUrl;
                                                model.imageURL = srcUrl;
                                                Bus.callData(null, "home/SET_HOME_SALEAD", new Object[]{model});
                                            }
                                        }
                                    }
                                }
                                // Message 22 is sent whenever the Ads array is non-empty, even if
                                // no entry matched the slot.
                                if (handler != null) {
                                    handler.sendEmptyMessage(22);
                                }
                            }
                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public static void setAdShown(boolean shown) {
        adShown = shown;
    }

    public static int getBannerWidth() {
        return bannerWidth;
    }

    public static int getBannerHeight() {
        return bannerHeight;
    }

    /**
     * Recomputes every size field from scratch; call it again after the screen changes, for
     * example when a foldable is opened, since the getters only return the stored values.
     */
    public static void calculateSizes() {
        //刷新屏幕宽高，处理异形屏
        FoldScreenHelper.refreshScreenMetrics();
        int screenShortest = Math.min(FoldScreenHelper.getScreenWidth(), FoldScreenHelper.getScreenHeight());
        // With a shortest side of 1080 px, top is 1080*284/750 = 408 and bottom 1080*282/750 = 406
        // by integer division, each minus the status bar height.
        topOffset = screenShortest * TOP_OFFSET_BASE / DESIGN_WIDTH - FoldScreenHelper.getStatusBarHeightFor(CtripBaseApplication.getInstance());
        bottomOffset = screenShortest * BOTTOM_OFFSET_BASE / DESIGN_WIDTH - FoldScreenHelper.getStatusBarHeightFor(CtripBaseApplication.getInstance());
        //通过裂变比和宽度(已经处理异形屏宽度为半屏)计算图片宽
        int screenWidth = FoldScreenHelper.getScreenWidth();
        // On a wide fold ratio the banner uses half of the screen width.
        screenWidth = FoldScreenHelper.isWideFoldRatio() ? FoldScreenHelper.getScreenWidth() >> 1 : screenWidth;
        // The width leaves 24 dp of horizontal margin and the height keeps a 702:176 ratio; for
        // example a 1080 px screen at density 3 gives width 1080-72 = 1008 and height 1008*176/702
        // = 252.
        bannerWidth = screenWidth - DeviceInfoUtil.getPixelFromDip(24.0F);
        bannerHeight = bannerWidth * 176 / 702;

        // Passed to the ad SDK as the dot indicator's bottom margin in pixels.
        dotsMargin = DeviceUtil.getPixelFromDip(4.0F);
    }
}
