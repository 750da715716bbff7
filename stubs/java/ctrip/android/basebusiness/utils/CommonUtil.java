// Stand-in for the framework's CommonUtil: shows a short toast on the main thread.
package ctrip.android.basebusiness.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import ctrip.foundation.FoundationContextHolder;

public class CommonUtil {

    public static void showToast(final String message) {
        final Context context = FoundationContextHolder.getContext();
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
