// Stand-in for the framework's CtripSharkAnimation: shakes a view, rotating it back and forth about its centre.
package ctrip.android.basebusiness.ui.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CtripSharkAnimation extends Animation {

    private static final int SHAKES = 4;

    private float rotateDegree = 5;
    private float pivotX;
    private float pivotY;

    public CtripSharkAnimation(View view, long duration, int repeatCount) {
        setDuration(duration);
        setRepeatCount(repeatCount);
    }

    public void setRotateDegree(float degree) {
        this.rotateDegree = degree;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        pivotX = width / 2f;
        pivotY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = (float) (rotateDegree * Math.sin(interpolatedTime * SHAKES * 2 * Math.PI));
        t.getMatrix().setRotate(degrees, pivotX, pivotY);
    }
}
