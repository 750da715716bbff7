/*
 * Renders a titled, horizontally scrolling strip of poster cards from a head-plus-items model.
 * setData fills the header and its optional "more" link, filters the items, and installs a fresh
 * ProductAdapter. The adapter binds each poster's image, title, corner tags and video badge. The
 * header link and each poster open their URL through CtripH5Manager and log a c_flow_pro_click
 * event whose position is the card's 1-based place in the feed, and posters add their own 1-based
 * index as sub_position. ItemOffsetDecoration supplies the outer spacing and the gaps between
 * items.
 */
package ctrip.android.publicproduct.secondhome.flowview.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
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
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.common.helper.ImageOptionsUtil;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.ImageDisplayUtil;
import ctrip.android.publicproduct.home.view.utils.ViewUtils;
import ctrip.android.publicproduct.secondhome.flowview.filter.FlowCardHelper;
import ctrip.android.publicproduct.secondhome.flowview.model.HomeFlowProductHeadModel;
import ctrip.android.publicproduct.secondhome.flowview.model.HomeFlowProductModel;
import ctrip.android.publicproduct.secondhome.flowview.model.HomeFlowProductsModel;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.RoundParams;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 横滑海报区 View。
 * 数据：{@link HomeFlowProductsModel}（head + items 结构）。
 */
public class HomeFlowPosterScrollView extends LinearLayout {
    private TextView titleView;
    private TextView moreTextView;
    private View moreIcon;
    private View moreContainer;
    private RecyclerView recyclerView;
    /**
     * Cached from getContext() in initViews and used to inflate the layout and build the layout
     * manager.
     */
    private Context context;

    public HomeFlowPosterScrollView(Context context) {
        super(context);
        initViews();
    }

    public HomeFlowPosterScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HomeFlowPosterScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        this.context = getContext();
        View rootView = LayoutInflater.from(context).inflate(
                R.layout.home_flow_framework_posters_layout, this, true);

        titleView = rootView.findViewById(R.id.posters001);
        moreTextView = rootView.findViewById(R.id.posters002);
        moreContainer = rootView.findViewById(R.id.posters003);
        moreIcon = rootView.findViewById(R.id.posters004);
        recyclerView = rootView.findViewById(R.id.posters005);
        // The decoration and the horizontal layout manager are set once here, and setData only
        // swaps the adapter.
        recyclerView.addItemDecoration(new ItemOffsetDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setData(HomeFlowProductsModel posters, String biztype, int position) {
        HomeFlowProductHeadModel head = posters.getHead();
        // Without a head nothing is updated, so the strip keeps whatever the previous setData
        // bound, including its adapter.
        if (head == null) {
            return;
        }
        titleView.setText(head.getTitle());
        // With no URL the container's listener is cleared too, because a recycled view may still
        // hold one from an earlier card.
        if (TextUtils.isEmpty(head.getMoreUrl())) {
            moreIcon.setVisibility(View.GONE);
            moreTextView.setVisibility(View.GONE);
            moreContainer.setOnClickListener(null);
        } else {
            // Falls back to the fixed "查看全部" label when the head gives no text.
            moreTextView.setText(TextUtils.isEmpty(head.getMoreText()) ? "查看全部" : head.getMoreText());
            moreIcon.setVisibility(View.VISIBLE);
            moreTextView.setVisibility(View.VISIBLE);
            moreContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is read from head again at click time, and it is only opened and
                    // logged while it is still non-empty.
                    if (!TextUtils.isEmpty(head.getMoreUrl())) {
                        CtripH5Manager.openUrl(v.getContext(), head.getMoreUrl(), null);
                        Map<String, Object> extension = HomeIndexUtil.generateFlowLogMap(head.getExtension());
                        extension.put("biztype", biztype);
                        // The logged position is 1-based, so the card at index 0 reports 1.
                        extension.put("position", position + 1);
                        extension.put("styletype", "slide");
                        extension.put("sub_position", "more");
                        HomeTrackUtil.logAction("c_flow_pro_click", extension);
                    }
                }
            });
        }

        // A new adapter on every call means every poster is rebound from scratch whenever the card
        // gets new data.
        ProductAdapter adapter = new ProductAdapter();
        adapter.setProducts(filterProducts(posters.getItems()), biztype, position);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Keeps only items with both a title and a URL, in their original order, up to 7. The loop
     * keeps running past the cap but adds nothing more, so with 10 valid items only the first 7
     * appear. The input list is iterated directly, so it must not be null.
     */
    private List<HomeFlowProductModel> filterProducts(List<HomeFlowProductModel> products) {
        List<HomeFlowProductModel> list = new ArrayList<>();
        for (HomeFlowProductModel productModel : products) {
            if (StringUtil.isNotEmpty(productModel.getTitle()) && StringUtil.isNotEmpty(productModel.getUrl()) && list.size() < 7) {
                list.add(productModel);
            }
        }
        return list;
    }

    class ProductAdapter extends RecyclerView.Adapter {
        private List<HomeFlowProductModel> products = new ArrayList<>();
        /**
         * The card's position in the feed, not a poster index; onBindViewHolder's parameter of the
         * same name shadows it.
         */
        private int position;
        private String biztype;

        public void setProducts(List<HomeFlowProductModel> products, String biztype, int position) {
            this.position = position;
            this.biztype = biztype;
            this.products = products;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ProductViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_flow_framework_posters_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindProduct((ProductViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // A null products list counts as empty.
            return products == null ? 0 : products.size();
        }

        private void bindProduct(@NonNull ProductViewHolder holder, int position) {
            HomeFlowProductModel product = products.get(position);
            // The poster image gets a 5 dp rounded corner and a white placeholder, both built from
            // these RoundParams.
            int radius = DeviceUtil.getPixelFromDip(5);
            DisplayImageOptions options = ImageOptionsUtil.createPlaceholderOptions(
                    new RoundParams(radius, 0, Color.WHITE));
            CommonImageLoader.INSTANCE.displayDrawableImage(
                    FlowCardHelper.productImageUrl(product, 578, 280), holder.productImage, options);
            holder.titleText.setText(product.getTitle() == null ? "" : product.getTitle());
            // Each optional part is shown or hidden on every bind, because holders are reused and
            // may still carry visibility from another poster.
            if (StringUtil.isEmpty(product.getLeftImg()) == true) {
                holder.leftImage.setVisibility(View.GONE);
            } else {
                holder.leftImage.setVisibility(View.VISIBLE);
                ImageDisplayUtil.displayRounded(product.getLeftImg(), holder.leftImage, R.drawable.flow_image_placeholder, R.drawable.flow_image_placeholder);
            }
            if (StringUtil.isEmpty(product.getRightImg1()) == true) {
                holder.rightImage.setVisibility(View.GONE);
            } else {
                holder.rightImage.setVisibility(View.VISIBLE);
                ImageDisplayUtil.display(product.getRightImg1(), holder.rightImage, null);
            }
            ViewUtils.setTextOrHide(holder.leftText, product.getLeftText());
            ViewUtils.setTextOrHide(holder.rightText, product.getRightText1());
            ViewUtils.setTextOrHide(holder.imageTagText, product.getImageTag());
            // Only the exact string "true" shows the video icon.
            if ("true".equals(product.getVideoFlag())) {
                holder.videoIcon.setVisibility(View.VISIBLE);
            } else {
                holder.videoIcon.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CtripH5Manager.openUrl(v.getContext(), product.getUrl(), null);
                    Map<String, Object> extension = HomeIndexUtil.generateFlowLogMap(product.getExtension());
                    extension.put("biztype", biztype);
                    // Here ProductAdapter.this.position is the card's feed index and the bare
                    // position is this poster's index. For example, the third poster in the second
                    // card logs position 2 and sub_position 3.
                    extension.put("position", ProductAdapter.this.position + 1);
                    extension.put("sub_position", position + 1);
                    extension.put("styletype", "slide");
                    HomeTrackUtil.logAction("c_flow_pro_click", extension);
                }
            });
        }

        public class ProductViewHolder extends RecyclerView.ViewHolder {
            /**
             * Child views are looked up once per inflated item, so binding does no view searches.
             */
            private ImageView productImage;
            private TextView titleText;
            private TextView imageTagText;
            private ImageView leftImage;
            private TextView leftText;
            private TextView rightText;
            private ImageView rightImage;
            private ImageView videoIcon;

            public ProductViewHolder(@NonNull View itemView) {
                super(itemView);

                productImage = itemView.findViewById(R.id.posters_item_001);
                titleText = itemView.findViewById(R.id.posters_item_004);
                imageTagText = itemView.findViewById(R.id.posters_item_002);

                leftImage = itemView.findViewById(R.id.posters_item_005);
                leftText = itemView.findViewById(R.id.posters_item_006);
                rightText = itemView.findViewById(R.id.posters_item_008);
                rightImage = itemView.findViewById(R.id.posters_item_007);
                videoIcon = itemView.findViewById(R.id.posters_item_003);
            }
        }
    }

    class ItemOffsetDecoration extends RecyclerView.ItemDecoration {


        public ItemOffsetDecoration() {
            super();
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // The first item gets a 15 dp left inset. The last item gets 15 dp on the right and
            // every other item 9 dp, so a single poster has 15 dp on both sides.
            int position = parent.getChildAdapterPosition(view);
            int count = parent.getAdapter().getItemCount();
            if (position == 0) {
                outRect.left = DeviceUtil.getPixelFromDip(15);
            }
            if (position == count - 1) {
                outRect.right = DeviceUtil.getPixelFromDip(15);
            } else {
                outRect.right = DeviceUtil.getPixelFromDip(9);
            }
        }
    }
}
