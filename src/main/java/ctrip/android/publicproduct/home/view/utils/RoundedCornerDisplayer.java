/*
 * Displays loaded bitmaps as RoundedDrawable, which fills a rounded rectangle through a
 * BitmapShader so that only chosen top corners appear rounded. When the drawable's bounds change,
 * onBoundsChange computes a center-crop matrix from the margin-inset bitmap area to the
 * margin-inset bounds. draw then extends the rectangle by the radius past each edge whose corners
 * should stay square, which pushes those arcs out of the visible area.
 */
package ctrip.android.publicproduct.home.view.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.ctrip.android.asyncimageloader.core.assist.LoadedFrom;
import com.ctrip.android.asyncimageloader.core.display.BitmapDisplayer;
import com.ctrip.android.asyncimageloader.core.imageaware.ImageAware;
import com.ctrip.android.asyncimageloader.core.imageaware.ImageViewAware;

public class RoundedCornerDisplayer implements BitmapDisplayer {
    protected final int radius;
    protected final int margin;
    /**
     * Only 0, 1 and 2 change the shape in draw; any other value leaves all four corners rounded.
     */
    protected final int corner;

    /**
     * @param cornerRadiusPixels
     *            圆角半径
     * @param corner
     *            0：仅上方两角为圆角，1：仅左上角，2：仅右上角
     */
    public RoundedCornerDisplayer(int cornerRadiusPixels, int corner) {
        this(cornerRadiusPixels, 0, corner);
    }

    public RoundedCornerDisplayer(int cornerRadiusPixels, int marginPixels, int corner) {
        this.radius = cornerRadiusPixels;
        this.margin = marginPixels;
        this.corner = corner;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        if (!(imageAware instanceof ImageViewAware)) {
            // Only ImageView targets are accepted; any other ImageAware throws.
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }

        RoundedDrawable rounded = new RoundedDrawable(bitmap, radius, margin, corner);
        imageAware.setImageDrawable(rounded);
    }

    public static class RoundedDrawable extends Drawable {

        protected final RectF sourceRect;
        protected final float radius;
        protected final int margin;
        protected final BitmapShader shader;
        protected final Paint paint;
        protected final RectF bounds = new RectF();
        protected final int corner;

        public RoundedDrawable(Bitmap bitmap, int radius, int margin, int corner) {
            this.radius = radius;
            this.margin = margin;
            this.corner = corner;
            // CLAMP repeats the edge pixels wherever the scaled bitmap does not reach.
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            // The bitmap area without the margin: a 100x80 bitmap with margin 5 gives (5,5,95,75),
            // that is 90 wide and 70 high.
            sourceRect = new RectF(margin, margin, bitmap.getWidth() - margin, bitmap.getHeight() - margin);

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // Built from width and height, so the rectangle starts at the margin in local
            // coordinates whatever the bounds' left and top are.
            this.bounds.set(margin, margin, bounds.width() - margin, bounds.height() - margin);

            // Resize the original bitmap to fit the new bound
            Matrix shaderMatrix = new Matrix();
            ScaleFactors scaleFactors = computeScale(sourceRect, this.bounds);
            float scaleX = scaleFactors.scaleX;
            float scaleY = scaleFactors.scaleY;
            // The larger factor fills both dimensions and crops the other. Example: source 90x70
            // and bounds 180x70 give scaleX 2, scaleY 1 and scale 2. The scaled height is then
            // 140, so the else branch shifts by (70-140)/2 = -35 to center it vertically.
            float scale = Math.max(scaleX, scaleY);
            shaderMatrix.setScale(scale, scale, margin, margin);
            if (scaleX < scaleY) { // Align horizontally
                float dx = (this.bounds.width() - scale * sourceRect.width()) / 2f;
                shaderMatrix.postTranslate(dx, 0);
            } else { // Align vertically
                float dy = (this.bounds.height() - scale * sourceRect.height()) / 2f;
                shaderMatrix.postTranslate(0, dy);
            }
            shader.setLocalMatrix(shaderMatrix);
        }

        @Override
        public void draw(Canvas canvas) {
            RectF bounds = new RectF(this.bounds);
            // 将不需要圆角的边推出绘制区域：0：仅上方两角为圆角，1：仅左上角，2：仅右上角
            if (corner == 0) {
                // Bottom pushed down by the radius, so only the two top corners stay rounded.
                bounds.bottom += radius;
            } else if (corner == 1) {
                // Bottom and right pushed out, so only the top-left corner stays rounded.
                bounds.bottom += radius;
                bounds.right += radius;
            } else if (corner == 2) {
                // Bottom and left pushed out, so only the top-right corner stays rounded.
                bounds.bottom += radius;
                bounds.left -= radius;
            }
            canvas.drawRoundRect(bounds, radius, radius, paint);
        }

        @Override
        public int getOpacity() {
            // Translucent because the rounded corners leave transparent pixels.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }
    }

    /**
     * Per-axis ratio of the target size to the source size; onBoundsChange picks the larger one.
     */
    private static ScaleFactors computeScale(RectF sourceRect, RectF targetRect) {
        ScaleFactors scaleFactors = new ScaleFactors();
        scaleFactors.scaleX = targetRect.width() / sourceRect.width();
        scaleFactors.scaleY = targetRect.height() / sourceRect.height();
        return scaleFactors;
    }

    static class ScaleFactors {
        float scaleX = 1;
        float scaleY = 1;
    }

}
