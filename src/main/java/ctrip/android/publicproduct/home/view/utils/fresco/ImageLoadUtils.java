/*
 * Static helpers that load remote images into ImageView widgets through CommonImageLoader.INSTANCE
 * and build DisplayImageOptions for it. displayImage picks a URL and hands it to the private
 * loadImage, which attaches fixed placeholder, caching and bitmap settings. buildRoundOptions
 * returns options that callers pass to the loader themselves, and insertBeforeExtension is a
 * separate string helper for rewriting image URLs.
 */
package ctrip.android.publicproduct.home.view.utils.fresco;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.RoundParams;

public class ImageLoadUtils {

    public static boolean enabled = true;
    /**
     * 缺省图片显示
     */
    public static void displayImage(String uri, String defaultUri, ImageView drawView, int width, int height) {
        // A null or empty uri falls back to defaultUri, and width and height play no part in the
        // result. If both strings are empty, the loader still receives defaultUri.
        String url = TextUtils.isEmpty(uri) ? defaultUri : uri;
        loadImage(url, drawView);
    }

    public static String insertBeforeExtension(String uri, String toInsert) {
        if (TextUtils.isEmpty(uri) || TextUtils.isEmpty(toInsert)) {
            return uri;
        }

        // The last dot anywhere in the string is used, not only one in the file name; for example
        // "a/b.jpg" with "_s" gives "a/b_s.jpg". With no dot at all, the uri comes back unchanged.
        int lastDot = uri.lastIndexOf('.');
        if (lastDot != -1) {
            String prefix = uri.substring(0, lastDot);
            String postfix = uri.substring(lastDot, uri.length());
            uri = prefix + toInsert + postfix;
        }
        return uri;
    }


    private static void loadImage(String imageUrl, ImageView imageView) {
        // The same drawable resource id is shown while loading, for an empty URI and on failure.
        // RGB_565 stores two bytes per pixel and has no alpha channel, so transparent images lose
        // their transparency.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(553779814)
                .showImageForEmptyUri(553779814)
                .showImageOnFail(553779814).setBitmapConfig(Bitmap.Config.RGB_565).build();
        CommonImageLoader.INSTANCE.displayDrawableImage(imageUrl, imageView,defaultOptions);
    }

    public static DisplayImageOptions buildRoundOptions(RoundParams roundParams) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.setRoundParams(roundParams);
        // One resource id serves as both the loading and the failure image; unlike loadImage, no
        // image is set for an empty URI, and no bitmap config is set.
        builder.showImageOnLoading(2131231613)
                .showImageOnFail(2131231613)
                .cacheInMemory(true).cacheOnDisk(true);
        return builder.build();
    }
}
