/*
 * Puts remote images into ImageViews through ImageLoaderHelper or CommonImageLoader, using either
 * shared or per-call display options. The three shared option sets differ in which placeholders
 * they show and in bitmap config. The two display overloads skip the load when the view's tag
 * already matches the URL; every other method always loads. displayWithPlaceholder and
 * displayRounded build their options per call and attach listeners that only log.
 */
package ctrip.android.publicproduct.home.view.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.display.RoundedBitmapDisplayer;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;

import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.business.pic.support.ImageLoaderHelper;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

public class ImageDisplayUtil {

    /**
     * Shows the flow placeholder while loading, on failure and for an empty URI, and decodes to
     * ARGB_8888 with memory and disk caching.
     */
    static DisplayImageOptions placeholderOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(ctrip.android.publicproduct.R.drawable.flow_image_placeholder)
            .showImageOnFail(ctrip.android.publicproduct.R.drawable.flow_image_placeholder)
            .showImageForEmptyUri(ctrip.android.publicproduct.R.drawable.flow_image_placeholder)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();

    /**
     * Sets no placeholder images at all, only caching and ARGB_8888.
     */
    static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();

    /**
     * Sets a placeholder for failure and empty URI but none while loading. RGB_565 uses 2 bytes
     * per pixel instead of 4 and has no alpha channel.
     */
    static DisplayImageOptions rgb565Options = new DisplayImageOptions.Builder()
            .showImageOnFail(ctrip.android.publicproduct.R.drawable.flow_image_placeholder)
            .showImageForEmptyUri(ctrip.android.publicproduct.R.drawable.flow_image_placeholder)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public static void display(String imageUrl, ImageView imageView) {
        // The load is skipped only when the tag's string form equals imageUrl. A null tag or a
        // different one always loads: tag "a.jpg" with url "a.jpg" makes no call, and any tag with
        // a null url loads.
        String imgTag = imageView.getTag()==null?null:imageView.getTag().toString();
        if(imgTag == null || !imgTag.equals(imageUrl)){
            ImageLoaderHelper.displayImage(imageUrl, imageView, placeholderOptions, null);
        }
    }

    public static void display(String imageUrl, ImageView imageView, ImageLoadingListener callback) {
        String imgTag = imageView.getTag()==null?null:imageView.getTag().toString();
        if(imgTag == null || !imgTag.equals(imageUrl)){
            // Same tag check as above, but with defaultOptions and the caller's listener.
            ImageLoaderHelper.displayImage(imageUrl, imageView, defaultOptions, callback);
        }
    }

    /**
     * Loads through CommonImageLoader so that the callback gets the drawable. rgb565 picks the
     * bitmap config as in displayWithOptions.
     */
    public static void displayWithFlag(String imageUrl, ImageView imageView, boolean rgb565, CommonImageLoader.DrawableLoadCallback callback) {
        // Uses the DisplayImageOptions type from ctrip.business.imageloader, which
        // CommonImageLoader takes. It is built on each call, with no placeholder while loading.
        ctrip.business.imageloader.DisplayImageOptions options = new ctrip.business.imageloader.DisplayImageOptions.Builder()
                .showImageOnFail(ctrip.android.publicproduct.R.drawable.flow_image_placeholder)
                .showImageForEmptyUri(ctrip.android.publicproduct.R.drawable.flow_image_placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setBitmapConfig(rgb565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888)
                .build();
        CommonImageLoader.displayImageWithListener(imageUrl, imageView, options, callback);
    }

    public static void displayWithOptions(String imageUrl, ImageView imageView, boolean rgb565, ImageLoadingListener callback) {
        // The RGB_565 preset has no loading placeholder, while the ARGB_8888 preset used otherwise
        // does.
        if(rgb565){
            ImageLoaderHelper.displayImage(imageUrl, imageView, rgb565Options, callback);
        }else{
            ImageLoaderHelper.displayImage(imageUrl, imageView, placeholderOptions, callback);
        }
    }

    public static void displayWithPlaceholder(String imageUrl, ImageView imageView, int failResourceId, int placeholderResourceId) {
        // failResourceId serves both failure and an empty URI, while placeholderResourceId shows
        // only while loading; the bitmaps are RGB_565.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(failResourceId)
                .showImageOnLoading(placeholderResourceId)
                .showImageForEmptyUri(failResourceId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The listener only writes log lines and changes nothing on the view.
        ImageLoaderHelper.displayImage(imageUrl, imageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                LogUtil.d("imageloader started");
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                LogUtil.d("imageloader failed");
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                LogUtil.d("imageloader complete");
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                LogUtil.d("imageloader cancelled");
            }
        });
    }

    public static void displayRounded(String imageUrl, ImageView imageView, int failResourceId, int placeholderResourceId) {
        // The same options as displayWithPlaceholder, plus a RoundedBitmapDisplayer whose 5 dp
        // radius is converted to pixels for the device.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(failResourceId)
                .showImageOnLoading(placeholderResourceId)
                .showImageForEmptyUri(failResourceId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(DeviceUtil.getPixelFromDip(5.0F)))
                .build();
        ImageLoaderHelper.displayImage(imageUrl, imageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                LogUtil.d("imageloader started");
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                LogUtil.d("imageloader failed");
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                LogUtil.d("imageloader complete");
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                LogUtil.d("imageloader cancelled");
            }
        });
    }
}
