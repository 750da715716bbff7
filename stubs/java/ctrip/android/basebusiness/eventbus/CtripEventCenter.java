// Stand-in for the framework's CtripEventCenter: named messages (a name and a JSON body) sent to the listeners registered
// for that name.
package ctrip.android.basebusiness.eventbus;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CtripEventCenter {

    public interface OnInvokeResponseCallback {
        void invokeResponseCallback(String eventName, JSONObject message);
    }

    private static CtripEventCenter instance;

    private final Map<String, List<OnInvokeResponseCallback>> listeners = new HashMap<>();

    public static synchronized CtripEventCenter getInstance() {
        if (instance == null) {
            instance = new CtripEventCenter();
        }
        return instance;
    }

    public synchronized void register(String eventName, OnInvokeResponseCallback callback) {
        List<OnInvokeResponseCallback> list = listeners.get(eventName);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(eventName, list);
        }
        list.add(callback);
    }

    public void sendMessage(String eventName, JSONObject message) {
        List<OnInvokeResponseCallback> list;
        synchronized (this) {
            list = listeners.get(eventName) == null ? null : new ArrayList<>(listeners.get(eventName));
        }
        if (list != null) {
            for (OnInvokeResponseCallback callback : list) {
                callback.invokeResponseCallback(eventName, message);
            }
        }
    }
}
