/*
 * Base for flow holders that fill a whole row. If the item view already carries
 * StaggeredGridLayoutManager layout params at construction, they are marked full-span; null or
 * other params are left alone.
 */
package ctrip.android.publicproduct.secondhome.flowview.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 流式瀑布流全span ViewHolder基类
 * 自动设置StaggeredGridLayoutManager的全span
 */
public abstract class FullSpanViewHolder extends FlowItemViewHolder2 {

    public FullSpanViewHolder(View itemView) {
        super(itemView);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }
}
