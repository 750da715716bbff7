// Stand-in for the framework's rounding of a loaded image: corner radius (one for all corners, or one per
// corner), border width and border colour.
package ctrip.business.imageloader;

public class RoundParams {
    private final float radius;
    private final float borderWidth;
    private final int borderColor;
    private float[] cornersRadii;

    public RoundParams(float radius, float borderWidth, int borderColor) {
        this.radius = radius;
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    /** Clockwise from the top left corner. */
    public void setCornersRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        cornersRadii = new float[]{topLeft, topRight, bottomRight, bottomLeft};
    }

    /** Radii of the four corners, clockwise from the top left. */
    float[] radii() {
        return cornersRadii != null ? cornersRadii.clone() : new float[]{radius, radius, radius, radius};
    }

    float borderWidth() {
        return borderWidth;
    }

    int borderColor() {
        return borderColor;
    }
}
