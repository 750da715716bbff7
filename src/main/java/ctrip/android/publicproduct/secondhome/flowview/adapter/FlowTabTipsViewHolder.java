/*
 * Full-width holder that puts the flow item's local tab tips text into a single TextView. It
 * ignores the topic tab passed to bind.
 */
package ctrip.android.publicproduct.secondhome.flowview.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.home.view.model.FlowItemModel;
import ctrip.base.ui.flowview.data.CTFlowViewTopicTab;

/**
 * tab下额外的tips视图持有者
 */
public class FlowTabTipsViewHolder extends FullSpanViewHolder {
    private TextView tabTipsView;

    public FlowTabTipsViewHolder(@NonNull View itemView) {
        super(itemView);
        tabTipsView = itemView.findViewById(R.id.tv_ft);
    }

    @Override
    public void bind(CTFlowViewTopicTab topicTab, FlowItemModel flowItem) {
        tabTipsView.setText(flowItem.getLocalTabtips());
    }
}
