// Stand-in for the framework's flow view CTFlowViewTopicBaseTabView: the view of one topic tab; it keeps its tab, its
// place in the row (first, last) and the tabs' look.
package ctrip.base.ui.flowview.view.widget;

import android.content.Context;
import android.widget.FrameLayout;

import ctrip.base.ui.flowview.data.CTFlowTopicTabConfigModel;
import ctrip.base.ui.flowview.data.CTFlowViewTopicTab;

public class CTFlowViewTopicBaseTabView extends FrameLayout {

    protected CTFlowViewTopicTab tab;
    protected CTFlowTopicTabConfigModel config;
    protected boolean isFirst;
    protected boolean isLast;

    public CTFlowViewTopicBaseTabView(Context context) {
        super(context);
    }

    public void setTab(CTFlowViewTopicTab tab) {
        this.tab = tab;
    }

    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }

    public void setConfig(CTFlowTopicTabConfigModel config) {
        this.config = config;
    }
}
