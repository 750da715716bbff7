/*
 * Shows a block of two to five destination cards in a six-column grid and tells the caller how
 * many cards it shows. setData hides the block for lists shorter than two, sets a span lookup
 * based on the list size, copies the list into the adapter and refreshes it. When there are more
 * than three items, the adapter uses a lead layout for the first two cards and a grid layout for
 * the rest. Each card click opens the card's URL and logs an event built from logOffset and
 * logCode, which the caller sets. The video flag passed to setData is cleared by the first card
 * bound with a video URL, so only that card shows a video cover until setData runs again.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.publicproduct.home.view.model.secondblock.HomeSecondSaleItemModelForDes;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.fresco.ImageLoadUtils;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import ctrip.android.publicproduct.R;

public class HomeLocalDestView extends FrameLayout {

    public HomeLocalDestView(Context context) {
        super(context);
        initView();
    }

    public HomeLocalDestView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeLocalDestView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private GridLayoutManager layoutManager;
    private LocalDestAdapter adapter;
    private ImageView leftCorner;
    private ImageView rightCorner;
    /**
     * Copy made on the first changeConerTheme call; later calls reuse it and ignore their
     * argument.
     */
    private Bitmap cornerBitmap;
    /**
     * 是否开启视频播放
     */
    private boolean videoEnabled;
    /**
     * Added to the one-based position and to the item count in every card click log, so this
     * block's numbering can continue from an earlier count.
     */
    public int logOffset = 0;
    /**
     * Event name passed to HomeTrackUtil.logAction on each card click; it stays empty unless the
     * caller sets it.
     */
    public String logCode = "";

    private void initView() {
        View itemView = LayoutInflater.from(getContext())
                .inflate(R.layout.home_second_local_dest_view, this, true);
        RecyclerView rv = itemView.findViewById(R.id.local_dest_item);
        // Six spans allow widths of 2, 3 and 4: three cards per row at 2, two per row at 3, or a 4
        // + 2 row.
        layoutManager = new GridLayoutManager(getContext(), 6);
        rv.setLayoutManager(layoutManager);
        adapter = new LocalDestAdapter();
        rv.setAdapter(adapter);
        // The spacing is 1dp converted to pixels and is applied only as bottom space under the
        // lead cards.
        rv.addItemDecoration(new SpacingDecoration(6, DeviceUtil.getPixelFromDip(1)));
        // Turns off nested scrolling so the enclosing scrolling parent handles the gestures, not
        // this grid.
        rv.setNestedScrollingEnabled(false);
        leftCorner = itemView.findViewById(R.id.left_corner);
        rightCorner = itemView.findViewById(R.id.right_corner);
    }

    class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;

        SpacingDecoration(int spanCount, int spacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Bottom spacing under the two lead items when the list has more than three items
            int itemPosition = parent.getChildAdapterPosition(view);
            // The count comes from this view's adapter, which caps it at 5, so a list of 10 still
            // counts as 5 here.
            int itemCount = parent.getAdapter().getItemCount();
            if (itemPosition < 2 && itemCount > 3) {
                outRect.bottom = spacing;
            }
        }
    }

    public void showTopCorner(boolean isShow) {
        setCornerVisible(leftCorner, isShow);
        setCornerVisible(rightCorner, isShow);
    }

    /**
     * Does nothing for a corner view the layout lookup did not find.
     */
    private void setCornerVisible(View corner, boolean show) {
        if (corner != null) {
            corner.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void createVideo() {

    }

    public void pauseVideo() {

    }

    public void resetVideo() {

    }

    public void resumeVideo() {

    }

    public void destroyVideo() {

    }

    /**
     * Returns how many cards are shown: 0 when the block is hidden, otherwise the list size capped
     * at 5 (7 items return 5, 3 return 3).
     */
    public int setData(List<HomeSecondSaleItemModelForDes> data, boolean enableVideo) {
        if (data == null || data.size() < 2) {
            setVisibility(GONE);
            return 0;
        }
        setVisibility(VISIBLE);
        videoEnabled = enableVideo;
        final int listSize = data.size();
        // Each row fills 6 spans. With 3 items, each card is 2 wide, giving one row. With 4 items,
        // each is 3 wide, giving two rows of two. With 2 or 5+ items, the first is 4 wide and the
        // rest 2, so 2 items make one row and 5 make a 4+2 row followed by a row of three.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (listSize == 3) {
                    return 2;
                } else if (listSize == 4) {
                    return 3;
                } else {
                    if (position == 0) {
                        return 4;
                    } else {
                        return 2;
                    }
                }
            }
        });
        adapter.setItems(data);
        // A full refresh is needed because both view types and span sizes depend on the new list
        // size.
        adapter.notifyDataSetChanged();
        return listSize > 5 ? 5 : listSize;
    }

    /**
     * Only the first bitmap is copied; nothing is set if the stored copy has been recycled.
     */
    public void changeConerTheme(Bitmap bmp) {
        if (cornerBitmap == null) {
            cornerBitmap = Bitmap.createBitmap(bmp);
        }
        if (leftCorner != null && !cornerBitmap.isRecycled()) {
            leftCorner.setImageBitmap(cornerBitmap);
        }
        if (rightCorner != null && !cornerBitmap.isRecycled()) {
            rightCorner.setImageBitmap(cornerBitmap);
        }
    }

    /**
     * Binds at most five cards, choosing the lead or grid layout from getItemViewType and reading
     * videoEnabled, logOffset and logCode from the outer view.
     */
    private class LocalDestAdapter extends RecyclerView.Adapter {
        List<HomeSecondSaleItemModelForDes> items = new ArrayList<>();

        void setItems(List<HomeSecondSaleItemModelForDes> items) {
            // Holds its own list, so later changes to the caller's list do not shift the bound
            // positions until setItems is called again.
            this.items.clear();
            this.items.addAll(items);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType == 0) { //type==0  第一个和第二个
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.home_second_local_dest_view_item_lead, parent, false);
                holder = new LeadItemHolder(itemView);
            } else if (viewType == 1) {  //type==1  其余格子
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.home_second_local_dest_view_item, parent, false);
                holder = new GridItemHolder(itemView);
            } else {
                // Only reached for a type other than the 0 and 1 that getItemViewType returns.
                throw new IllegalStateException("unsupport type");
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof GridItemHolder) {
                bindGridItem((GridItemHolder) holder, position);
            } else if (holder instanceof LeadItemHolder) {
                bindLeadItem((LeadItemHolder) holder, position);
            }
        }

        /**
         * True only while the outer flag is still set and the card has a non-empty video URL.
         */
        private boolean canPlayVideo(String url) {
            return videoEnabled && !TextUtils.isEmpty(url);
        }

        private void bindGridItem(GridItemHolder holder, int position) {
            final HomeSecondSaleItemModelForDes item = items.get(position);
            holder.titleText.setText(item.mTitle);

            String pic = ImageLoadUtils.insertBeforeExtension(item.mOriginalImage, "");
            ImageLoadUtils.displayImage(item.mFittedImage, pic, holder.coverImage, 0, -1);

            if (TextUtils.isEmpty(item.mImageTag)) {
                holder.tagContainer.setVisibility(GONE);
            } else {
                holder.tagContainer.setVisibility(VISIBLE);
                holder.tagText.setText(item.mImageTag);
            }
            holder.subtitleText.setText(item.mSubTitle);

            // The last card has no divider; with 5 cards shown, that is position 4.
            if (position == items.size() - 1) {
                holder.divider.setVisibility(GONE);
            } else {
                holder.divider.setVisibility(VISIBLE);
            }
            // Each binding sets the video views one way or the other, so a recycled holder does
            // not keep the previous card's video state.
            if (canPlayVideo(item.mVideoUrl)) {
                snapToVideoMode(holder, item.mVideoUrl);
            } else {
                snapHidenVideoMode(holder);
            }
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CtripH5Manager.openUrl(v.getContext(), item.mAppUrl, null);
                    Map<String, Object> map = HomeIndexUtil.generateSceneryLogMap();
                    // For example, position 2 with logOffset 3 logs Position 6.
                    map.put("Position", position + logOffset + 1);
                    map.put("SectionCount", items.size() + logOffset);
                    map.put("tag", item.mImageTag);
                    HomeTrackUtil.logAction(logCode, map);
                }
            });
        }

        private void bindLeadItem(LeadItemHolder holder, int position) {
            final HomeSecondSaleItemModelForDes item = items.get(position);
            holder.titleText.setText(item.mTitle);

            String pic = ImageLoadUtils.insertBeforeExtension(item.mOriginalImage, "");
            ImageLoadUtils.displayImage(item.mFittedImage, pic, holder.coverImage, 0, -1);

            if (TextUtils.isEmpty(item.mImageTag)) {
                holder.tagContainer.setVisibility(GONE);
            } else {
                holder.tagContainer.setVisibility(VISIBLE);
                // In the lead holder, subtitleText is the tv_tag view, so the lead cards show the
                // image tag there and never show mSubTitle.
                holder.subtitleText.setText(item.mImageTag);
            }

            // The lead cards are positions 0 and 1, and the divider is hidden on the second one.
            if (position == 1) {
                holder.divider.setVisibility(GONE);
            } else {
                holder.divider.setVisibility(VISIBLE);
            }
            if (canPlayVideo(item.mVideoUrl)) {
                snapToVideoMode(holder, item.mVideoUrl);
            } else {
                snapHidenVideoMode(holder);
            }
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CtripH5Manager.openUrl(v.getContext(), item.mAppUrl, null);
                    Map<String, Object> map = HomeIndexUtil.generateSceneryLogMap();
                    map.put("Position", position + logOffset + 1);
                    map.put("SectionCount", items.size() + logOffset);
                    map.put("tag", item.mImageTag);
                    HomeTrackUtil.logAction(logCode, map);
                }
            });
        }

        private void snapToVideoMode(RecyclerView.ViewHolder holder, String videoUrl) {
            // Clearing the flag makes canPlayVideo return false for every later binding until
            // setData sets it again. If cards 0 and 2 both have video URLs, only card 0 gets a
            // cover.
            videoEnabled = false;
            if (holder instanceof GridItemHolder) {
                GridItemHolder h = (GridItemHolder) holder;
                h.videoCover.setVisibility(VISIBLE);
            } else {
                LeadItemHolder h = (LeadItemHolder) holder;
                h.videoCover.setVisibility(VISIBLE);
            }

        }

        /**
         * Restores the plain image state: the cover image is shown, and the video cover and
         * texture are hidden.
         */
        private void snapHidenVideoMode(RecyclerView.ViewHolder holder) {
            if (holder instanceof GridItemHolder) {
                GridItemHolder h = (GridItemHolder) holder;
                h.videoCover.setVisibility(GONE);
                h.videoTexture.setVisibility(GONE);
                h.coverImage.setVisibility(VISIBLE);
            } else {
                LeadItemHolder h = (LeadItemHolder) holder;
                h.videoCover.setVisibility(GONE);
                h.videoTexture.setVisibility(GONE);
                h.coverImage.setVisibility(VISIBLE);
            }

        }

        @Override
        public int getItemCount() {
            // Caps the grid at five cards; any further items are never bound.
            if (items.size() <= 5) {
                return items.size();
            }
            return 5;
        }

        @Override
        public int getItemViewType(int position) {
            // Lead layout only when there are four or more items; with two or three, every card
            // uses the grid layout.
            if (items.size() > 3 && position < 2) {
                return 0;
            }
            return 1;
        }

        class GridItemHolder extends RecyclerView.ViewHolder {
            ImageView coverImage;
            View videoCover;
            TextureView videoTexture;
            TextView tagText;
            View tagContainer;
            TextView titleText;
            TextView subtitleText;
            View divider;

            GridItemHolder(View itemView) {
                super(itemView);
                coverImage = itemView.findViewById(R.id.iv_cover);
                titleText = itemView.findViewById(R.id.tv_title);
                subtitleText = itemView.findViewById(R.id.tv_subtitle);
                tagText = itemView.findViewById(R.id.tv_tag);
                tagContainer = itemView.findViewById(R.id.fl_tag);
                divider = itemView.findViewById(R.id.divider);
                videoTexture = itemView.findViewById(R.id.video_view);
                videoCover = itemView.findViewById(R.id.video_cover);
            }
        }

        class LeadItemHolder extends RecyclerView.ViewHolder {
            ImageView coverImage;
            View videoCover;
            TextureView videoTexture;
            TextView titleText;
            TextView subtitleText;
            View tagContainer;
            View divider;

            LeadItemHolder(View itemView) {
                super(itemView);
                coverImage = itemView.findViewById(R.id.iv_cover);
                titleText = itemView.findViewById(R.id.tv_title);
                subtitleText = itemView.findViewById(R.id.tv_tag);
                tagContainer = itemView.findViewById(R.id.fl_tag);
                divider = itemView.findViewById(R.id.divider);
                videoTexture = itemView.findViewById(R.id.video_view);
                videoCover = itemView.findViewById(R.id.video_cover);
            }
        }
    }
}
