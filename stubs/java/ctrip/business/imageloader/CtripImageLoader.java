// Stand-in for the framework's image loader. It shows the placeholder the options give (loading, empty URI,
// failure), gets the image through ImageFetcher (stand-in server for http(s) URLs, local files, app resources),
// sets it on the ImageView (rounded when the options carry RoundParams) and calls the listener on the main thread;
// a failure shows the failure placeholder and calls onLoadingFailed. A GIF shows its first frame.
package ctrip.business.imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

import ctrip.business.imageloader.listener.DrawableInfoListener;
import ctrip.business.imageloader.listener.DrawableLoadListener;
import ctrip.business.imageloader.listener.ImageLoadListener;
import ctrip.business.imageloader.view.CtripImageInfo;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

/**
 * Every public display call first hops to the main thread through ThreadUtils.runOnUiThread, where
 * startDisplay records the URL as the view's wanted one before anything else, so a fetch still
 * running for an earlier URL finds the view unbound and drops both its image and its failure. A
 * memory-cache hit completes at once, with no loading placeholder; otherwise the fetch runs on the
 * ImageFetcher pool and posts its result back. A null view makes the call do nothing, and the
 * listener is never called. loadBitmap skips binding, placeholders and scale type, and passes null
 * as the view to every callback.
 */
public class CtripImageLoader {
    private static final String TAG = "CtripImageLoader";
    private static final CtripImageLoader INSTANCE = new CtripImageLoader();
    /** Without options an image is cached in memory and on disk and has no placeholders. */
    private static final DisplayImageOptions DEFAULT_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    public static CtripImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, null, null);
    }

    public void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        displayImage(url, imageView, options, null);
    }

    public void displayImage(final String url, final ImageView imageView, DisplayImageOptions options,
                             final DrawableLoadListener listener) {
        final DisplayImageOptions opts = options == null ? DEFAULT_OPTIONS : options;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startDisplay(url, imageView, opts, listener);
            }
        });
    }

    public void loadBitmap(String url, ImageLoadListener listener) {
        loadBitmap(url, null, listener);
    }

    public void loadBitmap(final String url, DisplayImageOptions options, final ImageLoadListener listener) {
        final DisplayImageOptions opts = options == null ? DEFAULT_OPTIONS : options;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadingStarted(url, null);
                }
                ImageFetcher.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final ImageFetcher.Result result = ImageFetcher.fetch(url, opts.cacheInMemory, opts.cacheOnDisk, opts.bitmapConfig);
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onLoadingComplete(url, null, result.bitmap);
                                    }
                                }
                            });
                        } catch (final IOException e) {
                            LogUtil.e(TAG, "load failed " + url, e);
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onLoadingFailed(url, null, e);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    public void clearMemorycaches() {
        ImageFetcher.clearMemory();
    }

    public boolean isInDiskCache(String url) {
        return ImageFetcher.isInDiskCache(url);
    }

    /** The cached file of the URL, or null when it is not in the disk cache. */
    public File getFileFromDiskCache(String url) {
        return ImageFetcher.isInDiskCache(url) ? ImageFetcher.diskFile(url) : null;
    }

    private void startDisplay(final String url, final ImageView imageView, final DisplayImageOptions opts,
                              final DrawableLoadListener listener) {
        if (imageView == null) {
            return;
        }
        ImageFetcher.bind(imageView, url);
        if (opts.scaleType != null) {
            imageView.setScaleType(opts.scaleType);
        }
        if (listener != null) {
            listener.onLoadingStarted(url, imageView);
        }
        if (url == null || url.trim().isEmpty()) {
            showPlaceholder(imageView, opts.emptyUriRes, opts.emptyUriDrawable);
            if (listener != null) {
                listener.onLoadingFailed(url, imageView, new IOException("empty image uri"));
            }
            return;
        }
        ImageFetcher.Result cached = ImageFetcher.fromMemory(url, opts.bitmapConfig);
        if (cached != null) {
            complete(url, imageView, opts, listener, cached);
            return;
        }
        showPlaceholder(imageView, opts.loadingRes, opts.loadingDrawable);
        ImageFetcher.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final ImageFetcher.Result result = ImageFetcher.fetch(url, opts.cacheInMemory, opts.cacheOnDisk, opts.bitmapConfig);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ImageFetcher.isBound(imageView, url)) {
                                complete(url, imageView, opts, listener, result);
                            }
                        }
                    });
                } catch (final IOException e) {
                    LogUtil.e(TAG, "load failed " + url, e);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!ImageFetcher.isBound(imageView, url)) {
                                return;
                            }
                            showPlaceholder(imageView, opts.failRes, opts.failDrawable);
                            if (listener != null) {
                                listener.onLoadingFailed(url, imageView, e);
                            }
                        }
                    });
                }
            }
        });
    }

    private void complete(String url, ImageView imageView, DisplayImageOptions opts, DrawableLoadListener listener,
                          ImageFetcher.Result result) {
        Bitmap bitmap = result.bitmap;
        boolean gif = result.isGif();
        Drawable drawable;
        if (opts.roundParams != null || gif) {
            drawable = new RoundedImageDrawable(bitmap, opts.roundParams);
        } else {
            drawable = new BitmapDrawable(imageView.getResources(), bitmap);
        }
        imageView.setImageDrawable(drawable);
        if (listener instanceof DrawableInfoListener) {
            CtripImageInfo info = new CtripImageInfo(bitmap.getWidth(), bitmap.getHeight(),
                    gif ? (RoundedImageDrawable) drawable : null, gif ? gifDurationMs(result.data) : 0);
            ((DrawableInfoListener) listener).onLoadingComplete(url, imageView, drawable, info);
        } else if (listener != null) {
            listener.onLoadingComplete(url, imageView, drawable);
        }
    }

    private static void showPlaceholder(ImageView imageView, int resId, Drawable drawable) {
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        } else if (resId != 0) {
            try {
                imageView.setImageResource(resId);
            } catch (Resources.NotFoundException e) {
                LogUtil.e(TAG, "no placeholder resource " + Integer.toHexString(resId), e);
            }
        }
    }

    /** The sum of a GIF's frame delays (its graphic control extensions), in milliseconds. */
    private static long gifDurationMs(byte[] gif) {
        long total = 0;
        try {
            int pos = 13;
            int packed = gif[10] & 0xff;
            if ((packed & 0x80) != 0) {
                pos += 3 * (1 << ((packed & 0x07) + 1));
            }
            while (pos < gif.length) {
                int block = gif[pos++] & 0xff;
                if (block == 0x21) {
                    int label = gif[pos++] & 0xff;
                    if (label == 0xf9 && (gif[pos] & 0xff) >= 4) {
                        total += ((gif[pos + 2] & 0xff) | ((gif[pos + 3] & 0xff) << 8)) * 10L;
                    }
                    pos = skipSubBlocks(gif, pos);
                } else if (block == 0x2c) {
                    int imagePacked = gif[pos + 8] & 0xff;
                    pos += 9;
                    if ((imagePacked & 0x80) != 0) {
                        pos += 3 * (1 << ((imagePacked & 0x07) + 1));
                    }
                    pos++; // LZW minimum code size
                    pos = skipSubBlocks(gif, pos);
                } else {
                    break; // 0x3b trailer, or bytes that are no GIF block
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // a cut-off file: the frames read so far count
        }
        return total;
    }

    private static int skipSubBlocks(byte[] data, int pos) {
        int size;
        while ((size = data[pos++] & 0xff) != 0) {
            pos += size;
        }
        return pos;
    }
}
