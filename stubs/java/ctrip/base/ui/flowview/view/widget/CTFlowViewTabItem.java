// Stand-in for the framework's flow view CTFlowViewTabItem: one cell of a topic tab row, holding its tab and the tab's
// view.
package ctrip.base.ui.flowview.view.widget;

import android.content.Context;
import android.widget.FrameLayout;

import ctrip.base.ui.flowview.data.CTFlowViewTopicTab;

public class CTFlowViewTabItem extends FrameLayout {

    private CTFlowViewTopicTab tab;
    private CTFlowViewTopicBaseTabView tabView;

    public CTFlowViewTabItem(Context context) {
        super(context);
    }

    public void setTab(CTFlowViewTopicTab tab) {
        this.tab = tab;
        if (tabView != null) {
            tabView.setTab(tab);
        }
    }

    public CTFlowViewTopicTab getTab() {
        return tab;
    }

    void setTabView(CTFlowViewTopicBaseTabView view) {
        if (tabView != null) {
            removeView(tabView);
        }
        tabView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (tab != null) {
            view.setTab(tab);
        }
    }

    CTFlowViewTopicBaseTabView getTabView() {
        return tabView;
    }
}
