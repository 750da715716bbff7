// Stand-in for the framework's image display options: the placeholders for loading, an empty URI and failure
// (a resource id or a drawable), caching, rounding, scale type and bitmap config. The tap-to-retry, WebP and cache
// hierarchy switches are taken but change nothing in the stand-in loader.
package ctrip.business.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * The loader reads these fields directly. Each setter of a resource and drawable pair clears the
 * other half, so the last call wins; the loader prefers a non-null drawable, and a resource id of
 * 0 shows nothing. The builder starts with both caches off (the loader's defaults turn them on
 * only when no options are given), ARGB_8888, and no scale type, which leaves the view's own.
 */
public class DisplayImageOptions {
    final int loadingRes;
    final Drawable loadingDrawable;
    final int emptyUriRes;
    final Drawable emptyUriDrawable;
    final int failRes;
    final Drawable failDrawable;
    final boolean cacheInMemory;
    final boolean cacheOnDisk;
    final RoundParams roundParams;
    final Bitmap.Config bitmapConfig;
    final ImageView.ScaleType scaleType;

    private DisplayImageOptions(Builder builder) {
        loadingRes = builder.loadingRes;
        loadingDrawable = builder.loadingDrawable;
        emptyUriRes = builder.emptyUriRes;
        emptyUriDrawable = builder.emptyUriDrawable;
        failRes = builder.failRes;
        failDrawable = builder.failDrawable;
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
        roundParams = builder.roundParams;
        bitmapConfig = builder.bitmapConfig;
        scaleType = builder.scaleType;
    }

    public static class Builder {
        private int loadingRes;
        private Drawable loadingDrawable;
        private int emptyUriRes;
        private Drawable emptyUriDrawable;
        private int failRes;
        private Drawable failDrawable;
        private boolean cacheInMemory;
        private boolean cacheOnDisk;
        private RoundParams roundParams;
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        private ImageView.ScaleType scaleType;

        public Builder showImageOnLoading(int resId) {
            loadingRes = resId;
            loadingDrawable = null;
            return this;
        }

        public Builder showImageOnLoading(Drawable drawable) {
            loadingDrawable = drawable;
            loadingRes = 0;
            return this;
        }

        public Builder showImageForEmptyUri(int resId) {
            emptyUriRes = resId;
            emptyUriDrawable = null;
            return this;
        }

        public Builder showImageForEmptyUri(Drawable drawable) {
            emptyUriDrawable = drawable;
            emptyUriRes = 0;
            return this;
        }

        public Builder showImageOnFail(int resId) {
            failRes = resId;
            failDrawable = null;
            return this;
        }

        public Builder showImageOnFail(Drawable drawable) {
            failDrawable = drawable;
            failRes = 0;
            return this;
        }

        public Builder cacheInMemory(boolean cacheInMemory) {
            this.cacheInMemory = cacheInMemory;
            return this;
        }

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            this.cacheOnDisk = cacheOnDisk;
            return this;
        }

        public Builder setRoundParams(RoundParams roundParams) {
            this.roundParams = roundParams;
            return this;
        }

        public Builder setBitmapConfig(Bitmap.Config bitmapConfig) {
            this.bitmapConfig = bitmapConfig;
            return this;
        }

        public Builder setScaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public Builder setTapToRetryEnabled(boolean tapToRetryEnabled) {
            return this;
        }

        public Builder setCacheHierarchy(boolean cacheHierarchy) {
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
