/*
 * Lets the user paint red marks or mosaic patches over a screenshot with a finger, then exports
 * the result as JPEG. Three bitmaps share one size: the original, a pixelated copy built on the
 * first onDraw, and an edited copy that strokes are drawn onto. Each draw paints the edited bitmap
 * over the mosaic one. Mark strokes paint red onto the edited copy, while mosaic strokes clear its
 * pixels so the mosaic below shows through. Each touch gesture becomes a Stroke in savePath; undo
 * rebuilds the edited copy from the original, and onDraw then replays the remaining strokes.
 */
package ctrip.android.publicproduct.feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import ctrip.android.publicproduct.home.view.utils.FileDirs;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CtripCaptureView extends View {

    private Context context;
    private Path currentPath;
    /**
     * originalBitmap is only read after construction; it is the base that undo and redo copy back
     * into editedBitmap.
     */
    private Bitmap originalBitmap, mosaicBitmap;
    private Bitmap editedBitmap;
    private Canvas editCanvas;
    private Paint paint = new Paint();
    /**
     * Defers pixelation to the first onDraw, so the constructor returns without doing the
     * per-block work of getMosaic.
     */
    private boolean firstDraw = true;

    private int screenWidth;
    private int screenHeight;
    private float density;
    /**
     * strokeWidth and mosaicStrokeWidth are 1.5dp and 15dp converted to pixels, e.g. 4.5 and 45 at
     * density 3.
     */
    private float strokeWidth;
    private float mosaicStrokeWidth;
    private CaptureListener captureListener;
    private Paint strokePaint;
    private Canvas mosaicCanvas;
    private Stroke currentStroke;

    /**
     * Each stroke keeps its own Paint. setPainStrokeWidth builds a new Paint instead of changing
     * the old one, so replayed strokes keep the brush they were drawn with.
     */
    private class Stroke {
        public Path path;
        public float strokeWidth;
        public Paint paint;
    }

    // 保存path路径的集合,用List集合来模拟栈
    public List<Stroke> savePath;

    /**
     * Both working bitmaps start as ARGB_8888 copies of the input, drawn through their own
     * canvases, so edits never touch the input bitmap.
     */
    public CtripCaptureView(Context context, Bitmap bitmap, DisplayMetrics dm) {
        super(context);
        this.context = context;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
        strokeWidth = 1.5f * density;
        mosaicStrokeWidth = 15f * density;
        originalBitmap = bitmap;

        mosaicBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        editedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        editCanvas = new Canvas(editedBitmap);
        editCanvas.drawBitmap(bitmap, 0, 0, null);

        mosaicCanvas = new Canvas(mosaicBitmap);
        mosaicCanvas.drawBitmap(bitmap, 0, 0, null);

        // The default brush is the red mark brush, the same one setPainStrokeWidth(true) builds.
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.SQUARE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(0xFFDD2518);


        savePath = new ArrayList<Stroke>();// 保存Path路径的集合

    }

    @Override
    public void onDraw(Canvas canvas) {
        // This branch replaces mosaicBitmap with its pixelated version and draws without replaying
        // any strokes.
        if (firstDraw) {
            firstDraw = false;
            long start = System.currentTimeMillis();
            mosaicBitmap = getMosaic(mosaicBitmap);
            Matrix matrix = new Matrix();
            LogUtil.d("buge_log", "original size = " + originalBitmap.getByteCount() + "mosaic size = " + mosaicBitmap.getByteCount() +
                    " mosaic time = " + (System.currentTimeMillis() - start));
            canvas.drawBitmap(mosaicBitmap, matrix, null);
            canvas.drawBitmap(editedBitmap, matrix, null);
        } else {
            Matrix matrix = new Matrix();
            // 重新绘制已保存的Path
            for (Stroke stroke : savePath) {
                editCanvas.drawPath(stroke.path, stroke.paint);
            }
            canvas.drawBitmap(mosaicBitmap, matrix, null);
            canvas.drawBitmap(editedBitmap, matrix, null);
        }
    }

    // 定义两个全局变量
    private float lastX;
    private float lastY;

    /**
     * Adding the stroke at touch down makes it visible and undoable before the finger lifts.
     */
    private void touchDown(float x, float y) {
        // 将Path起点移到按下的位置
        currentPath.moveTo(x, y);

        // 记录当前笔画
        savePath.add(currentStroke);

        // 记录x与y的值
        lastX = x;
        lastY = y;
    }

    private void touchMove(float x, float y) {
        // Moves under 4 px on both axes are ignored, and lastX/lastY stay where they were, so
        // small moves add up until one axis reaches 4. Each accepted move curves to the midpoint
        // of the last and new points, using the last point as control: from (10,10) to (20,14) it
        // adds a quad ending at (15,12).
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(lastY - y);

        // 判断此次与上次之间的距离,大于最小间隔的时候，我们可以在添加一个过渡点
        if (dx >= 4 || dy >= 4) {
            // lastX+x)/2以及(lastY+y)/2即为两个相邻的触摸点的中点。
            currentPath.quadTo(lastX, lastY, (lastX + x) / 2,
                    (lastY + y) / 2);// 贝塞尔曲线
            lastX = x;
            lastY = y;
        }
    }

    private void touchUp() {
    }

    /**
     * Resets editedBitmap to the original before dropping the last stroke; invalidate then lets
     * onDraw replay the rest. With no strokes, the reset still happens but no redraw is requested.
     */
    public void undo() {
        editedBitmap.eraseColor(0x00FFFFFF);
        editCanvas.setBitmap(editedBitmap);
        editCanvas.drawBitmap(originalBitmap, new Matrix(), null);
        if (savePath != null && savePath.size() > 0) { //  如果path的大小大于0,那么我们可以撤消,移除最后添加的出去
            savePath.remove(savePath.size() - 1);
            invalidate();
        }
    }

    /**
     * Resets the edited bitmap to the original and drops every stroke, discarding all marks and
     * mosaic patches.
     */
    public void redo() {
        editedBitmap.eraseColor(0x00FFFFFF);
        editCanvas.setBitmap(editedBitmap);
        editCanvas.drawBitmap(originalBitmap, new Matrix(), null);
        savePath.clear();//清空所有
        invalidate();
    }

    /**
     * saveLayer opens a transparent layer, so drawing editedBitmap with DST_OVER simply fills it.
     * Restoring then blends the layer over the mosaic copy, giving the same stack onDraw shows,
     * with cleared pixels revealing the mosaic. The JPEG at quality 50 goes to both a byte array
     * and CTRIP/shot.jpg; write errors are only printed, and the bytes are still returned.
     */
    public byte[] save() {
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        Bitmap saveBitmap = mosaicBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(saveBitmap);
        int layer = canvas.saveLayer(0f, 0f, saveBitmap.getWidth(), saveBitmap.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(editedBitmap, 0, 0, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(layer);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        saveBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);

        String shotFullPath = FileDirs.getHomeDir() + "/CTRIP/shot.jpg";
        try {
            FileDirs.ensureParentDir(shotFullPath);
            FileOutputStream fos = new FileOutputStream(new File(shotFullPath));
            saveBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return baos.toByteArray();
    }

    /**
     * Builds the same composite as save and writes it to CTRIP/bug/<n>.jpg, where n is the stored
     * counter plus one: a stored 3 gives 4.jpg and stores 4. The counter is stored before the
     * write, so a failed write still uses up its number. On failure it shows a toast and returns
     * null; on success it adds the file to the media store, asks the scanner to index it, shows a
     * toast and returns the JPEG bytes.
     */
    public byte[] saveBugImg() {
        byte[] result = null;
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        Bitmap saveBitmap = mosaicBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(saveBitmap);
        int layer = canvas.saveLayer(0f, 0f, saveBitmap.getWidth(), saveBitmap.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(editedBitmap, 0, 0, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(layer);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        saveBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        long num = SharedPreferenceUtil.getLong("bug_image_num", 0);
        ++num;
        String shotFullPath = FileDirs.getHomeDir() + "/CTRIP/bug";

        File destDir = new File(shotFullPath);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        shotFullPath = shotFullPath + "/" + num + ".jpg";
        SharedPreferenceUtil.putLong("bug_image_num", num);

        File file = new File(shotFullPath);
        try {

            FileOutputStream fos = new FileOutputStream(file);
            saveBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.flush();
            fos.close();
            //保存图片后发送广播通知更新数据库
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            return result;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
        result = baos.toByteArray();
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning true for every event keeps this view receiving the move and up events of each
        // gesture. Actions other than down, move and up, such as cancel, change nothing.
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (captureListener != null) captureListener.onStrokeStart();
                // A new Path and Stroke per gesture capture the brush that is current at touch
                // down, so switching brush mid-gesture only affects the next stroke.
                currentPath = new Path();
                currentStroke = new Stroke();
                currentStroke.path = currentPath;
                currentStroke.paint = strokePaint;
                currentStroke.strokeWidth = strokePaint.getStrokeWidth();
                touchDown(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touchUp();
                if (captureListener != null) captureListener.onStrokeEnd();
                invalidate();
                break;
        }
        return true;
    }

    public void setCaptureLister(CaptureListener listener) {
        captureListener = listener;
    }

    /**
     * true selects the thin red mark brush. false selects a 15dp brush whose zero alpha, combined
     * with DST_IN, multiplies the edited bitmap's alpha by zero along the stroke, clearing it so
     * the mosaic shows.
     */
    public void setPainStrokeWidth(boolean isMark) {

        if (isMark) {
            strokePaint = new Paint();
            strokePaint.setAntiAlias(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
            strokePaint.setStrokeCap(Paint.Cap.SQUARE);
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setColor(0xFFDD2518);
        } else {
            strokePaint = new Paint();
            strokePaint.setAlpha(0x00);
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            strokePaint.setAntiAlias(true);
            strokePaint.setDither(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
            strokePaint.setStrokeCap(Paint.Cap.SQUARE);
            strokePaint.setStrokeWidth(mosaicStrokeWidth);
        }
    }

    /**
     * Splits the bitmap into square blocks one fiftieth of the width wide and fills each block
     * with the colour of its top-left pixel. For width 1080 the block is 21 px, 52 blocks span the
     * width, and the last block is clipped from 1092 to 1080. row counts blocks across the width
     * and col counts them down the height.
     */
    public static Bitmap getMosaic(Bitmap bm) {
        int m_miniwidth;
        int width = bm.getWidth();
        int height = bm.getHeight();
        m_miniwidth = width / 50;
        Bitmap m_bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(m_bitmap);

        int row = (int) Math.ceil(width / (float) m_miniwidth);
        int col = (int) Math.ceil(height / (float) m_miniwidth);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                int color = bm.getPixel(i * m_miniwidth, j * m_miniwidth);
                int left = i * m_miniwidth;
                int top = j * m_miniwidth;
                int right = (i + 1) * m_miniwidth;
                if (right > width) {
                    right = width;
                }
                int bottom = (j + 1) * m_miniwidth;
                if (bottom > height) {
                    bottom = height;
                }
                Rect rect = new Rect(left, top, right, bottom);
                paint.setColor(color);
                canvas.drawRect(rect, paint);
            }
        }
        canvas.save();
        return m_bitmap;
    }

    /**
     * onStrokeStart fires at touch down before the new stroke exists; onStrokeEnd fires at touch
     * up, after the stroke is in savePath.
     */
    public interface CaptureListener {
        void onStrokeStart();

        void onStrokeEnd();
    }

}
