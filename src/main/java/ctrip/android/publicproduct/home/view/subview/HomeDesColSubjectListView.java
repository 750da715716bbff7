/*
 * A vertical list of subjects, one thumbnail-sized row each, where one row can be highlighted as
 * selected and tapping a row reports its position to a listener. `initView` sets the row size from
 * the screen width and installs the adapter. `setItemSelected` later moves the highlight,
 * refreshes the rows and scrolls the chosen row into view, returning how many positions the
 * selection moved. Each subject is logged once when it first scrolls into view.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.home.view.model.HomeDesColSubjectModel;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 主题列表
 */
public class HomeDesColSubjectListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Set by initView; read by the adapter and by onScroll.
     */
    private ArrayList<HomeDesColSubjectModel> subjects;
    private SubjectListAdapter adapter;
    private ItemSelectedListener itemSelectedListener;
    /**
     * A quarter of the screen width; thumbHeight keeps an 88:184 ratio to it.
     */
    private int thumbWidth;
    private int thumbHeight;

// ------------- 初始化 -------------

    public HomeDesColSubjectListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Needed for the once-per-subject show logging in onScroll.
        this.setOnScrollListener(this);
    }

    public HomeDesColSubjectListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initView(ArrayList<HomeDesColSubjectModel> subjectList) {
        // An empty or null list leaves the adapter unset, so setItemSelected needs an earlier call
        // with a non-empty list.
        if (subjectList == null || subjectList.size() <= 0) {
            return;
        }

        //初始化view
        thumbWidth = FoldScreenHelper.getScreenWidth() / 4;
        // At a 1080px width, thumbWidth is 270 and thumbHeight is 270 * 88 / 184.0 = 129.1,
        // truncated to 129.
        thumbHeight = (int) (thumbWidth * 88 / 184.0f);

        subjects = subjectList;
        adapter = new SubjectListAdapter();
        this.setAdapter(adapter);
    }

    private class SubjectListAdapter extends BaseAdapter {

        /**
         * -1 means no row is highlighted, so a first setItemSelected(0) returns 1.
         */
        public int selectedIndex = -1;

        @Override
        public int getCount() {
            return subjects.size();
        }

        @Override
        public Object getItem(int position) {
            return subjects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final SubjectHolder holder;
            final HomeDesColSubjectModel subject = subjects.get(position);

            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(553844834, parent, false);
                holder = new SubjectHolder();
                holder.selectedMark = convertView.findViewById(R.id.home_destination_subject_slected_mark);
                holder.titleView = (TextView) convertView.findViewById(R.id.home_destination_subject_title);
                holder.imageView = (ImageView) convertView.findViewById(R.id.home_destination_subject_img);
                // Passes thumbWidth and the same 88/184 ratio used for thumbHeight.
                HomeViewUtil.setViewWidthByRatio(convertView, thumbWidth, 0.47826087F);

                convertView.setTag(holder);
            } else {
                holder = (SubjectHolder) convertView.getTag();
            }

            holder.titleView.setText(subject.getSubject());

            // Both branches set the mark, colour and background, since a recycled row may carry
            // the other state.
            if (position == selectedIndex) {
                holder.selectedMark.setVisibility(View.VISIBLE);
                holder.titleView.setTextColor(0xFF66A0FF);
                convertView.setBackgroundResource(554172420);
            } else {
                holder.selectedMark.setVisibility(View.GONE);
                holder.titleView.setTextColor(0xFF333333);
                convertView.setBackgroundColor(0xFFFFFFFF);
            }

            // Without a tag image the image view is hidden. Otherwise the image loads with memory
            // and disk caching in RGB_565, using the same drawable for loading, failure and an
            // empty URI.
            if (StringUtil.emptyOrNull(subject.getTagImage())) {
                holder.imageView.setVisibility(View.GONE);
            } else {
                holder.imageView.setVisibility(VISIBLE);

                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(2131100188)           // Image Is loading
                        .showImageOnFail(2131100188)              // Image for error
                        .showImageForEmptyUri(2131100188)         // empty Uri
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .setBitmapConfig(Bitmap.Config.RGB_565)
                        .build();

                CommonImageLoader.displayDrawableImage(subject.getTagImage(), holder.imageView, options);
            }

            // Set again on every bind so the listener reports this row's current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemSelectedListener != null) {
                        itemSelectedListener.onItemSelected(position);
                    }
                }
            });

            return convertView;
        }

        public void setSelectedIndex(int index) {
            selectedIndex = index;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }
    }

    public class SubjectHolder {
        public View selectedMark;
        public TextView titleView;
        public ImageView imageView;
    }

// ------------- 事件接口定义 -------------

    /**
     * 设置item选中监听
     */
    public void setItemSelectedListener(ItemSelectedListener itemListener) {
        this.itemSelectedListener = itemListener;
    }

    public interface ItemSelectedListener {
        public void onItemSelected(int pos);
    }

    /**
     * item状态刷新
     *
     * @return 与之前选中位置的差值，0 表示已经选中过
     */
    public int setItemSelected(int pos) {
        // Positive when moving down the list and negative when moving up; 0 means pos is already
        // selected and nothing changes.
        int dis = pos - adapter.getSelectedIndex();

        if (dis != 0) {
            adapter.setSelectedIndex(pos);
            adapter.notifyDataSetChanged();

            // Finds the row among on-screen children; null when it is off screen.
            View view = getChildAt(pos - getFirstVisiblePosition());
            if (view != null) {
                // A row whose top is closer than thumbHeight to the list top is brought to one
                // thumbHeight below it, e.g. top 40 with thumbHeight 129 scrolls by -89. A row cut
                // off at the bottom is scrolled up by the overflow.
                if (view.getY() < thumbHeight) {
                    smoothScrollBy((int) (view.getY() - thumbHeight), 300);
                } else {
                    if (view.getBottom() > getHeight()) {
                        smoothScrollBy(view.getBottom() - getHeight(), 300);
                    }
                }
            } else {
                // Off-screen rows use an estimate of one thumbHeight per position: moving from 2
                // to 7 with thumbHeight 129 scrolls 645px.
                smoothScrollBy(dis * thumbHeight, 300);
            }
        }

        return dis;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Positions here equal data indices because this list has no header.
        for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {

            if (i >= 0 && i < subjects.size()) {

                HomeDesColSubjectModel model = subjects.get(i);
                if (model != null && !model.isShown()) {
                    // 打日志
                    HashMap<String, Object> paramsMap = new HashMap<String, Object>();
                    paramsMap.put("MID", model.getSubjectID());
                    HomeTrackUtil.logTrace("o_discovery_inspiration_destination_list__show", paramsMap);
                    model.setIsShown(true);
                }
            }
        }
    }
}
