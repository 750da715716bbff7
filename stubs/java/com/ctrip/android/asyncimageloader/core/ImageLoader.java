// Stand-in for the async image loader. It shows the placeholder the options give (loading, empty URI, failure),
// gets the image through the image loader stand-in's fetcher (ctrip.business.imageloader.ImageFetcher: the
// stand-in server for http(s) URLs, local files, app resources), puts it on the ImageView (through the options'
// displayer, if any) and calls the listener on the main thread; a failure shows the failure placeholder and calls
// onLoadingFailed, and a view given another URI before its image came reports onLoadingCancelled.
package com.ctrip.android.asyncimageloader.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.assist.LoadedFrom;
import com.ctrip.android.asyncimageloader.core.imageaware.ImageViewAware;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;

import ctrip.business.imageloader.ImageFetcher;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

public class ImageLoader {
    private static final String TAG = "ImageLoader";
    private static final ImageLoader INSTANCE = new ImageLoader();
    /** Without options an image is cached in memory and on disk and has no placeholders. */
    private static final DisplayImageOptions DEFAULT_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * All work, the memory-cache check included, is posted to the main thread, so nothing has
     * happened yet when this returns, and no configuration is needed first; the library's
     * displayImage starts on the calling thread at once and throws IllegalStateException when the
     * loader was never initialised.
     */
    public void displayImage(final String uri, final ImageView imageView, DisplayImageOptions options,
                             final ImageLoadingListener listener) {
        final DisplayImageOptions opts = options == null ? DEFAULT_OPTIONS : options;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                start(uri, imageView, opts, listener);
            }
        });
    }

    public void loadImage(String uri, ImageLoadingListener listener) {
        loadImage(uri, null, listener);
    }

    public void loadImage(final String uri, DisplayImageOptions options, final ImageLoadingListener listener) {
        final DisplayImageOptions opts = options == null ? DEFAULT_OPTIONS : options;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                start(uri, null, opts, listener);
            }
        });
    }

    private void start(final String uri, final ImageView imageView, final DisplayImageOptions opts,
                       final ImageLoadingListener listener) {
        ImageFetcher.bind(imageView, uri);
        if (listener != null) {
            listener.onLoadingStarted(uri, imageView);
        }
        // An empty or null URI reports onLoadingFailed in this stub, while the library shows the
        // empty-URI image and calls onLoadingComplete with a null bitmap.
        if (uri == null || uri.trim().isEmpty()) {
            showPlaceholder(imageView, opts.imageResForEmptyUri);
            if (listener != null) {
                listener.onLoadingFailed(uri, imageView, new FailReason(new IOException("empty image uri")));
            }
            return;
        }
        ImageFetcher.Result cached = ImageFetcher.fromMemory(uri, opts.bitmapConfig);
        if (cached != null) {
            complete(uri, imageView, opts, listener, cached);
            return;
        }
        showPlaceholder(imageView, opts.imageResOnLoading);
        ImageFetcher.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final ImageFetcher.Result result = ImageFetcher.fetch(uri, opts.cacheInMemory, opts.cacheOnDisk, opts.bitmapConfig);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!ImageFetcher.isBound(imageView, uri)) {
                                if (listener != null) {
                                    listener.onLoadingCancelled(uri, imageView);
                                }
                                return;
                            }
                            complete(uri, imageView, opts, listener, result);
                        }
                    });
                } catch (final IOException e) {
                    LogUtil.e(TAG, "load failed " + uri, e);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!ImageFetcher.isBound(imageView, uri)) {
                                if (listener != null) {
                                    listener.onLoadingCancelled(uri, imageView);
                                }
                                return;
                            }
                            showPlaceholder(imageView, opts.imageResOnFail);
                            if (listener != null) {
                                listener.onLoadingFailed(uri, imageView, new FailReason(e));
                            }
                        }
                    });
                }
            }
        });
    }

    private void complete(String uri, ImageView imageView, DisplayImageOptions opts, ImageLoadingListener listener,
                          ImageFetcher.Result result) {
        Bitmap bitmap = result.bitmap;
        if (imageView != null) {
            if (opts.displayer != null) {
                opts.displayer.display(bitmap, new ImageViewAware(imageView), loadedFrom(result.source));
            } else {
                imageView.setImageBitmap(bitmap);
            }
        }
        if (listener != null) {
            listener.onLoadingComplete(uri, imageView, bitmap);
        }
    }

    private static LoadedFrom loadedFrom(ImageFetcher.Source source) {
        switch (source) {
            case MEMORY:
                return LoadedFrom.MEMORY_CACHE;
            case DISK:
            case LOCAL:
                return LoadedFrom.DISC_CACHE;
            default:
                return LoadedFrom.NETWORK;
        }
    }

    private static void showPlaceholder(ImageView imageView, int resId) {
        if (imageView == null || resId == 0) {
            return;
        }
        try {
            imageView.setImageResource(resId);
        } catch (Resources.NotFoundException e) {
            LogUtil.e(TAG, "no placeholder resource " + Integer.toHexString(resId), e);
        }
    }
}
