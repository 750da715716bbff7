package ctrip.android.publicproduct.common.image;

import ctrip.foundation.FoundationContextHolder;

/**
 * Image url helpers.
 */
public class ImageLoaderUtils {

    /**
     * The loader's url for a drawable of this package, in the "res://package/id" form.
     */
    public static String getResSourceUrl(int resId) {
        return "res://" + FoundationContextHolder.context.getPackageName() + "/" + resId;
    }
}
