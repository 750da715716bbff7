// Stand-in helper shared by the two image loader stand-ins (ctrip.business.imageloader.CtripImageLoader and
// com.ctrip.android.asyncimageloader.core.ImageLoader); it has no framework counterpart. It gets an image's bytes
// for a URI on a small pool of background threads and decodes them:
//  - http(s)://host/path?query: from the stand-in server, StandInServer.baseUrl() + /path?query;
//  - file://path or /path: the local file;
//  - res://package/id: the app's resource with that id.
// Decoded bitmaps are kept in a memory cache and network bytes in a disk cache (the app's cache folder), as the
// load's options ask. It also remembers which URI each ImageView was last given, so a late answer for an
// older URI does not overwrite the newer one.
package ctrip.business.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import ctrip.android.http.StandInHttp;
import ctrip.business.filedownloader.utils.Utils;
import ctrip.foundation.FoundationContextHolder;
import okhttp3.Response;

public final class ImageFetcher {

    /** Where an image came from. */
    public enum Source {MEMORY, DISK, NETWORK, LOCAL}

    /** A decoded image; data holds the undecoded bytes (null when it came from the memory cache). */
    public static final class Result {
        public final Bitmap bitmap;
        public final byte[] data;
        public final Source source;

        Result(Bitmap bitmap, byte[] data, Source source) {
            this.bitmap = bitmap;
            this.data = data;
            this.source = source;
        }

        public boolean isGif() {
            return data != null && data.length > 6 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F';
        }
    }

    private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, 64L * 1024 * 1024)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private static final ExecutorService POOL = Executors.newFixedThreadPool(4, new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "image-loader-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private static final Map<ImageView, String> VIEW_URIS = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    /** The image the memory cache holds for the URI, or null. */
    public static Result fromMemory(String uri, Bitmap.Config config) {
        Bitmap bitmap = uri == null ? null : MEMORY.get(memoryKey(uri, config));
        return bitmap == null ? null : new Result(bitmap, null, Source.MEMORY);
    }

    /** Gets and decodes the image; blocks, so call it off the main thread. */
    public static Result fetch(String uri, boolean cacheInMemory, boolean cacheOnDisk, Bitmap.Config config) throws IOException {
        if (uri == null || uri.trim().isEmpty()) {
            throw new IOException("empty image uri");
        }
        Result cached = fromMemory(uri, config);
        if (cached != null) {
            return cached;
        }
        byte[] data;
        Source source;
        File diskFile = diskFile(uri);
        String lower = uri.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            if (cacheOnDisk && diskFile.isFile()) {
                data = readFile(diskFile);
                source = Source.DISK;
            } else {
                data = download(uri);
                source = Source.NETWORK;
                if (cacheOnDisk) {
                    writeFile(diskFile, data);
                }
            }
        } else if (lower.startsWith("res://")) {
            Bitmap bitmap = decodeResource(uri);
            if (cacheInMemory) {
                MEMORY.put(memoryKey(uri, config), bitmap);
            }
            return new Result(bitmap, null, Source.LOCAL);
        } else if (lower.startsWith("file://")) {
            data = readFile(new File(uri.substring("file://".length())));
            source = Source.LOCAL;
        } else if (uri.startsWith("/")) {
            data = readFile(new File(uri));
            source = Source.LOCAL;
        } else {
            throw new IOException("unsupported image uri: " + uri);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config == null ? Bitmap.Config.ARGB_8888 : config;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + uri);
        }
        Result result = new Result(bitmap, data, source);
        // A GIF stays out of the memory cache: its frames' timing is read from the bytes each time.
        if (cacheInMemory && !result.isGif()) {
            MEMORY.put(memoryKey(uri, config), bitmap);
        }
        return result;
    }

    /** The disk cache file of an http(s) URI (it may not exist). */
    public static File diskFile(String uri) {
        File dir = new File(FoundationContextHolder.getContext().getCacheDir(), "image-cache");
        return new File(dir, Utils.md5(uri));
    }

    public static boolean isInDiskCache(String uri) {
        return uri != null && diskFile(uri).isFile();
    }

    public static void clearMemory() {
        MEMORY.evictAll();
    }

    /** Notes the URI now wanted in the view. */
    public static void bind(ImageView view, String uri) {
        if (view != null) {
            VIEW_URIS.put(view, uri == null ? "" : uri);
        }
    }

    /** True while the view still wants this URI (or when there is no view). */
    public static boolean isBound(ImageView view, String uri) {
        if (view == null) {
            return true;
        }
        String wanted = VIEW_URIS.get(view);
        return wanted != null && wanted.equals(uri == null ? "" : uri);
    }

    private static byte[] download(String uri) throws IOException {
        try (Response response = StandInHttp.client().newCall(StandInHttp.get(uri)).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + uri);
            }
            return response.body().bytes();
        }
    }

    private static Bitmap decodeResource(String uri) throws IOException {
        Context context = FoundationContextHolder.getContext();
        int id;
        try {
            id = Integer.parseInt(uri.substring(uri.lastIndexOf('/') + 1));
        } catch (NumberFormatException e) {
            throw new IOException("no resource id in " + uri);
        }
        Drawable drawable;
        try {
            drawable = context.getResources().getDrawable(id, context.getTheme());
        } catch (Exception e) {
            throw new IOException("no drawable resource " + uri, e);
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            throw new IOException("resource has no size: " + uri);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static byte[] readFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static void writeFile(File file, byte[] data) {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        File tmp = new File(file.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(data);
        } catch (IOException e) {
            tmp.delete();
            return;
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
        }
    }

    private static String memoryKey(String uri, Bitmap.Config config) {
        return uri + "|" + (config == null ? Bitmap.Config.ARGB_8888 : config);
    }
}
