package ctrip.android.publicproduct.secondhome.flowview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class ToggleScrollLinearLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled = true;

    public ToggleScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        // Both the flag and the base orientation must allow it, so a horizontal layout never
        // scrolls vertically.
        return scrollEnabled && super.canScrollVertically();
    }

}
