// Stand-in for the framework's CtripEventCenter: named messages (a name and a JSON body) for the pages listening for that
// name. No page of this build listens, so a message only becomes a log line.
package ctrip.android.basebusiness.eventbus;

import android.util.Log;

import org.json.JSONObject;

public class CtripEventCenter {

    private static CtripEventCenter instance;

    public static synchronized CtripEventCenter getInstance() {
        if (instance == null) {
            instance = new CtripEventCenter();
        }
        return instance;
    }

    public void sendMessage(String eventName, JSONObject message) {
        Log.d("CtripEventCenter", "message " + eventName + " " + message);
    }
}
