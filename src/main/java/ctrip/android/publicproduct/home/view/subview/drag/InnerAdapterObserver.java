package ctrip.android.publicproduct.home.view.subview.drag;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Passes a wrapped adapter's change notices on to the wrapper of the drag lists. Inner items keep
 * their positions in the wrapper and the hint is last, so the positions go on unchanged.
 */
class InnerAdapterObserver extends RecyclerView.AdapterDataObserver {
    private final RecyclerView.Adapter<?> wrapper;

    InnerAdapterObserver(RecyclerView.Adapter<?> wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onChanged() {
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        wrapper.notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        wrapper.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        wrapper.notifyItemRangeRemoved(positionStart, itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        wrapper.notifyItemMoved(fromPosition, toPosition);
    }
}
