// Stand-in for the framework's Bus: keeps the registered BusObjects by host name and dispatches "host/action" calls to
// the one registered for the part before the first slash. A host nobody registered answers null, as when its bundle is
// off; its asynchronous calls get no answer. The flight, hotel and train modules' search screens are outside this module:
// their keys answer the one stand-in screen, StandInSearchActivity, on callData and on the background path (where the
// hotel module opens it itself).
package ctrip.android.bus;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ctrip.android.search.StandInSearchActivity;

public class Bus {

    private static final String TAG = "Bus";
    private static final Map<String, BusObject> OBJECTS = new ConcurrentHashMap<>();
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    public static void register(BusObject busObject) {
        OBJECTS.put(busObject.getHost().toLowerCase(Locale.ROOT), busObject);
        busObject.onBundleCreate();
    }

    /** Whether a module is registered under this host name. */
    public static boolean isRegistered(String host) {
        return host != null && OBJECTS.containsKey(host.toLowerCase(Locale.ROOT));
    }

    private static BusObject find(String path) {
        if (path == null) {
            return null;
        }
        int slash = path.indexOf('/');
        String host = (slash < 0 ? path : path.substring(0, slash)).toLowerCase(Locale.ROOT);
        BusObject busObject = OBJECTS.get(host);
        if (busObject == null) {
            Log.d(TAG, path + ": no module registered for " + host);
        }
        return busObject;
    }

    /** The search modules' keys: the stand-in search screen's class or class name, or null for any other key. */
    private static Object searchScreen(String path) {
        if ("flight/GET_INQUIRE_CLASS".equals(path)) {
            return StandInSearchActivity.class;
        }
        if ("hotel/inquire_action".equals(path) || "train/inquire_class".equals(path)
                || "flight/GET_INQUIRE_CLASSNAME".equals(path)) {
            return StandInSearchActivity.class.getName();
        }
        return null;
    }

    public static Object callData(Context context, String path, Object... args) {
        Object searchScreen = searchScreen(path);
        if (searchScreen != null) {
            return searchScreen;
        }
        BusObject busObject = find(path);
        return busObject == null ? null : busObject.doDataJob(context, path, args);
    }

    /** Runs the call off the main thread; the listener gets its result on the main thread. */
    public static void callDataOnBackground(final Context context, final String path,
                                            final BusObject.AsyncCallResultListener listener, final Object... args) {
        final Object searchScreen = searchScreen(path);
        if (searchScreen != null || "hotel/home_page_to_hotel_action".equals(path)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (searchScreen == null) {
                        // the hotel module opens its search screen itself
                        context.startActivity(new Intent(context, StandInSearchActivity.class));
                    } else if (listener != null) {
                        listener.asyncCallResult(path, searchScreen);
                    }
                }
            });
            return;
        }
        final BusObject busObject = find(path);
        if (busObject == null) {
            return;
        }
        BACKGROUND.execute(new Runnable() {
            @Override
            public void run() {
                final Object result = busObject.doDataJob(context, path, args);
                if (listener != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.asyncCallResult(path, result);
                        }
                    });
                }
            }
        });
    }

    /** Hands the call to the module's asynchronous job; its answers reach the listener on the main thread. */
    public static void asyncCallData(Context context, String path, final BusObject.AsyncCallResultListener listener,
                                     Object... args) {
        BusObject busObject = find(path);
        if (busObject == null) {
            return;
        }
        BusObject.AsyncCallResultListener onMain = listener == null ? null : new BusObject.AsyncCallResultListener() {
            @Override
            public void asyncCallResult(final String resultCode, final Object... results) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    listener.asyncCallResult(resultCode, results);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.asyncCallResult(resultCode, results);
                        }
                    });
                }
            }
        };
        busObject.doAsyncDataJob(context, path, onMain, args);
    }
}
