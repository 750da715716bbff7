// Stand-in for the framework's info about a loaded image: its size and, for an animated GIF, an Animatable and the
// length of one run. The stand-in shows a GIF's first frame; its Animatable only keeps the started/stopped state.
package ctrip.business.imageloader.view;

import android.graphics.drawable.Animatable;

public class CtripImageInfo {
    private final int width;
    private final int height;
    private final Animatable animatable;
    private final long gifDurationMs;

    public CtripImageInfo(int width, int height, Animatable animatable, long gifDurationMs) {
        this.width = width;
        this.height = height;
        this.animatable = animatable;
        this.gifDurationMs = gifDurationMs;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Null for a still image. */
    public Animatable getAnimatable() {
        return animatable;
    }

    /** The sum of the GIF's frame delays; 0 for a still image. */
    public long getGifDurationMs() {
        return gifDurationMs;
    }
}
