// Stand-in for the framework's boot activity (CtripBootActivity): here only its reading of the target URL of a push.
package ctrip.android.view.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

public class CtripBootActivity extends Activity {

    /**
     * The target URL of a push payload (a JSON object with "url"), or the payload itself when it is no JSON object.
     */
    public static String getUrl(String pushPayload) {
        if (TextUtils.isEmpty(pushPayload)) {
            return "";
        }
        try {
            return new JSONObject(pushPayload).optString("url", "");
        } catch (Exception e) {
            return pushPayload;
        }
    }

    /**
     * The target URL of a push intent: its payload extra ("push_payload_key"), else the "url" query parameter of its data.
     */
    public static String getUrl(Intent intent) {
        if (intent == null) {
            return "";
        }
        String payload = intent.getStringExtra("push_payload_key");
        if (!TextUtils.isEmpty(payload)) {
            return getUrl(payload);
        }
        Uri data = intent.getData();
        if (data == null) {
            return "";
        }
        String url = data.getQueryParameter("url");
        return url == null ? data.toString() : url;
    }
}
