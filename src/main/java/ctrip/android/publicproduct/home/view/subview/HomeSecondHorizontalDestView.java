/*
 * Horizontal card strip that shows up to ten destination items plus, unless the type is LOCAL, a
 * trailing more card that opens moreUrl. setData accepts a list only when it holds at least three
 * items; otherwise it hides the whole view and returns false. The type passed to setData is kept
 * in a field that the inner adapter reads for its item count, its row view types and the more
 * card's click trace, so one type applies to every data row. DestItemDecoration adds edge padding
 * at the first and last positions, and each card click opens its URL and logs a 1-based position.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.home.view.model.secondblock.HomeSecondSaleItemModelForDes;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.ViewUtils;
import ctrip.android.publicproduct.home.view.utils.fresco.ImageLoadUtils;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class
HomeSecondHorizontalDestView extends LinearLayout {

    /**
     * These constants serve both as the setData type and as adapter view types, because
     * getItemViewType returns the type field directly for data rows.
     */
    public static final int MORE = 0;
    public static final int NEARBY = 1;
    public static final int LOCAL = 2;

    private RecyclerView recyclerView;
    private TextView titleView;
    private DestAdapter adapter;
    private String moreUrl;
    private int type;//0:更多，1:nearby，2:本地/周边推荐目的地
    /**
     * Set once in initView to 4dp in pixels and passed unchanged to every displayImage call.
     */
    private int imageSize;

    public HomeSecondHorizontalDestView(Context context) {
        super(context);
        initView();
    }

    public HomeSecondHorizontalDestView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeSecondHorizontalDestView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.home_second_horizontal_dest_view, this, true);
        recyclerView = view.findViewById(R.id.dest_recycler_view);
        titleView = view.findViewById(R.id.text_title);

        // Horizontal and not reversed, so position 0 is leftmost and the decoration's left inset
        // lands on the first card.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new DestItemDecoration());
        adapter = new DestAdapter();
        recyclerView.setAdapter(adapter);
        // Keeps the horizontal list from passing nested scroll events up to a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

        imageSize = DeviceUtil.getPixelFromDip(4);
    }

    /**
     * Type must be MORE, NEARBY or LOCAL; any other value makes onCreateViewHolder throw once rows
     * are created.
     */
    public boolean setData(List<HomeSecondSaleItemModelForDes> items, String title, String moreUrl,int type) {
        //type 0:默认，1:带nearby标识（nearby），2:不需要显示更多（本地）
        if (items != null && items.size() >= 3) {
            setVisibility(VISIBLE);
            titleView.setText(title);
            adapter.updateItems(items);
            adapter.notifyDataSetChanged();
            this.moreUrl = moreUrl;
            this.type = type;
            // Returns the strip to the first card so that a reused view does not keep its old
            // scroll offset.
            recyclerView.scrollToPosition(0);
            return true;
        } else {
            setVisibility(GONE);
            return false;
        }
    }

    private class DestAdapter extends RecyclerView.Adapter {
        /**
         * The adapter's own list, refilled by each updateItems call, so later changes to the
         * caller's list do not reach the adapter.
         */
        List<HomeSecondSaleItemModelForDes> items = new ArrayList<>();

        void updateItems(List<HomeSecondSaleItemModelForDes> data) {
            items.clear();
            if (data != null) {
                // Caps the strip at ten data cards; for example, fifteen inputs keep indices 0 to
                // 9.
                if (data.size() > 10) {
                    items.addAll(data.subList(0, 10));
                } else {
                    items.addAll(data);
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Unknown view types throw instead of falling back to a default layout.
            if (viewType == NEARBY) {
                return new NearbyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_second_horizontal_dest_view_item_nearby, parent, false));
            } else if (viewType == LOCAL) {
                return new FeatureViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_second_horizontal_dest_view_item_feature, parent, false));
            } else if (viewType == MORE) {
                return new MoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_second_horizontal_dest_view_item, parent, false));
            } else {
                throw new IllegalStateException("not support type");
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MoreViewHolder) {
                bindMoreViewHolder((MoreViewHolder) holder);

            } else if (holder instanceof NearbyViewHolder) {
                bindNearbyViewHolder((NearbyViewHolder) holder, position);

            } else if (holder instanceof FeatureViewHolder) {
                bindFeatureViewHolder((FeatureViewHolder) holder, position);
            }
        }


        private void bindMoreViewHolder(MoreViewHolder moreViewHolder) {
            moreViewHolder.moreText.setText("");
            // The listener reads moreUrl and type at click time, so it uses the latest values set
            // by setData.
            moreViewHolder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CtripH5Manager.openUrl(v.getContext(), moreUrl, null);
                    // Only the nearby strip logs a more-card click trace.
                    if(type==NEARBY) {
                        HomeTrackUtil.logAction("c_scenery_nearby_more", HomeIndexUtil.generateSceneryLogMap());
                    }
                }
            });
        }

        private void bindNearbyViewHolder(NearbyViewHolder holder, int position) {
            final HomeSecondSaleItemModelForDes item = items.get(position);
            holder.title.setText(item.mTitle);
            holder.subTitle.setText(item.mSubTitle);
            ViewUtils.setTextOrHide(holder.tagView, item.mImageTag);

            final String originalImageUrl = ImageLoadUtils.insertBeforeExtension(item.mOriginalImage, "");
            ImageLoadUtils.displayImage(item.mFittedImage, originalImageUrl, holder.image, imageSize, 0);

            // The listener captures position at bind time and logs it 1-based, so the first card
            // reports Position 1.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CtripH5Manager.openUrl(v.getContext(), item.mAppUrl, null);
                    Map<String, Object> logMap = HomeIndexUtil.generateSceneryLogMap();
                    logMap.put("Position", position + 1);
                    HomeTrackUtil.logAction("c_scenery_nearby_click", logMap);

                }
            });
        }

        private void bindFeatureViewHolder(FeatureViewHolder holder, int position) {
            final HomeSecondSaleItemModelForDes item = items.get(position);
            holder.title.setText(item.mTitle);
            holder.subTitle.setText(item.mSubTitle);

            final String originalImageUrl = ImageLoadUtils.insertBeforeExtension(item.mOriginalImage, "");

            ImageLoadUtils.displayImage(item.mFittedImage, originalImageUrl, holder.image, imageSize, 0);

            // Same flow as the nearby card, but this one logs the feature click trace and has no
            // tag view.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CtripH5Manager.openUrl(v.getContext(), item.mAppUrl, null);
                    Map<String, Object> logMap = HomeIndexUtil.generateSceneryLogMap();
                    logMap.put("Position", position + 1);
                    HomeTrackUtil.logAction("c_scenery_feature_click", logMap);

                }
            });
        }

        @Override
        public int getItemCount() {
            // Adds one slot for the more card except in LOCAL mode; for example, five items give
            // six rows for NEARBY and five for LOCAL.
            return type==LOCAL ? items.size() : items.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The slot just past the data is the more card; in LOCAL mode that index is never
            // requested, because the count stops at items.size().
            if (position == items.size()) {
                return MORE;
            }
            // Every data row uses the strip's current type as its view type.
            return type;
        }

        class NearbyViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView title;
            TextView subTitle;
            TextView tagView;

            public NearbyViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.b_img);
                tagView = itemView.findViewById(R.id.b_tag);
                title = itemView.findViewById(R.id.b_title);
                subTitle = itemView.findViewById(R.id.b_desc);
            }
        }

        class FeatureViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView title;
            TextView subTitle;

            public FeatureViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.f_img);
                title = itemView.findViewById(R.id.f_title);
                subTitle = itemView.findViewById(R.id.f_desc);
            }
        }

        class MoreViewHolder extends RecyclerView.ViewHolder {
            TextView moreText;

            public MoreViewHolder(View itemView) {
                super(itemView);
                moreText = itemView.findViewById(R.id.b_text);
            }
        }
    }


    class DestItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // getChildAdapterPosition returns the adapter index, or -1 for a view without one, and
            // such a view gets only the 6dp right gap.
            final int position = parent.getChildAdapterPosition(view);
            final int lastPosition = parent.getAdapter().getItemCount() - 1;
            // The first card gets an 8dp left inset, the last gets 8dp on the right and every
            // other card 6dp. A single row at position 0 therefore gets 8dp on both sides.
            if (position == 0) {
                outRect.left = DeviceUtil.getPixelFromDip(8);
            }
            if (position == lastPosition) {
                outRect.right = DeviceUtil.getPixelFromDip(8);
            } else {
                outRect.right = DeviceUtil.getPixelFromDip(6);
            }
        }
    }
}
