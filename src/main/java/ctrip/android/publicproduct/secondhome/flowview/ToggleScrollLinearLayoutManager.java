/*
 * A vertical linear layout manager whose vertical scrolling is controlled by a boolean flag, which
 * starts enabled.
 */
package ctrip.android.publicproduct.secondhome.flowview;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;

public class ToggleScrollLinearLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled = true;

    public ToggleScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        // Returns false whenever the flag is cleared, whatever the orientation.
        return scrollEnabled && super.canScrollVertically();
    }

}
