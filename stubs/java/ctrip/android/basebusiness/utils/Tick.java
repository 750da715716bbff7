// Stand-in for the framework's Tick: times nested sections (start ... end) and logs how long each took.
package ctrip.android.basebusiness.utils;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;

public class Tick {

    private static final String TAG = "Tick";

    private static final ThreadLocal<Deque<Object[]>> sections = new ThreadLocal<Deque<Object[]>>() {
        @Override
        protected Deque<Object[]> initialValue() {
            return new ArrayDeque<>();
        }
    };

    public static void start(String name) {
        sections.get().push(new Object[]{name, SystemClock.elapsedRealtime()});
    }

    public static void end() {
        Object[] section = sections.get().poll();
        if (section != null) {
            Log.d(TAG, section[0] + ": " + (SystemClock.elapsedRealtime() - (Long) section[1]) + "ms");
        }
    }
}
