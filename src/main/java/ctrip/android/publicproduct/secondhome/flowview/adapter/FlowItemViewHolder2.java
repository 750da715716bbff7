package ctrip.android.publicproduct.secondhome.flowview.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import ctrip.android.publicproduct.home.view.model.FlowItemModel;
import ctrip.base.ui.flowview.data.CTFlowViewTopicTab;

/**
 * 自绑定的瀑布流卡片ViewHolder基类
 * SecondHomeFlowAdapter hands these holders their item on bind and tells them when they attach and
 * detach; the home page passes its resume and pause on to them.
 */
public abstract class FlowItemViewHolder2 extends RecyclerView.ViewHolder {

    public FlowItemViewHolder2(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(CTFlowViewTopicTab topicTab, FlowItemModel flowItem);

    public void onResume() {
    }

    public void onPause() {
    }

    public void onAttached() {
    }

    public void onDetached() {
    }

    /**
     * The adapter does not reset the span of these holders on attach, so a card holder keeps
     * itself in one column here; FullSpanViewHolder spans all columns instead.
     */
    protected void setupItemView(View itemView) {
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(false);
        }
    }
}
