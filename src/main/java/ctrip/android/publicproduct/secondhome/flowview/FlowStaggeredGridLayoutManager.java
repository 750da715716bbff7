/*
 * Staggered grid layout manager that catches exceptions thrown during child layout and can be
 * switched to ignore item-update notifications. The switch only turns updates off; nothing here
 * turns them back on.
 */
package ctrip.android.publicproduct.secondhome.flowview;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import ctrip.foundation.util.LogUtil;

public class FlowStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    /**
     * Once disableItemUpdates sets this to false, it stays false for the life of this instance.
     */
    private boolean itemUpdatesEnabled = true;
    public FlowStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An exception thrown by the superclass layout is logged and swallowed, so that layout
        // pass is left incomplete.
        try {
            super.onLayoutChildren(recycler, state);
        }  catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            LogUtil.d("FlowStaggeredGridLayoutManager","IndexOutOfBoundsException");
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void disableItemUpdates(){
        itemUpdatesEnabled = false;
    }

    @Override
    public void onItemsUpdated(RecyclerView recyclerView, int positionStart, int itemCount, Object payload) {
        // When updates are disabled, onItemsUpdated calls with any payload are dropped and never
        // reach the superclass.
        if(itemUpdatesEnabled)
            super.onItemsUpdated(recyclerView, positionStart, itemCount, payload);
    }

}
