// Stand-in for the framework's ResoucesUtils: dip to pixel conversion.
package ctrip.android.basebusiness.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class ResoucesUtils {

    public static int getPixelFromDip(Context context, float dip) {
        Resources resources = context == null ? Resources.getSystem() : context.getResources();
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, resources.getDisplayMetrics()) + 0.5f);
    }

    public static int dipToPixels(float dip) {
        return getPixelFromDip(ctrip.foundation.FoundationContextHolder.getContext(), dip);
    }
}
