/*
 * An ImageView that prepares a move-and-fade between an on-screen rectangle and a full-width area
 * at the top of the screen. getImageLocation records a view's screen position and size in a
 * ViewLocation. startTransform2 takes such a location and a target height, builds start bounds
 * from the location and end bounds at the top-left corner spanning the screen width, and
 * configures a 500 ms ValueAnimator over those bounds. The animator's holders run from the end
 * bounds back to the start bounds, with alpha falling from 255 to 0.
 */
package ctrip.android.publicproduct.discovery.detail.view;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import ctrip.android.publicproduct.discovery.data.model.ViewLocation;

public class SmoothView extends ImageView {

    public static final int STATE_TRANSFORM_IN = 1;
    public static final int STATE_TRANSFORM_OUT = 2;


    private int mode = 0;
    private boolean running = false;

    private final int backgroundColor = 0xff000000;

    private int sourceHeight, sourceWidth;
    private int sourceTop;

    private int targetWidth;

    private int state = 0;
    private boolean ready = false;
    private boolean clipped = false;


    public SmoothView(Context context) {
        super(context);
        init();
    }

    public SmoothView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmoothView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {

    }

    /**
     * Copies the location's size and top into fields, then describes both rectangles in a
     * TransformParams. Each holder names a property and goes from its end value to its start
     * value; for example, width goes from the screen width down to the location's width, eased by
     * AccelerateDecelerateInterpolator.
     */
    public void startTransform2(ViewLocation location, int targetViewHeight) {
        sourceWidth = location.getLocationW();
        sourceHeight = location.getLocationH();
        targetWidth = location.getLocationW();
        sourceTop = location.getLocationY();

        TransformParams transformParams = new TransformParams();
        transformParams.startBounds = new Bounds();
        transformParams.startBounds.left = location.getLocationX();
        transformParams.startBounds.top = location.getLocationY();
        transformParams.startBounds.width = location.getLocationW();
        transformParams.startBounds.height = location.getLocationH();

        transformParams.endBounds = new Bounds();
        transformParams.endBounds.left = 0;
        transformParams.endBounds.top = 0;
        transformParams.endBounds.width = getSwidth();
        transformParams.endBounds.height = targetViewHeight;

        ValueAnimator mPropertyAnimatorStart = new ValueAnimator();
        mPropertyAnimatorStart.setDuration(500);
        mPropertyAnimatorStart.setInterpolator(new AccelerateDecelerateInterpolator());
        mPropertyAnimatorStart
                .setValues(PropertyValuesHolder.ofFloat("scale", transformParams.endScale, transformParams.startScale),
                        PropertyValuesHolder.ofFloat("left", transformParams.endBounds.left, transformParams.startBounds.left),
                        PropertyValuesHolder.ofFloat("top", transformParams.endBounds.top, transformParams.startBounds.top),
                        PropertyValuesHolder.ofFloat("width", transformParams.endBounds.width, transformParams.startBounds.width),
                        PropertyValuesHolder.ofFloat("height", transformParams.endBounds.height, transformParams.startBounds.height),
                        PropertyValuesHolder.ofInt("alpha", 255, 0));
    }


    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    public int dip2px(int dpValue) {
        // Adds 0.5 before truncating, which rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, so 28.
        return (int) (dpValue * getDensity() + 0.5);
    }

    /**
     * 获取屏幕宽度（像素）
     */
    public int getSwidth() {
        // Width of the display in pixels, used as the end width of the transform.
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    private float getDensity() {
        return getContext().getResources().getDisplayMetrics().density;
    }

    public static ViewLocation getImageLocation(View view) {
        int[] location = new int[2];
        // Uses screen coordinates rather than coordinates within the parent, so the rectangle
        // matches the end bounds, which are measured from the screen's top-left corner.
        view.getLocationOnScreen(location);
        int width = view.getWidth();
        int height = view.getHeight();
        ViewLocation originLocation = new ViewLocation();
        originLocation.setLocationX(location[0]);
        originLocation.setLocationY(location[1]);
        originLocation.setLocationW(width);
        originLocation.setLocationH(height);
        return originLocation;
    }

    /**
     * A rectangle given as left/top plus size, in float pixels. clone copies all four floats, and
     * since none is a reference, the copy is independent.
     */
    private class Bounds implements Cloneable {
        float left, top, width, height;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("[").append("left:").append(left).append(" top:").append(top).append(" width:").append(width).append(" height:")
                    .append(height)
                    .append("]");
            return sb.toString();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    /**
     * Pairs the starting rectangle with the ending rectangle, plus a scale for each end, for
     * startTransform2 to feed into the animator.
     */
    private class TransformParams {
        float startScale;
        float endScale;
        Bounds startBounds;
        Bounds endBounds;
    }


}
