// Stand-in for the framework's SVGImageView: an ImageView for the app's vector icons. An icon source that is a drawable
// shows as the image; one kept as text (a string or raw resource, the icon's glyph) is drawn centred in the icon colour.
package ctrip.android.basebusiness.ui.svg;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class SVGImageView extends ImageView {

    private final Paint glyphPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String glyph;

    public SVGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        glyphPaint.setColor(Color.BLACK);
        glyphPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSvgPaintColor(int color) {
        glyphPaint.setColor(color);
        invalidate();
    }

    public void setSvgSrc(int resId, Context context) {
        Resources resources = context.getResources();
        String type = resources.getResourceTypeName(resId);
        if ("drawable".equals(type) || "mipmap".equals(type)) {
            glyph = null;
            setImageResource(resId);
        } else if ("raw".equals(type)) {
            setImageDrawable(null);
            glyph = readRaw(resources, resId);
        } else {
            setImageDrawable(null);
            glyph = resources.getString(resId);
        }
        invalidate();
    }

    private static String readRaw(Resources resources, int resId) {
        try (InputStream in = resources.openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (glyph != null && !glyph.isEmpty()) {
            int size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
            glyphPaint.setTextSize(Math.max(size, 1) * 0.8f);
            float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
            float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f
                    - (glyphPaint.descent() + glyphPaint.ascent()) / 2f;
            canvas.drawText(glyph, x, y, glyphPaint);
        }
    }
}
