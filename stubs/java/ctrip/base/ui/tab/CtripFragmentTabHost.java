// Stand-in for the framework's CtripFragmentTabHost: the home's bottom tab host. It keeps a fragment class per tab tag
// and shows the current tab's fragment in its content frame (the child with the host id 0x7f090810, made if the layout
// has none); a tab without a class stays empty. Tab views and their clicks belong to the page.
package ctrip.base.ui.tab;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CtripFragmentTabHost extends LinearLayout {

    /** Host id of the frame the tab fragments show in. */
    private static final int TAB_CONTENT_ID = 0x7f090810;

    public interface CtripTabHostListener {
        void onTabClick(int index, String tag);

        void onTabChange(int index, String tag);
    }

    public static final class TabInfo {
        public final String tag;
        public final Class<?> clss;
        public final Bundle args;
        public Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    private final Map<String, TabInfo> tabs = new LinkedHashMap<>();
    private final List<String> tabTags = new ArrayList<>();
    private FragmentManager fragmentManager;
    private Context context;
    private TabInfo currentTab;
    private CtripTabHostListener listener;

    public CtripFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addTab(String tag, Class<?> clss, Bundle args) {
        TabInfo old = tabs.get(tag);
        TabInfo info = new TabInfo(tag, clss, args);
        if (old != null) {
            info.fragment = old.fragment;
        }
        tabs.put(tag, info);
        if (currentTab != null && currentTab.tag.equals(tag)) {
            currentTab = null;
            setCurrentTabByTag(tag);
        }
    }

    /**
     * Sets the fragment manager and the order of the tabs, and shows the first tab.
     */
    public void setUp(Context context, FragmentManager fragmentManager, String[] tags, boolean isHomeRoot) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        tabTags.clear();
        if (tags != null) {
            for (String tag : tags) {
                tabTags.add(tag);
            }
        }
        for (TabInfo info : tabs.values()) {
            info.fragment = fragmentManager.findFragmentByTag(info.tag);
        }
        if (currentTab == null && !tabTags.isEmpty()) {
            setCurrentTabByTag(tabTags.get(0));
        }
    }

    public void setCtripTabHostListener(CtripTabHostListener listener) {
        this.listener = listener;
    }

    public TabInfo getCurrentTab() {
        return currentTab;
    }

    public String getCurrentTabTag() {
        return currentTab == null ? "" : currentTab.tag;
    }

    public void setCurrentTabByTag(String tag) {
        TabInfo next = tabs.get(tag);
        if (next == null || next == currentTab || fragmentManager == null) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (currentTab != null && currentTab.fragment != null) {
            ft.hide(currentTab.fragment);
        }
        if (next.clss != null) {
            if (next.fragment == null) {
                next.fragment = fragmentManager.getFragmentFactory().instantiate(context.getClassLoader(), next.clss.getName());
                next.fragment.setArguments(next.args);
                ft.add(getContentId(), next.fragment, next.tag);
            } else if (next.fragment.isAdded()) {
                ft.show(next.fragment);
            } else {
                ft.add(getContentId(), next.fragment, next.tag);
            }
        }
        ft.commitAllowingStateLoss();
        currentTab = next;
        if (listener != null) {
            listener.onTabChange(tabTags.indexOf(tag), tag);
        }
    }

    private int getContentId() {
        View content = findViewById(TAB_CONTENT_ID);
        if (content == null) {
            FrameLayout frame = new FrameLayout(getContext());
            frame.setId(TAB_CONTENT_ID);
            addView(frame, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        return TAB_CONTENT_ID;
    }
}
