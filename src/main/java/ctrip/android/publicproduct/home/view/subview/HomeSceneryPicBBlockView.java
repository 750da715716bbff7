/*
 * Shows a scenery block as a titled header with an optional "more" link above a six-column grid of
 * cards whose spans depend on the card count. setData passes the block to the superclass, sets the
 * title and wires the more link to log a click and open its URL. It then installs a span lookup
 * for the current count and hands the block to SceneryBlockAdapter. A video card is shown, paused
 * and resumed by searching the grid's attached children for one tagged "video"; pause and resume
 * act only while hasLogged() returns true.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.publicproduct.home.view.adapter.SceneryBlockAdapter;
import ctrip.android.publicproduct.home.view.model.HomeSceneryBlockModel;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.foundation.util.DeviceUtil;

import java.util.Map;
import ctrip.android.publicproduct.R;

public class HomeSceneryPicBBlockView extends HomeSceneryView {

    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 分类标签的父布局
     */
    private View moreContainer;
    /**
     * 分类标签控件
     */
    private TextView moreTextView;
    /**
     * 分类标签旁边icon
     */
    private ImageView moreIconView;

    /**
     * 标题容器
     */
    private View titleContainer;

    /**
     * 数据网格，一行展示几个
     * RecyclerView的布局
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * RecyclerView的适配器
     */
    private SceneryBlockAdapter adapter;
    /**
     * 卡片栏的RecyclerView
     */
    private RecyclerView recyclerView;

    public HomeSceneryPicBBlockView(Context context) {
        super(context);
        initView();
    }

    /**
     * The header views are looked up before initCommonView(root) runs, so the overridden getters
     * below already return them if that call uses them.
     */
    private void initView() {
        //先加载布局
        View root = LayoutInflater.from(getContext())
                .inflate(R.layout.home_scenery_block_pic_b, this, true);
        //导入顶栏的布局文件
        titleView = root.findViewById(R.id.block_title_text);
        moreContainer = root.findViewById(R.id.block_more_container);
        moreTextView = root.findViewById(R.id.block_more_text);
        moreIconView = root.findViewById(R.id.block_more_icon);
        titleContainer = root.findViewById(R.id.block_title_container);
        initCommonView(root);

        //导入卡片栏的布局文件
        recyclerView = root.findViewById(R.id.block_recycler_view);
        adapter = new SceneryBlockAdapter();
        recyclerView.setAdapter(adapter);
        // Six columns let the span lookup in setData place one, two or three cards on a row with
        // nothing left over.
        gridLayoutManager = new GridLayoutManager(getContext(), 6);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // Adds a 1dp gap to the left of each card that does not start a row.
        recyclerView.addItemDecoration(new SpacingItemDecoration(DeviceUtil.getPixelFromDip(1)));
    }

    @Nullable
    @Override
    protected TextView getTitleView() {
        return titleView;
    }

    @Nullable
    @Override
    protected TextView getMoreTextView() {
        return moreTextView;
    }

    @Nullable
    @Override
    protected ImageView getMoreIconView() {
        return moreIconView;
    }

    @Nullable
    @Override
    protected View getTitleContainerView() {
        return titleContainer;
    }

    @Override
    public void setData(final HomeSceneryBlockModel block) {
        super.setData(block);
        //设置标题
        setTitle(block.getTitle());
        //设置右侧分类标签
        if (TextUtils.isEmpty(block.getMoreUrl())) {
            moreContainer.setVisibility(View.GONE);
        } else {
            //设置右侧分类标签的文本
            moreTextView.setText(block.getMoreText());
            // A fresh listener is set on each call and captures this block, so a reused view logs
            // and opens the latest block's data.
            moreContainer.setVisibility(View.VISIBLE);
            //设置右侧分类标签的点击事件
            moreContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //埋点后跳转
                    Map<String, Object> map = HomeIndexUtil.generateSceneryLogMap();
                    map.put("tag", block.getMoreText());
                    map.put("blocktitle", block.getLogData());
                    map.put("styletype", block.getType());
                    map.put("extension", block.getExtension());
                    HomeTrackUtil.logAction("c_2nd_block_click", map);
                    CtripH5Manager.openUrl(v.getContext(), block.getMoreUrl(), null);
                }
            });
        }
        // The span rule uses the size of the block's card list, which must be non-null; the
        // spacing decoration reads the adapter's item count instead, so the two need to agree.
        final int size = block.getHomeSceneryCardModels().size();
        //根据卡片数量决定每张卡片占用的列数（共6列）
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Spans per card out of six: 1 card fills the row, 2 or 4 cards go two per row,
                // and 3 or 6 go three per row. With 5, two cards of span 3 sit over three cards of
                // span 2. Any other count gives span 1, so six cards share each row.
                switch (size) {
                    case 1:
                        return 6;
                    case 2:
                    case 4:
                        return 3;
                    case 3:
                    case 6:
                        return 2;
                    case 5:
                        return position < 2 ? 3 : 2;
                    default:
                        return 1;
                }
            }
        });
        // The block reaches the adapter after the new lookup is installed, and the full refresh
        // lays every card out again with the new spans.
        adapter.setBlock(block);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        // The video is resumed only while hasLogged() reports true, the same state in which
        // setHasLogged shows it.
        if (hasLogged()) {
            resumeVideo();
        }
    }

    @Override
    public void onPause() {
        if (hasLogged()) {
            pauseVideo();
        }

    }

    @Override
    public void setHasLogged(boolean hasLogged) {
        super.setHasLogged(hasLogged);
        // Passing true also shows the first video card found; passing false only updates the
        // superclass.
        if (hasLogged) {
            showVideo();
        }
    }

    /**
     * Only children currently attached to the grid are searched, and only the first one tagged
     * "video" that contains a block_video_view is acted on; pauseVideo and resumeVideo use the
     * same search.
     */
    private void showVideo() {
        int childCount = recyclerView.getChildCount();
        for(int i=0; i<childCount; i++){
            View child = recyclerView.getChildAt(i);
            if("video".equals(child.getTag())){
                HomeSceneryVideoView videoView = child.findViewById(R.id.block_video_view);
                if (videoView != null) {
                    videoView.onShow();
                    return ;
                }
            }
        }
    }

    private void pauseVideo(){
        int childCount = recyclerView.getChildCount();
        for(int i=0; i<childCount; i++){
            View child = recyclerView.getChildAt(i);
            if("video".equals(child.getTag())){
                HomeSceneryVideoView videoView = child.findViewById(R.id.block_video_view);
                if (videoView != null) {
                    videoView.onPause();
                    return ;
                }
            }
        }
    }

    /**
     * 恢复播放视频
     */
    private void resumeVideo(){
        int childCount = recyclerView.getChildCount();
        for(int i=0; i<childCount; i++){
            View child = recyclerView.getChildAt(i);
            if("video".equals(child.getTag())){
                HomeSceneryVideoView videoView = child.findViewById(R.id.block_video_view);
                if (videoView != null) {
                    videoView.onResume();
                    return ;
                }
            }
        }
    }

    /**
     * 卡片间距
     */
    class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        /**
         * @param spacing 卡片间距
         */
        SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                RecyclerView.State state) {
            // Rows start at index 0 and 2 for 2 or 4 cards, at 0 and 3 for 3 or 6, and at 0 and 2
            // for 5, matching the spans in setData, so only cards that are not first in a row get
            // the gap; any other count gets no gap.
            int index = parent.getChildAdapterPosition(view);
            // The adapter must already be attached, which initView does before adding this
            // decoration.
            int itemCount = parent.getAdapter().getItemCount();
            if ((itemCount == 4 || itemCount == 2) && (index + 1) % 2 == 0) {
                outRect.left = spacing;
            } else if ((itemCount == 6 || itemCount == 3) && (index != 0) && (index != 3)) {
                outRect.left = spacing;
            } else if (itemCount == 5 && index != 0 && index != 2) {
                outRect.left = spacing;
            }

        }
    }

}
