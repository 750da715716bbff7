/*
 * Grid of utility entries whose list comes from HomeDisGlobalFun.getDatas() when the view is
 * built, not from callers. init loads that list and inflates the layout; onFinishInflate then
 * finds the grid and attaches a GlobalFunAdapter over the same list, plus a click listener. Both
 * the adapter and the click handler index funList by grid position, so the list must not change
 * while the grid shows it. A tap logs the entry's own action code and opens its URL in the H5
 * container, but only when the URL is not blank.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.publicproduct.home.view.model.HomeDisGlobalFun;
import ctrip.android.publicproduct.home.view.model.HomeDisGlobalFunModel;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import ctrip.android.publicproduct.R;

/**
 * 发现目的地内的实用工具
 */
public class HomeDisGlobalFunView extends LinearLayout {

    private Context context;
    private ArrayList<HomeDisGlobalFunModel> funList;
    private HomeDiscoverGridView gridView;
    private LayoutInflater inflater;

    public HomeDisGlobalFunView(Context context) {
        this(context, null);
    }

    public HomeDisGlobalFunView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeDisGlobalFunView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        context = getContext();
        // The list is loaded before inflation so it is ready when onFinishInflate attaches the
        // adapter.
        funList = HomeDisGlobalFun.getDatas();   // 获取数据
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.home_dis_global_gridview_layout, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        gridView = (HomeDiscoverGridView) findViewById(R.id.home_dis_global_fun_gv);
        gridView.setAdapter(new GlobalFunAdapter());

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position maps straight to funList because the adapter shows every entry
                // in list order.
                String url = funList.get(position).getUrl();
                if (StringUtil.isNotBlank(url)) {
                    HomeTrackUtil.logClick(funList.get(position).getActionsCode());
                    CtripH5Manager.openUrl(context, url, null);
                }
            }
        });
    }

    /**
     * Adapter over the outer view's funList and inflater. It keeps no data of its own, so getCount
     * and getView always reflect that list.
     */
    public class GlobalFunAdapter extends BaseAdapter {

        /**
         * Caches the icon and title views of a row so recycled rows skip the view lookups.
         */
        class ViewHolder {
            public SVGImageView icon;
            public TextView title;

            public ViewHolder(View view) {
                icon = (SVGImageView) view.findViewById(R.id.home_dis_global_fun_item_image);
                title = (TextView) view.findViewById(R.id.home_dis_global_fun_item_title);
            }
        }

        @Override
        public int getCount() {
            return funList.size();
        }

        @Override
        public Object getItem(int position) {
            return getModel(position);
        }

        public HomeDisGlobalFunModel getModel(int position) {
            return funList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // A new row is inflated and tagged with its holder, while a recycled row reuses the
            // holder stored in its tag. Every row handed back must therefore have been created
            // here.
            if (convertView == null) {
                view = inflater.inflate(R.layout.home_dis_global_fun_item_layout, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            HomeDisGlobalFunModel model = funList.get(position);
            // Both the icon and the title are rewritten for each position, which keeps a recycled
            // row from showing an earlier entry.
            holder.icon.setSvgSrc(model.getIcon(), context);
            holder.title.setText(model.getTitle());

            return view;
        }
    }
}
