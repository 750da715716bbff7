/*
 * Asks a remote service to convert an incoming app link or deep link into a web URL, then opens
 * that web URL inside the app. requestUniversalLink builds the request body and logs a request
 * trace. It sends the request with a 5-second timeout and handles the reply in a callback. A
 * successful reply is read for its converted URL and an optional floating-banner configuration,
 * which goes to showSupernatant. Attribution parameters from the converted URL are recorded in
 * MarketData before the page is opened. A failed request only logs a failure trace.
 */
package ctrip.android.publicproduct.home.applink;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.http.SOABodyHeadHelper;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.publicproduct.home.view.universalLink.UniversalLinkManager;
import ctrip.android.publicproduct.home.view.universalLink.BlacklistItem;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.market.MarketData;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * App Links
 */
public class UniversalLinkRequester {

  /**单例模式*/
  private static volatile UniversalLinkRequester sharedInstance = null;
  /**超时时间*/
  private final int timeoutMillis = 5000;

  /**
   * Public, so callers can create instances besides the one getInstance returns.
   */
  public UniversalLinkRequester() {

  }

  /**
   * 单例
   */
  public static UniversalLinkRequester getInstance() {
    // Double-checked locking: the outer test skips the lock once the instance exists, and the
    // inner test stops two threads that both passed the outer test from each creating one; the
    // volatile field makes the finished object visible to other threads.
    if (sharedInstance == null) {
      synchronized (UniversalLinkRequester.class) {
        if (sharedInstance == null) {
          sharedInstance = new UniversalLinkRequester();
        }
      }
    }
    return sharedInstance;
  }

  /**请求Link和DeepLink对应的携程/非携程点网页url转换*/
  public void requestUniversalLink(final String url) {
    Map<String, Object> param = new HashMap<>();
    param.put("head", SOABodyHeadHelper.buildRequestHeadForFastjson(null));

    // Fixed system code sent with every request, together with the link exactly as received.
    param.put("syscode", "32");
    param.put("url", url);
    // The SDK level is sent as a string, for example 29 becomes "29".
    param.put("sysver", "" + Build.VERSION.SDK_INT);
    param.put("networktype", NetworkStateUtil.getNetworkTypeInfo());

    Map<String, Object> trackParams = new HashMap<>();
    trackParams.put("url", url);
    HomeTrackUtil.logTrace("o_app_link_request", trackParams);

    // The reply is deserialized as a generic fastjson object, so its fields are read by name in
    // onResponse.
    final CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest("11867/json/getUniversalLink", param, JSONObject.class);
    request.timeout(timeoutMillis);
    CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<JSONObject>() {
      @Override
      public void onResponse(CTHTTPResponse<JSONObject> response) {
        try {
          // The fastjson bean is serialized back to text and parsed with org.json. If "data" or
          // "transformurl" is missing, a JSONException is thrown and caught below, so no success
          // trace is logged and nothing is opened.
          String json = response.responseBean.toJSONString();
          org.json.JSONObject result = new org.json.JSONObject(json);
          org.json.JSONObject data = result.getJSONObject("data");
          String httpUrl = data.getString("transformurl");
          Map<String, Object> params = new HashMap<>();
          params.put("url", url);
          params.put("info", httpUrl);
          // Elapsed seconds since MarketData.applinkTime; for example, 2350 ms gives 2.35.
          params.put("ulTime", (System.currentTimeMillis() - MarketData.applinkTime) / 1000.0);//单位秒
          HomeTrackUtil.logTrace("o_app_link_ok", params);
          LogUtil.e("app_link", "ok:" + httpUrl);

          // An empty converted URL still produces the success trace above, but no banner,
          // attribution or navigation.
          if (!StringUtil.isEmpty(httpUrl)) {
            Activity localActivity = FoundationContextHolder.getCurrentActivity();
            // Falls back to the application context when no activity is in front, so openUrl
            // always receives a context.
            Context context = localActivity == null ? FoundationContextHolder.getContext() : localActivity;

            // 配置弹窗
            showSupernatant(result, url);

            if (httpUrl != null) {
              // Query keys are matched without regard to case, and a parameter that does not
              // appear stays null when passed to fromWakeUp.
              String guid=null,allianceid=null,sid=null,ouid=null;
              Uri uri = Uri.parse(httpUrl);
              Map<String, String> valueMap = CtripURLUtil.getValueMap(uri);
              for (Map.Entry<String, String> entry : valueMap.entrySet()) {
                if ("allianceid".equalsIgnoreCase(entry.getKey())) {
                  allianceid = entry.getValue();
                }
                if ("ouid".equalsIgnoreCase(entry.getKey())) {
                  ouid = entry.getValue();
                }
                if ("sid".equalsIgnoreCase(entry.getKey())) {
                  sid = entry.getValue();
                }
                if ("guid".equalsIgnoreCase(entry.getKey())) {
                  guid = entry.getValue();
                }
              }
              // Records the wake-up attribution with source "ul" before the page opens.
              MarketData.Instance().fromWakeUp(allianceid, ouid, sid, guid, httpUrl, "ul");
            }
            // Navigation happens last, after the banner and the attribution have been handed off.
            CtripH5Manager.openUrl(context, httpUrl, null);
          }
        } catch (Exception e) {}
      }

      @Override
      public void onError(CTHTTPError error) {
        // Failure trace carries the original link and the exception message.
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("info", error.exception.getMessage());
        HomeTrackUtil.logTrace("o_app_link_fail", params);
      }
    });
  }

  /**
   * Reads the top-level hasSupernatant flag and, when it is true, the "info" object, then hands
   * the banner settings to UniversalLinkManager. Any exception, such as a missing "info", is
   * swallowed, so a bad banner configuration never stops the navigation that follows in
   * onResponse.
   */
  private void showSupernatant(org.json.JSONObject result, String url){
    try{
      boolean hasSupernatant = result.optBoolean("hasSupernatant", false);
      if (hasSupernatant) {
        org.json.JSONObject info = result.getJSONObject("info");
        if (info != null) {
          String partnerLink = info.optString("partnerLink");
          String name = info.optString("name");
          String floaticon = info.optString("floaticon");
          String appPackage = info.optString("appPackage");
          // Absent fields take the defaults awakenStyle "0", duration 0 and closeButton 1.
          String awakenStyle = info.optString("awakenStyle","0");
          int duration = info.optInt("duration");
          // Only an explicit closeButton of 0 makes the boolean passed below true; the default of
          // 1 gives false.
          int closeButton = info.optInt("closeButton",1);
          JSONArray blacklist = info.optJSONArray("blacklist");
          List<BlacklistItem> blacklistItemList = null;
          // The list stays null when the blacklist is missing or empty, and entries that are not
          // JSON objects are skipped.
          if(blacklist!=null&& blacklist.length()>0){
            blacklistItemList = new ArrayList<>();
            for(int i=0;i<blacklist.length();i++){
              org.json.JSONObject item = blacklist.optJSONObject(i);
              if(item!=null){
                BlacklistItem blacklistItem = new BlacklistItem();
                blacklistItem.type = item.optInt("type");
                blacklistItem.value = item.optString("value");
                blacklistItemList.add(blacklistItem);
              }
            }
          }
          UniversalLinkManager.getInstance().handleIntentLink(url, partnerLink, name, duration, floaticon,
              closeButton == 0, appPackage, awakenStyle, blacklistItemList);
        }
      }
    } catch (Exception e){}
  }
}
