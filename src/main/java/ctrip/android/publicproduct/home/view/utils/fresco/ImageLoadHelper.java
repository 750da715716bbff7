/*
 * Loads remote images into an ImageView through ImageLoaderHelper and offers a string helper for
 * image urls. displayImage chooses between the url and the fallback and hands off to
 * displayWithOptions, which builds the display options and issues the request. When a load fails
 * or is cancelled, the same request is issued again on the UI thread without a listener.
 * appendSuffixBeforeExtension is a separate helper that inserts text before a url's last dot.
 */
package ctrip.android.publicproduct.home.view.utils.fresco;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.home.view.utils.RoundedCornerDisplayer;
import ctrip.business.pic.support.ImageLoaderHelper;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

public class ImageLoadHelper {

    public static boolean enabled = true;

    /**
     * fallbackUrl is used only when url is null or empty. If both are empty, the empty-uri placeholder
     * shows.
     */
    public static void displayImage(String url, String fallbackUrl, ImageView view, int targetWidth, int targetHeight) {
        if (!TextUtils.isEmpty(url)) {
            displayWithOptions(url, view, targetWidth, targetHeight);
        } else {
            displayWithOptions(fallbackUrl, view, targetWidth, targetHeight);
        }
    }


    /**
     * Inserts text just before the last dot, e.g. "a/b.jpg" with "_200" gives "a/b_200.jpg"; if
     * either input is null or empty, or there is no dot, the original string comes back unchanged.
     */
    public static String appendSuffixBeforeExtension(String originalUrl, String appendString) {
        if (!TextUtils.isEmpty(originalUrl) && !TextUtils.isEmpty(appendString)) {
            int lastDotIndex = originalUrl.lastIndexOf('.');
            if (lastDotIndex != -1) {
                String fileNameWithoutExtension = originalUrl.substring(0, lastDotIndex);
                String fileExtension = originalUrl.substring(lastDotIndex, originalUrl.length());
                return fileNameWithoutExtension + appendString + fileExtension;
            } else {
                return originalUrl;
            }
        }
        return originalUrl;
    }

    private static void displayWithOptions(String url, ImageView imageView, int targetWidth, int targetHeight) {
        // Built on each call: memory and disk caching, one color resource for the loading, empty
        // and failed states, RGB_565 bitmaps that use 2 bytes per pixel instead of 4 and drop
        // alpha, and corners rounded by RoundedCornerDisplayer for the target size.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.color.gray_section_fff5f5f5)
                .showImageForEmptyUri(R.color.gray_section_fff5f5f5)
                .showImageOnFail(R.color.gray_section_fff5f5f5)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedCornerDisplayer(targetWidth, targetHeight))
                .build();

        ImageLoaderHelper.displayImage(url, imageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                LogUtil.d("imageloader started");
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // 失败后在主线程不带回调再加载一次
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Without a listener, a second failure or cancellation cannot schedule yet
                        // another attempt, so the retry happens at most once per failure.
                        ImageLoaderHelper.displayImage(url, imageView, options, null);
                    }
                });

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                LogUtil.d("imageloader complete");
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                // 取消后在主线程不带回调再加载一次
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same single retry as on failure, with the url, view and options captured
                        // from the first request.
                        ImageLoaderHelper.displayImage(url, imageView, options, null);
                    }
                });

            }
        });

    }
}
