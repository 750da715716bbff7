// Stand-in for the framework's CTStorage: a key-value store by domain that persists (shared preferences, one file per
// domain), each value with an optional lifetime in milliseconds (-1: no expiry).
package ctrip.android.basebusiness.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ctrip.foundation.FoundationContextHolder;

public class CTStorage {

    public interface ResultCallback {
        void onResult(String value);
    }

    private static final String EXPIRE_SUFFIX = "__expire_at";

    private static CTStorage instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized CTStorage getInstance() {
        if (instance == null) {
            instance = new CTStorage();
        }
        return instance;
    }

    private SharedPreferences prefs(String domain) {
        return FoundationContextHolder.getContext().getSharedPreferences("ctstorage_" + domain, Context.MODE_PRIVATE);
    }

    /**
     * Stores value under key in domain; lifetime is in milliseconds, a value of 0 or less never expires.
     */
    public boolean set(String domain, String key, String value, long lifetime) {
        if (key == null) {
            return false;
        }
        SharedPreferences.Editor editor = prefs(domain).edit();
        if (value == null) {
            editor.remove(key).remove(key + EXPIRE_SUFFIX);
        } else {
            editor.putString(key, value);
            editor.putLong(key + EXPIRE_SUFFIX, lifetime > 0 ? System.currentTimeMillis() + lifetime : 0L);
        }
        return editor.commit();
    }

    public String get(String domain, String key, String defaultValue) {
        return get(domain, key, defaultValue, false);
    }

    /**
     * The stored value, or defaultValue when there is none or it expired (unless ignoreExpire).
     */
    public String get(String domain, String key, String defaultValue, boolean ignoreExpire) {
        if (key == null) {
            return defaultValue;
        }
        SharedPreferences prefs = prefs(domain);
        String value = prefs.getString(key, null);
        if (value == null) {
            return defaultValue;
        }
        long expireAt = prefs.getLong(key + EXPIRE_SUFFIX, 0L);
        if (!ignoreExpire && expireAt > 0 && System.currentTimeMillis() > expireAt) {
            return defaultValue;
        }
        return value;
    }

    /**
     * Reads off the main thread and answers on it.
     */
    public void getAsync(final String key, final String domain, final String defaultValue, final ResultCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final String value = get(domain, key, defaultValue);
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(value);
                        }
                    });
                }
            }
        });
    }
}
