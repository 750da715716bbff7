// Stand-in for the framework's flow view CTFlowViewFilterTabLayout: the row of filter tabs above a flow feed. A tap opens
// a tab (the callback gets the tab and true), a second tap on the open tab closes it (false); a tab with a selected tag
// is highlighted.
package ctrip.base.ui.flowview.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ctrip.base.ui.flowview.data.CTFlowViewFilterTabModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class CTFlowViewFilterTabLayout extends LinearLayout {

    private static final int COLOR_NORMAL = 0xff333333;
    private static final int COLOR_ACTIVE = 0xff0086f6;

    private final List<TextView> tabViews = new ArrayList<>();
    private List<CTFlowViewFilterTabModel> tabs = new ArrayList<>();
    private Function2<CTFlowViewFilterTabModel, Boolean, Unit> callback;
    private int openIndex = -1;

    public CTFlowViewFilterTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setTabs(List<CTFlowViewFilterTabModel> tabs, Function2<CTFlowViewFilterTabModel, Boolean, Unit> callback) {
        this.tabs = tabs == null ? new ArrayList<CTFlowViewFilterTabModel>() : tabs;
        this.callback = callback;
        openIndex = -1;
        removeAllViews();
        tabViews.clear();
        for (int i = 0; i < this.tabs.size(); i++) {
            final int index = i;
            TextView tabView = new TextView(getContext());
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(index);
                }
            });
            tabViews.add(tabView);
            addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        invalidateAllTab();
    }

    private void onTabClick(int index) {
        CTFlowViewFilterTabModel tab = tabs.get(index);
        boolean open = openIndex != index;
        openIndex = open ? index : -1;
        invalidateAllTab();
        if (callback != null) {
            callback.invoke(tab, open);
        }
    }

    /**
     * Closes the open tab.
     */
    public void dismissTabFilter() {
        openIndex = -1;
        invalidateAllTab();
    }

    /**
     * Redraws every tab: its title, highlighted when open or when it has a selected tag.
     */
    public void invalidateAllTab() {
        for (int i = 0; i < tabViews.size(); i++) {
            CTFlowViewFilterTabModel tab = tabs.get(i);
            TextView view = tabViews.get(i);
            String title = TextUtils.isEmpty(tab.getTitle()) ? tab.getId() : tab.getTitle();
            view.setText(i == openIndex ? title + " \u25b4" : title + " \u25be");
            view.setTextColor(i == openIndex || tab.hasSelection() ? COLOR_ACTIVE : COLOR_NORMAL);
        }
    }
}
