// Stand-in for the framework's older service sender helpers: the screen density (dpi) the ad services expect.
package ctrip.business.sotp;

import android.content.Context;
import android.util.DisplayMetrics;

import ctrip.foundation.FoundationContextHolder;

public class LoadSender {

    public static int getDisplayMetricRela() {
        Context context = FoundationContextHolder.getContext();
        DisplayMetrics metrics = context == null ? null : context.getResources().getDisplayMetrics();
        return metrics == null ? DisplayMetrics.DENSITY_DEFAULT : metrics.densityDpi;
    }
}
