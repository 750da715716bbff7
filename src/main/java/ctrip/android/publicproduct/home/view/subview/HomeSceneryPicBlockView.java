/*
 * Shows a titled block of scenery cards in a six-span grid whose column layout depends on how many
 * cards the block model holds. The constructor inflates the layout and wires up a
 * HomeSceneryPicAdapter, a six-span GridLayoutManager and a spacing decoration. setData then fills
 * the title and the optional "more" link, installs a span lookup sized for the current card count,
 * and hands the model to the adapter. Adapter playback is started and stopped from onResume and
 * onPause only while hasLogged() is true, and setHasLogged passes the same flag to the adapter as
 * its visibility.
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

import ctrip.android.publicproduct.home.view.adapter.HomeSceneryPicAdapter;
import ctrip.android.publicproduct.home.view.model.HomeSceneryBlockModel;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.foundation.util.DeviceUtil;

import java.util.Map;
import ctrip.android.publicproduct.R;

public class HomeSceneryPicBlockView extends HomeSceneryView {
    private HomeSceneryPicAdapter adapter;

    private TextView titleView;
    private View moreContainer;
    private TextView moreText;
    private ImageView moreIcon;
    private View titleContainer;
    private GridLayoutManager gridLayoutManager;

    public HomeSceneryPicBlockView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.home_view_scenery_block_pic, this, true);
        titleView = view.findViewById(R.id.home_scenery_block_title_text_ID);
        moreContainer = view.findViewById(R.id.home_scenery_block_more_container_ID);
        moreText = view.findViewById(R.id.home_scenery_block_more_text_ID);
        moreIcon = view.findViewById(R.id.home_scenery_block_more_icon_ID);
        titleContainer = view.findViewById(R.id.scenery_block_title_container);
        initCommonView(view);
        RecyclerView recyclerView = view.findViewById(R.id.home_scenery_block_cards_recycler_ID);
        adapter = new HomeSceneryPicAdapter();
        recyclerView.setAdapter(adapter);
        // Six spans let one grid express one, two or three columns and also a four-plus-two row,
        // since each width the span lookup returns divides 6 exactly.
        gridLayoutManager = new GridLayoutManager(getContext(), 6);
        recyclerView.setLayoutManager(gridLayoutManager);
        // With nested scrolling off, scroll gestures on the grid are not dispatched as nested
        // scrolls to its parent.
        recyclerView.setNestedScrollingEnabled(false);
        // Adds a 1dp top gap only to items on the second grid row; see PicSpacingDecoration.
        recyclerView.addItemDecoration(new PicSpacingDecoration(DeviceUtil.getPixelFromDip(1)));
    }

    @Nullable
    @Override
    protected TextView getTitleView() {
        return titleView;
    }

    @Nullable
    @Override
    protected TextView getMoreTextView() {
        return moreText;
    }

    @Nullable
    @Override
    protected ImageView getMoreIconView() {
        return moreIcon;
    }

    @Override @Nullable
    protected View getTitleContainerView() {
        return titleContainer;
    }

    @Override
    public void setData(HomeSceneryBlockModel model) {
        super.setData(model);
        setTitle(model.getTitle());
        // An empty or null more URL hides the whole more area, and no listener is attached in that
        // branch.
        if (TextUtils.isEmpty(model.getMoreUrl())) {
            moreContainer.setVisibility(GONE);
        } else {
            moreText.setText(model.getMoreText());
            moreContainer.setVisibility(VISIBLE);
            moreContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> logData = HomeIndexUtil.generateSceneryLogMap();
                    logData.put("tag", model.getMoreText());
                    logData.put("blocktitle", model.getLogData());
                    logData.put("styletype", model.getType());
                    logData.put("extension", model.getExtension());
                    HomeTrackUtil.logAction("c_2nd_block_click", logData);
                    CtripH5Manager.openUrl(v.getContext(), model.getMoreUrl(), null);
                }
            });
        }


        // The count is read once here, so the lookup below keeps this size until the next setData
        // installs a new one.
        final int size = model.getHomeSceneryCardModels().size();
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every width fills the six spans exactly. One card takes 6, two or four cards
                // take 3 (two per row), and three or six cards take 2 (three per row). Any other
                // count, such as 5, gives the first card 4 spans and the rest 2. Five cards
                // therefore lay out as 4+2 on the first row and 2+2+2 on the second.
                switch (size) {
                    case 1:
                        return 6;
                    case 2:
                    case 4:
                        return 3;
                    case 3:
                    case 6:
                        return 2;
                    default:
                        if (position == 0) {
                            return 4;
                        } else {
                            return 2;
                        }
                }
            }
        });
        // The full refresh after setBlock makes the grid lay out again with the span lookup just
        // installed.
        adapter.setBlock(model);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        // Playback starts only after hasLogged() reports true, so a block that has not been
        // flagged stays still on resume.
        if (hasLogged()) {
            adapter.startPlayback();
        }
    }

    @Override
    public void onPause() {
        if (hasLogged()) {
            adapter.stopPlayback();
        }
    }

    @Override
    public void setHasLogged(boolean hasLogged) {
        super.setHasLogged(hasLogged);
        // Forwarding the flag keeps the adapter's visibility in step with the logged state held by
        // the base view.
        adapter.setVisible(hasLogged);
    }

    /**
     * Puts a top gap on items in the second grid row, so single-row counts such as 1, 2 or 3 get
     * no gap at all.
     */
    class PicSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        PicSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int adapterPosition = parent.getChildAdapterPosition(view);
            int itemCount = parent.getAdapter().getItemCount();
            // Four items (3 spans each) and five items (4+2, then 2+2+2) both start their second
            // row at position 2, so positions 2 and up get the gap. Six items (2 spans each) start
            // it at position 3. This matches the span lookup in setData when the adapter count
            // equals the model's card count.
            if ((itemCount == 5 || itemCount == 4) && adapterPosition > 1) {
                outRect.top = spacing;
            }
            if (itemCount == 6 && adapterPosition > 2) {
                outRect.top = spacing;
            }
        }
    }
}
