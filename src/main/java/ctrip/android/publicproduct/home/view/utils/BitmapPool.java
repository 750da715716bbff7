/*
 * Decodes drawable resources into bitmaps, optionally scaled, and keeps them in a byte-sized LRU
 * cache behind a lazily created singleton. getBitmap looks up the resource id in the cache,
 * decodes and stores the bitmap on a miss, and returns a shared 1x1 RGB_565 placeholder when
 * decoding throws. The cache key is the id alone, so a bitmap first decoded at one size is
 * returned for later requests of that id at any size. release empties the cache and clears the
 * singleton, so the next getInstance builds a new pool.
 */
package ctrip.android.publicproduct.home.view.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import androidx.collection.LruCache;

import ctrip.foundation.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;

public class BitmapPool {
    private static BitmapPool instance;
    private byte[] lock = new byte[0];
    private Bitmap placeholderBitmap = null;
    private Context context = null;
    private static final Integer defaultKey = 0;
    private LruCache<Integer, Bitmap> memCache = null;

	private BitmapPool(Context context) {
		this.context = context.getApplicationContext();

        // The budget is one sixteenth of the maximum heap in bytes; for example, a 256 MB heap
        // gives 16 MB. sizeOf also reports bytes, so the units match.
        int memClass = (int) Runtime.getRuntime().maxMemory();
        int cacheSize = memClass / 16;
        memCache = new LruCache<Integer, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(Integer key, Bitmap bitmap) {
                return entrySize(key, bitmap);
            }

            protected int entrySize(Integer key, Bitmap bitmap) {
                // Bytes held by the pixels: a 100x100 ARGB_8888 bitmap has 400 bytes per row and
                // counts as 40000.
                final int bitmapSize = bitmap.getRowBytes() * bitmap.getHeight();
                return bitmapSize;
            }
        };

	}

	/**
	 * Not synchronized; only the first call's context is kept, as its application context, until
	 * release.
	 */
	public static BitmapPool getInstance(Context context) {
		if (instance == null) {
			instance = new BitmapPool(context);
		}
		return instance;
	}

	public void release() {
        if(memCache != null){
            memCache.evictAll();
        }

        memCache = null;
		instance = null;
	}

    /**
     * 获取缩放后的bitmap
     * @param width 缩放后的宽，宽或高为0表示不缩放
     * @param height 缩放后的高，宽或高为0表示不缩放
     */
    private Bitmap decodeResource(int id, int width, int height){
        //将资源文件转为可以操作的字节流
        InputStream is  = context.getResources().openRawResource(id);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(is, null, options);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }

        // Both targets must be non-zero to scale, and each axis scales on its own, so the aspect
        // ratio is not kept: 200x100 to 100x100 uses factors 0.5 and 1.
        if (width != 0 && height != 0) {
            int originWidth = bitmap.getWidth();
            int originHeight = bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale((float)width / originWidth, (float)height / originHeight);
            Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, originWidth, originHeight, matrix, false);
            // createBitmap can hand back the same object; recycling only a distinct source avoids
            // recycling the bitmap about to be returned.
            if (resizeBmp != bitmap) {
                bitmap.recycle();
            }
            bitmap = resizeBmp;
        }
        return bitmap;
    }

    /**
     * 获取bitmap，优先从memCache获取
     * @param width 图片缩放后的宽，为0表示不缩放
     * @param height 图片缩放后的高，为0表示不缩放
     */
    public Bitmap getBitmap(final int id, int width, int height){
        // Created first so both catch branches have a placeholder to return.
        ensurePlaceholder();
        Bitmap bitmap = getBitmapFromMemCache(id);
        if(bitmap == null){
            try{
                bitmap = decodeResource(id, width, height);
                // A null decode result throws either in the scaling step or in this put, and the
                // Exception branch turns it into the placeholder. The placeholder is never cached,
                // so a failed id is decoded again on the next call.
                putBitmapToMemCache(id, bitmap);
            } catch (OutOfMemoryError e){
                LogUtil.d("BitmapPool getBitmap OOM id:" + id);
                return placeholderBitmap;
            } catch (Exception e){
                LogUtil.d("BitmapPool getBitmap exception e:" + e);
                return placeholderBitmap;
            }

        }
        return bitmap;
    }

	public Bitmap getBitmap(final int id) {
        return getBitmap(id, 0, 0);
	}

    /**
     * 从cache中get图片
     */
	private Bitmap getBitmapFromMemCache(int id) {
        Bitmap bitmap = null;
        bitmap = memCache.get(id);
        if (bitmap == null) {
            LogUtil.d("BitmapPool getBitmapMemCache null key:" + id);
        }
        return bitmap;
	}

    /**
     * 将bitmap put到cache中
     */
	private void putBitmapToMemCache(int id, Bitmap loadedImage) {
        memCache.put(id, loadedImage);
	}

    /**
     * 兜底使用的bitmap
     */
    private void ensurePlaceholder() {
        if (placeholderBitmap == null)
            placeholderBitmap = Bitmap.createBitmap(1, 1,
                    Bitmap.Config.RGB_565);
    }
}
