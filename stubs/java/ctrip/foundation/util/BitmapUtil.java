// Stand-in for the framework's BitmapUtil: bitmap scaling.
package ctrip.foundation.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class BitmapUtil {

    /**
     * A new bitmap of the given size with the source scaled into it. It is always a separate bitmap, so the
     * caller may recycle the source afterwards. Null for a null or recycled source or a size below 1.
     */
    public static Bitmap resizeBitmap(Bitmap source, int width, int height) {
        if (source == null || source.isRecycled() || width < 1 || height < 1) {
            return null;
        }
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
