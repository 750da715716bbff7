/*
 * Feeds a horizontal RecyclerView with up to six discovery cards taken from a shared list of
 * HomeDisProductModel. Because getItemViewType returns the position, onCreateViewHolder can read
 * the model at that index and inflate the layout its type selects. It then sizes the card from
 * itemWidth and imageRatio, and binds product, homestay and seckill text right away.
 * onBindViewHolder loads images, runs the per-type bind method and attaches a click listener. Each
 * click logs a tracking event whose name and parameters depend on the type, then opens the model's
 * linkUrl through CtripH5Manager; the holder classes only look up child views for the bind methods
 * to fill.
 */
package ctrip.android.publicproduct.home.view.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.publicproduct.home.view.model.HomeDisProductModel;
import ctrip.android.publicproduct.home.view.subview.HomeTimerView;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil;
import ctrip.android.publicproduct.home.view.utils.ImageDisplayUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Horizontal list of discovery cards. model.type picks the layout and binder: 0 product, 1 banner,
 * 3 homestay, 4 seckill, 5 sale, 6 coupon, 7 image-text, 8 dual image. Any other type gets an
 * empty view and no binding.
 */
public class HomeDisProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate layouts, to build styled price text and to open links on click.
     */
    private Context context;
    /**
     * Held by reference, so the constructor's list replaces this empty initializer; every callback
     * indexes straight into it by position, and the adapter never copies or changes it.
     */
    private ArrayList<HomeDisProductModel> items = new ArrayList<>();
    /**
     * Only read when a click on a product, banner, homestay or seckill card is tracked, as the
     * CityID parameter.
     */
    private long cityId;
    /**
     * Width given to every card's root layout params, and the base that imageRatio scales to size
     * each card's image or container.
     */
    private int itemWidth = 0;
    /**
     * Only the banner layout uses this, as the base for setViewHeightByRatio.
     */
    private int bannerWidth = 0;
    /**
     * Chooses the trace name on image-text clicks: 1 logs the predeparture name, and any other
     * value logs the ongoing one.
     */
    private long activityType = 1;

    /**
     * Takes every value as given with no checks; items must not be null because getItemCount calls
     * size on it.
     */
    public HomeDisProductAdapter(Context context, ArrayList<HomeDisProductModel> items, long cityId,
                                 int itemWidth, int bannerWidth, long activityType) {
        this.context = context;
        this.items = items;
        this.cityId = cityId;
        this.itemWidth = itemWidth;
        this.bannerWidth = bannerWidth;
        this.activityType = activityType;
    }

    @Override
    public int getItemCount() {
        // Caps the list at six cards: nine items show six, four items show four, and an empty list
        // shows none.
        return items.size() <= 6 ? items.size() : 6;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each position its own view type, so RecyclerView only
        // reuses a holder for the same position, and onCreateViewHolder can look the model up by
        // that number.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The view type argument is used as a list index; getItemViewType returns the position.
        HomeDisProductModel model = items.get(viewType);
        // Types 0, 3 and 4 share ProductHolder but use different layouts and binders; type 2 and
        // anything above 8 fall to the default empty view.
        switch (model.type) {
            case 0:
                View view = LayoutInflater.from(context).inflate(553844878, parent, false);
                ProductHolder productHolder = new ProductHolder(view);
                holder = productHolder;
                view.setTag(holder);
                // The image is sized from itemWidth and imageRatio before the root width is forced
                // to itemWidth; the card is bound here once and bound again by onBindViewHolder.
                HomeViewUtil.setViewWidthByRatio(productHolder.imageView, itemWidth, imageRatio);
                ImageDisplayUtil.display(model.imageUrl, productHolder.imageView);
                view.getLayoutParams().width = itemWidth;
                bindProductHolder((ProductHolder) holder, model);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(553844880, parent, false);
                BannerHolder bannerHolder = new BannerHolder(view);
                holder = bannerHolder;
                view.setTag(holder);
                // The banner image is sized from bannerWidth rather than itemWidth, though the
                // root still takes itemWidth.
                HomeViewUtil.setViewHeightByRatio(bannerHolder.imageView, bannerWidth, imageRatio);
                ImageDisplayUtil.display(model.imageUrl, bannerHolder.imageView);
                view.getLayoutParams().width = itemWidth;
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(553844873, parent, false);
                productHolder = new ProductHolder(view);
                holder = productHolder;
                view.setTag(holder);
                HomeViewUtil.setViewWidthByRatio(productHolder.imageView, itemWidth, imageRatio);
                ImageDisplayUtil.display(model.imageUrl, productHolder.imageView);
                view.getLayoutParams().width = itemWidth;
                bindHomestayHolder((ProductHolder) holder, model);
                break;
            case 4:
                view = LayoutInflater.from(context).inflate(553844879, parent, false);
                productHolder = new ProductHolder(view);
                holder = productHolder;
                view.setTag(holder);
                HomeViewUtil.setViewWidthByRatio(productHolder.imageView, itemWidth, imageRatio);
                ImageDisplayUtil.display(model.imageUrl, productHolder.imageView);
                view.getLayoutParams().width = itemWidth;
                bindSeckillHolder((ProductHolder) holder, model);
                break;
            case 5:
                view = LayoutInflater.from(context).inflate(553844851, parent, false);
                SaleHolder saleHolder = new SaleHolder(view);
                holder = saleHolder;
                view.setTag(holder);
                // Sale and coupon cards size their container instead of an image and get no text
                // here; their content comes only from onBindViewHolder.
                HomeViewUtil.setViewWidthByRatio(saleHolder.containerLayout, itemWidth, imageRatio);
                view.getLayoutParams().width = itemWidth;
                break;
            case 6:
                view = LayoutInflater.from(context).inflate(553844842, parent, false);
                CouponHolder couponHolder = new CouponHolder(view);
                holder = couponHolder;
                view.setTag(holder);
                HomeViewUtil.setViewWidthByRatio(couponHolder.containerLayout, itemWidth, imageRatio);
                view.getLayoutParams().width = itemWidth;
                break;
            case 7:
                view = LayoutInflater.from(context).inflate(553844874, parent, false);
                ImageTextHolder textHolder = new ImageTextHolder(view);
                holder = textHolder;
                view.setTag(holder);
                HomeViewUtil.setViewWidthByRatio(textHolder.imageView, itemWidth, imageRatio);
                view.getLayoutParams().width = itemWidth;
                break;
            case 8:
                view = LayoutInflater.from(context).inflate(553844876, parent, false);
                DualImageHolder dualHolder = new DualImageHolder(view);
                holder = dualHolder;
                view.setTag(holder);
                HomeViewUtil.setViewWidthByRatio(dualHolder.imageView, itemWidth, imageRatio);
                view.getLayoutParams().width = itemWidth;
                break;
            default:
                // A bare View wrapped in an anonymous holder keeps this method from returning
                // null; onBindViewHolder matches no case for it, but it still gets the click
                // listener.
                holder = new RecyclerView.ViewHolder(new View(context)) {
                };
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // position also feeds the 1-based Index tracking value that the listener below captures.
        final HomeDisProductModel model = items.get(position);
        switch (model.type) {
            case 0:
                ProductHolder productHolder = (ProductHolder) holder;
                ImageDisplayUtil.display(model.imageUrl, productHolder.imageView);
                bindProductHolder(productHolder, model);
                break;
            case 1:
                BannerHolder bannerHolder = (BannerHolder) holder;
                ImageDisplayUtil.display(model.imageUrl, bannerHolder.imageView);
                break;
            case 3:
                productHolder = (ProductHolder) holder;
                ImageDisplayUtil.display(model.imageUrl, productHolder.imageView);
                bindHomestayHolder(productHolder, model);
                break;
            case 4:
                productHolder = (ProductHolder) holder;
                ImageDisplayUtil.display(model.imageUrl, productHolder.imageView);
                bindSeckillHolder(productHolder, model);
                break;
            case 5:
                SaleHolder saleHolder = (SaleHolder) holder;
                ImageDisplayUtil.display(model.imageUrl, saleHolder.imageView);
                bindSaleHolder(saleHolder, model);
                break;
            case 6:
                CouponHolder couponHolder = (CouponHolder) holder;
                bindCouponHolder(couponHolder, model);
                break;
            case 7:
                ImageTextHolder textHolder = (ImageTextHolder) holder;
                ImageDisplayUtil.display(model.imageUrl, textHolder.imageView);
                bindFoodHolder(textHolder, model);
                break;
            case 8:
                DualImageHolder dualHolder = (DualImageHolder) holder;
                // Dual cards load two images, each with its own placeholder resources, rather than
                // the plain display used by the other types.
                ImageDisplayUtil.displayWithPlaceholder(model.imageUrl, dualHolder.imageView, 553779842, 553779842);
                ImageDisplayUtil.displayWithPlaceholder(model.subImageUrl, dualHolder.subImageView, 553779841, 553779841);
                bindDualHolder(dualHolder, model);
                break;
        }
        if (holder != null) {
            // Each bind replaces any earlier listener, so a click always tracks the model and
            // position of the latest bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sale, coupon, image-text and dual cards log their own events; every other
                    // type, including banners and unknown types, falls to the last branch with
                    // full product parameters. Each branch ends by opening model.linkUrl.
                    if (model.type == 5) {
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put("producttype", model.sbu);
                        HomeTrackUtil.logAction("c_discovery_inspiration_destination_sale", params);
                        CtripH5Manager.openUrl(context, model.linkUrl, null);
                    } else if (model.type == 6) {
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put("type", model.couponType);
                        // isDestination is checked first, so a coupon with both flags logs only
                        // the destination event; with neither flag no event is logged, but the
                        // link still opens.
                        if (model.isDestination) {
                            HomeTrackUtil.logAction("c_discovery_inspiration_destination_overseacoupon", params);
                        } else if (model.isPredeparture) {
                            HomeTrackUtil.logAction("c_discovery_local_predeparture_overseacoupon", params);
                        }
                        CtripH5Manager.openUrl(context, model.linkUrl, null);
                    } else if (model.type == 7) {
                        if (activityType == 1) {
                            HomeTrackUtil.logTrace("c_discovery_predeparture_foodalbum");
                        } else {
                            HomeTrackUtil.logTrace("c_discovery_ongoing_foodalbum");
                        }
                        CtripH5Manager.openUrl(context, model.linkUrl, null);
                    } else if (model.type == 8) {
                        HomeTrackUtil.logTrace("c_discovery_predeparture_ddxd");
                        CtripH5Manager.openUrl(context, model.linkUrl, null);
                    } else {
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put("producttype", model.sbu);
                        params.put("PID", model.id);
                        // Index is 1-based: the card at position 0 reports 1.
                        params.put("Index", position + 1);
                        params.put("Price", model.price);
                        params.put("CityID", cityId);
                        params.put("ab", "b");
                        params.put("reason", model.recommendReasonID);
                        // Types 3 and 4 get their own event names; type 0, banners and any other
                        // type share c_discovery_product.
                        if (model.type == 3) {
                            HomeTrackUtil.logAction("c_discovery_inspiration_destination_homestay", params);
                        } else if (model.type == 4) {
                            HomeTrackUtil.logAction("c_discovery_inspiration_seckilling", params);
                        } else {
                            HomeTrackUtil.logAction("c_discovery_product", params);
                        }
                        CtripH5Manager.openUrl(context, model.linkUrl, null);
                    }
                }
            });
        }
    }

    /**
     * Maps the sbu code to a display label by exact, case-sensitive match; food returns
     * model.categories, which may itself be empty, and any other code returns an empty string.
     */
    private String getSbuLabel(HomeDisProductModel model) {
        String category = "";
        if ("GPKG".equals(model.sbu)) {
            category = "跟团游";
        } else if ("GDIY".equals(model.sbu)) {
            category = "自由行";
        } else if ("GCRU".equals(model.sbu)) {
            category = "邮轮";
        } else if ("GSHX".equals(model.sbu)) {
            category = "景酒";
        } else if ("GRST".equals(model.sbu)) {
            category = "度假酒店";
        } else if ("food".equals(model.sbu)) {
            category = model.categories;
        }
        return category;
    }

    private void bindProductHolder(ProductHolder holder, HomeDisProductModel model) {
        holder.titleView.setText(model.name);
        String sbuLabel = getSbuLabel(model);
        // When the label is empty or null, as for an unknown sbu code, the rating is shown
        // instead.
        holder.descView.setText(StringUtil.emptyOrNull(sbuLabel) ? model.rating : sbuLabel);
        // For price 128 this builds "￥128起" and styles it with three resource ids; the text is
        // built even when the price is zero or negative, but the fixed label is then shown in its
        // place.
        SpannableString priceTxt = new SpannableString("￥" + model.price + "起");
        priceTxt = HomeViewUtil.applyThreeSegmentStyle(context, priceTxt, 554434562,
                554434570, 554434567);
        holder.priceView.setText(model.price <= 0 ? "实时计价" : priceTxt);
        // The recommend reason wins over the special info. If both are empty or null, both
        // views are hidden.
        if (!StringUtil.emptyOrNull(model.recommendReason)) {
            holder.reasonView.setText(model.recommendReason);
            holder.reasonView.setVisibility(View.VISIBLE);
            holder.specialInfoView.setVisibility(View.GONE);
        } else if (!StringUtil.emptyOrNull(model.specialInfo)) {
            holder.specialInfoView.setText(model.specialInfo);
            holder.specialInfoView.setVisibility(View.VISIBLE);
            holder.reasonView.setVisibility(View.GONE);
        } else {
            holder.reasonView.setVisibility(View.GONE);
            holder.specialInfoView.setVisibility(View.GONE);
        }
    }

    private void bindHomestayHolder(ProductHolder holder, HomeDisProductModel model) {
        holder.titleView.setText(model.name);
        holder.descView.setText(model.subName);
    }

    /**
     * Starts a countdown only for two status strings: the first counts to startTime and the second
     * to endTime, each measured from model.currentTime; one day in milliseconds (86,400,000) is
     * passed as the third argument.
     */
    private void bindSeckillHolder(ProductHolder holder, HomeDisProductModel model) {
        holder.titleView.setText(model.name);
        boolean hasTimer = false;
        if ("即将开始".equals(model.status)) {
            hasTimer = holder.timerView.start(model.status, model.startTime - model.currentTime, 24 * 60 * 60 * 1000L);
        } else if ("秒杀进行中".equals(model.status)) {
            hasTimer = holder.timerView.start(model.status, model.endTime - model.currentTime, 24 * 60 * 60 * 1000L);
        }
        // The timer shows only when start returns true, so any other status, or a start that
        // returns false, hides it.
        holder.timerView.setVisibility(hasTimer ? View.VISIBLE : View.GONE);
        // Unlike the product card, the seckill price gets no suffix or styling: price 99 gives
        // "￥99".
        holder.priceView.setText(model.price <= 0 ? "实时计价" : "￥" + model.price);
        holder.descView.setText(model.hotelZone);
    }

    /**
     * Same price rule as bindProductHolder, but the styled text is only built when the price is
     * positive.
     */
    private void bindSaleHolder(SaleHolder holder, HomeDisProductModel model) {
        holder.titleView.setText(model.name);
        if (model.price <= 0) {
            holder.priceView.setText("实时计价");
        } else {
            SpannableString priceTxt = new SpannableString("￥" + model.price + "起");
            priceTxt = HomeViewUtil.applyThreeSegmentStyle(context, priceTxt, 554434562,
                    554434570, 554434567);
            holder.priceView.setText(priceTxt);
        }
    }

    /**
     * Coupon cards load no image; only these two texts are bound.
     */
    private void bindCouponHolder(CouponHolder holder, HomeDisProductModel model) {
        holder.titleView.setText(model.name);
        holder.subTitleView.setText(model.subName);
    }

    private void bindFoodHolder(ImageTextHolder holder, HomeDisProductModel model) {
        holder.titleView.setText(model.name);
        holder.subTitleView.setText(model.subName);
    }

    private void bindDualHolder(DualImageHolder holder, HomeDisProductModel model) {
        holder.titleView.setText(model.name);
        holder.subTitleView.setText(model.subName);
    }

    /**
     * One holder serves the product, homestay and seckill layouts. Only the seckill binder touches
     * timerView, and only the product binder touches specialInfoView and reasonView, so the other
     * layouts are bound without those fields.
     */
    public class ProductHolder extends RecyclerView.ViewHolder {
        View containerView;
        ImageView imageView;
        TextView titleView;
        TextView descView;
        TextView priceView;
        TextView specialInfoView;
        TextView reasonView;
        HomeTimerView timerView;

        public ProductHolder(View view) {
            super(view);
            containerView = view.findViewById(554107441);
            imageView = (ImageView) view.findViewById(554107442);
            titleView = (TextView) view.findViewById(554106985);
            descView = (TextView) view.findViewById(554107528);
            priceView = (TextView) view.findViewById(554106986);
            specialInfoView = (TextView) view.findViewById(554107532);
            reasonView = (TextView) view.findViewById(554107444);
            timerView = (HomeTimerView) view.findViewById(554107540);
        }
    }

    /**
     * Banner cards bind only their image, on creation and on each bind; their clicks are tracked
     * as c_discovery_product.
     */
    public class BannerHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView subTitleView;
        FrameLayout containerLayout;

        public BannerHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(554107542);
            titleView = (TextView) view.findViewById(554107543);
            subTitleView = (TextView) view.findViewById(554107544);
            containerLayout = (FrameLayout) view.findViewById(554107541);
        }
    }

    /**
     * Sale cards size containerLayout at creation and bind their image, title and price on each
     * bind.
     */
    public class SaleHolder extends RecyclerView.ViewHolder {
        RelativeLayout containerLayout;
        ImageView imageView;
        TextView titleView;
        TextView priceView;

        public SaleHolder(View view) {
            super(view);
            containerLayout = (RelativeLayout) view.findViewById(554107433);
            imageView = (ImageView) view.findViewById(554107460);
            titleView = (TextView) view.findViewById(554107456);
            priceView = (TextView) view.findViewById(2131297611);
        }
    }

    /**
     * Coupon cards are sized through containerLayout at creation; the title and subtitle are set
     * only on bind.
     */
    public class CouponHolder extends RecyclerView.ViewHolder {
        RelativeLayout containerLayout;
        TextView titleView;
        TextView subTitleView;

        public CouponHolder(View view) {
            super(view);
            containerLayout = (RelativeLayout) view.findViewById(554107433);
            titleView = (TextView) view.findViewById(554107434);
            subTitleView = (TextView) view.findViewById(2131297614);
        }
    }

    /**
     * Looks up the image and title with the same ids as ProductHolder; image-text cards show name
     * and subName under the image.
     */
    private class ImageTextHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView subTitleView;

        ImageTextHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(554107442);
            titleView = (TextView) view.findViewById(554106985);
            subTitleView = (TextView) view.findViewById(554107529);
        }
    }

    /**
     * Adds a second image to the image-text set of ids; both images load on bind, each with its
     * own placeholders.
     */
    private class DualImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView subImageView;
        TextView titleView;
        TextView subTitleView;

        DualImageHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(554107442);
            subImageView = (ImageView) view.findViewById(554107530);
            titleView = (TextView) view.findViewById(554106985);
            subTitleView = (TextView) view.findViewById(554107529);
        }
    }

    /**
     * Applied at creation to every sized card, with itemWidth as the base, or bannerWidth for
     * banners.
     */
    private final float imageRatio = 0.56962025f;
}
