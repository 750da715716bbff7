/*
 * Asks a remote service to turn a link into a transformed URL, then opens that URL in the in-app
 * web view. openLink builds a parameter map from the link, the OS SDK level and the network type,
 * and logs a request trace. It sends the map with a 5-second timeout. The anonymous callback
 * either logs a failure trace or parses the reply. When the reply's data object holds a non-empty
 * transformurl, the page opens on the current activity, or on the application context when no
 * activity is current.
 */
package ctrip.android.publicproduct.home.applink;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class AppLinkManager {

    private final int timeoutMillis = 5000;
    /**
     * Created on the first getInstance call. The second null check inside the class lock stops two
     * racing threads from each building an instance.
     */
    private static AppLinkManager instance = null;

    public static AppLinkManager getInstance() {
        if (instance == null) {
            synchronized (AppLinkManager.class) {
                if (instance == null) {
                    instance = new AppLinkManager();
                }
            }
        }
        return instance;
    }

    public void openLink(final String url) {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("url", url);
        // SDK_INT is joined with an empty string so the service receives the level as text; for
        // example, 30 becomes "30".
        map.put("sysver", "" + Build.VERSION.SDK_INT);
        map.put("networktype", NetworkStateUtil.getNetworkTypeInfo());

        // o_app_link_request
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("url", url);
        LogUtil.logTrace("o_app_link_request", properties);

        // The request runs asynchronously and openLink returns before any callback runs, so the
        // caller learns of success only through the page that opens.
        BaseHTTPRequest request = BaseHTTPRequest.buildReqeust("11867/json/getUniversalLink", map);
        request.setTimeout(timeoutMillis);
        SOAHTTPHelperV2.getInstance().sendRequest(request, new SOAHTTPHelperV2.HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(Object object) {
                parseResponse((JSONObject) object);
            }

            @Override
            public void onFailed(BaseHTTPRequest request, Exception e) {

                // o_app_link_fail
                Map<String, Object> properties = new HashMap<String, Object>();
                properties.put("url", url);
                // info carries the exception message, which can be null for exceptions built
                // without one.
                properties.put("info", e.getMessage());
                LogUtil.logTrace("o_app_link_fail", properties);
            }

            public void parseResponse(JSONObject resultObject) {

                String newUrl = "";
                // The fastjson reply is serialized and reparsed with org.json. A missing data
                // object or transformurl key makes getJSONObject or getString throw into the
                // silent catch, so neither the ok trace nor a page open happens.
                try {
                    String jsonString = resultObject.toJSONString();
                    org.json.JSONObject jSONObject = new org.json.JSONObject(jsonString);
                    org.json.JSONObject data = jSONObject.getJSONObject("data");
                    newUrl = data.getString("transformurl");

                    // o_app_link_ok
                    Map<String, Object> properties = new HashMap<String, Object>();
                    properties.put("url", url);
                    properties.put("info", newUrl);
                    LogUtil.logTrace("o_app_link_ok", properties);
                    LogUtil.e("app_link", "ok:" + newUrl);

                    // An empty transformurl still logs the ok trace but opens nothing.
                    if (StringUtil.isEmpty(newUrl) == false) {
                        Context context = FoundationContextHolder.getCurrentActivity();
                        CtripH5Manager.openUrl(context == null ? FoundationContextHolder.getContext() : context, newUrl, null);
                    }
                } catch (Exception e) {
                    // donothing;
                }
            }
        });
    }
}
