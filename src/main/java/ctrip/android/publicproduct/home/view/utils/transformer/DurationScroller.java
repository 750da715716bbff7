/*
 * Scroller whose scroll time depends on the distance: a full screen width takes the configured
 * duration, and shorter or longer scrolls take a proportional share of it. Both startScroll
 * overloads end in the same calculation, so any duration a caller passes in is replaced.
 */
package ctrip.android.publicproduct.home.view.utils.transformer;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import ctrip.foundation.util.DeviceUtil;

public class DurationScroller extends Scroller {

    /**
     * Milliseconds for a scroll of one screen width; the constructor always overwrites this 500.
     */
    private int duration = 500;

    public DurationScroller(Context context, Interpolator interpolator,
                            int duration) {
        super(context, interpolator);
        this.duration = duration;
    }


    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Routes through the five-argument overload, where the distance-based duration is
        // calculated.
        startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * The duration argument is ignored. Example: duration 500, dx -540, screen width 1080 gives
     * 540*500/1080 = 250 ms, and dx 0 gives 0 ms. The multiplication comes before the integer
     * division, so short scrolls are not rounded down to zero early.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy,
                            int duration) {
        //        修改这里的scroll duration
        super.startScroll(startX, startY, dx, dy, Math.abs(dx) * this.duration/ DeviceUtil.getScreenWidth());
    }


}
