/*
 * Renders up to six product cards from a list of ProductItem, choosing the layout, holder class
 * and bind method from each item's numeric type. getItemViewType returns the position, so
 * onCreateViewHolder reads the item at that position, sizes the card from itemWidth or
 * smallItemWidth and the fixed image ratio, and often binds it straight away. onBindViewHolder
 * then loads images, binds the same item again and attaches a click handler. The click handler
 * logs a tracking code chosen by type, adding fields for product-style cards, and opens the item's
 * jumpUrl through CtripH5Manager.
 */
package ctrip.android.publicproduct.home.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.publicproduct.home.view.model.ProductItem;
import ctrip.android.publicproduct.home.view.subview.HomeTimerView;
import ctrip.android.publicproduct.home.view.utils.HomeViewHelper;
import ctrip.android.publicproduct.home.view.utils.ImageDisplayUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页灵感区的卡片渲染用Adapter
 */
public class InspirationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the list passed to the constructor, and the adapter keeps that same reference.
     */
    private ArrayList<ProductItem> items = new ArrayList<>();
    /**
     * Width in pixels given to each card's root layout params. Most cards also use it as the base
     * for width-ratio sizing of their image or container.
     */
    private int itemWidth = 0;
    /**
     * Read only by the cover card (type 1), as the input to height-ratio sizing of its image.
     */
    private int smallItemWidth = 0;
    /**
     * The one ratio passed to every HomeViewHelper sizing call, whatever the card type.
     */
    private final float imageRatio = 0.56962025F;
    private Context context;
    /**
     * Reported only as CityID in the click log of product-style cards.
     */
    private long cityId;

    /**
     * Read only when a food album card (type 7) is clicked: 1 logs the predeparture code, and any
     * other value logs the ongoing code.
     */
    private long sourceType = 1;

    public InspirationAdapter(
            Context context,
            ArrayList<ProductItem> inspirationItms,
            long cityId,
            int itemWidth,
            int smallItemWidth,
            long sourceType
    ) {
        this.context = context;
        this.items = inspirationItms;
        this.cityId = cityId;
        this.itemWidth = itemWidth;
        this.smallItemWidth = smallItemWidth;
        this.sourceType = sourceType;
    }

    @Override
    public int getItemCount() {
        // Caps the cards at six: 9 items show 6 and 4 items show 4. Items past index 5 are never
        // created or bound.
        return items.size() <= 6 ? items.size() : 6;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is reused only for the same position.
        // This is also why onCreateViewHolder can use viewType as an index into items.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 这里需要区分卡片样式
        ProductItem item = items.get(viewType);
        RecyclerView.ViewHolder productHolder = null;
        View view;
        // Types 0, 3 and 4 share ProductHolder but inflate different layouts and call different
        // bind methods. Types 1, 5, 6, 7 and 8 each have their own holder class.
        switch (item.type) {
            case 0: // default product card
                // Inflating against the parent without attaching gives the root view layout params
                // from the parent. The width assignment below writes into those params.
                view = LayoutInflater.from(this.context).inflate(553844874, parent, false);
                productHolder = new ProductHolder(view);
                view.setTag(productHolder);

                // 设置等比图
                HomeViewHelper.setSizeByWidthRatio(((ProductHolder) productHolder).cover, itemWidth, imageRatio);
                ImageDisplayUtil.display(item.imageUrl, ((ProductHolder) productHolder).cover);

                // 设置当前卡宽
                view.getLayoutParams().width = itemWidth;

                // Text is bound here at creation and again in onBindViewHolder, so both paths must
                // change together when a field is added.
                bindDefaultItem((ProductHolder) productHolder, item);

                break;

            case 3: // homestay card
                view = LayoutInflater.from(this.context).inflate(553844869, parent, false);
                productHolder = new ProductHolder(view);
                view.setTag(productHolder);

                // 设置等比图
                HomeViewHelper.setSizeByWidthRatio(((ProductHolder) productHolder).cover, itemWidth, imageRatio);
                ImageDisplayUtil.display(item.imageUrl, ((ProductHolder) productHolder).cover);

                // 设置当前卡宽
                view.getLayoutParams().width = itemWidth;

                bindHomestayItem((ProductHolder) productHolder, item);

                break;

            case 1: // cover card
                view = LayoutInflater.from(this.context).inflate(553844876, parent, false);
                productHolder = new CoverHolder(view);
                view.setTag(productHolder);

                // Only the cover card sizes its image by height ratio from smallItemWidth. The
                // card itself still takes itemWidth.
                HomeViewHelper.setSizeByHeightRatio(((CoverHolder) productHolder).cover, smallItemWidth, imageRatio);
                ImageDisplayUtil.display(item.imageUrl, ((CoverHolder) productHolder).cover);

                view.getLayoutParams().width = itemWidth;

                // No text is bound for cover cards, here or in onBindViewHolder; only the image is
                // loaded.
                break;

            case 4: // seckill card
                view = LayoutInflater.from(this.context).inflate(553844875, parent, false);
                productHolder = new ProductHolder(view);
                view.setTag(productHolder);

                // 设置等比图
                HomeViewHelper.setSizeByWidthRatio(((ProductHolder) productHolder).cover, itemWidth, imageRatio);
                ImageDisplayUtil.display(item.imageUrl, ((ProductHolder) productHolder).cover);

                // 设置当前卡宽
                view.getLayoutParams().width = itemWidth;

                bindSeckillItem((ProductHolder) productHolder, item);

                break;
            case 5: // sale banner card
                view = LayoutInflater.from(this.context).inflate(553844843, parent, false);
                // For banner and coupon text cards the ratio is applied to the container view, not
                // an image, and no content is bound until onBindViewHolder.
                productHolder = new BannerHolder(view);
                view.setTag(productHolder);

                // 设置等比图
                HomeViewHelper.setSizeByWidthRatio(((BannerHolder) productHolder).container, itemWidth, imageRatio);

                // 设置当前卡宽
                view.getLayoutParams().width = itemWidth;

                break;
            case 6: // coupon text card
                view = LayoutInflater.from(this.context).inflate(553844834, parent, false);
                productHolder = new RelativeHolder(view);
                view.setTag(productHolder);

                // 设置等比图
                HomeViewHelper.setSizeByWidthRatio(((RelativeHolder) productHolder).container, itemWidth, imageRatio);

                // 设置当前卡宽
                view.getLayoutParams().width = itemWidth;

                break;
            case 7: // food album card
                view = LayoutInflater.from(this.context).inflate(553844870, parent, false);
                // Food album and coupon image cards size the cover here but leave images and text
                // to onBindViewHolder.
                productHolder = new SimpleHolder(view);
                view.setTag(productHolder);
                // 设置等比图
                HomeViewHelper.setSizeByWidthRatio(((SimpleHolder) productHolder).cover, itemWidth, imageRatio);

                // 设置当前卡宽
                view.getLayoutParams().width = itemWidth;
                break;

            case 8: // coupon image card
                view = LayoutInflater.from(this.context).inflate(553844872, parent, false);
                productHolder = new CouponHolder(view);
                view.setTag(productHolder);

                // 设置等比图
                HomeViewHelper.setSizeByWidthRatio(((CouponHolder) productHolder).cover, itemWidth, imageRatio);

                // 设置当前卡宽
                view.getLayoutParams().width = itemWidth;
                break;
        }

        return productHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position is copied into a final local so the click listener below can read it. The
        // listener also captures this item object, so a click reports the item bound most recently
        // to this holder.
        final ProductItem item = items.get(position);
        final int index = position;
        switch (item.type) {
            case 0:
                ProductHolder producthHolder = (ProductHolder) holder;
                ImageDisplayUtil.display(item.imageUrl, producthHolder.cover);
                bindDefaultItem((ProductHolder) producthHolder, item);
                break;

            case 3:
                ProductHolder homestayHolder = (ProductHolder) holder;
                ImageDisplayUtil.display(item.imageUrl, homestayHolder.cover);
                bindHomestayItem(homestayHolder, item);
                break;

            case 1:
                CoverHolder coverHolder = (CoverHolder) holder;
                ImageDisplayUtil.display(item.imageUrl, coverHolder.cover);
                break;

            case 4:
                ProductHolder seckillHolder = (ProductHolder) holder;
                ImageDisplayUtil.display(item.imageUrl, seckillHolder.cover);
                bindSeckillItem(seckillHolder, item);
                break;
            case 5:
                BannerHolder bannerHolder = (BannerHolder) holder;
                ImageDisplayUtil.display(item.imageUrl, bannerHolder.cover);
                bindBannerItem(bannerHolder, item);
                break;
            case 6:
                RelativeHolder relativeHolder = (RelativeHolder) holder;
                bindRelativeItem(relativeHolder, item);
                break;
            case 7:
                SimpleHolder simpleHolder = (SimpleHolder) holder;
                ImageDisplayUtil.display(item.imageUrl, simpleHolder.cover);
                bindSimpleItem(simpleHolder, item);
                break;
            case 8:
                CouponHolder couponHolder = (CouponHolder) holder;
                // Only coupon image cards load with placeholders, and they also load a second
                // image, the icon, from iconUrl. Each call passes its resource id twice.
                ImageDisplayUtil.displayWithPlaceholder(item.imageUrl, couponHolder.cover, 553779665, 553779665);
                ImageDisplayUtil.displayWithPlaceholder(item.iconUrl, couponHolder.icon, 553779664, 553779664);

                bindCouponItem(couponHolder, item);
                break;
        }

        if (holder != null) {
            // The listener is replaced on every bind, so it always refers to the item from the
            // latest bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Types 5, 6, 7 and 8 each log their own code. Every other type, including 0,
                    // 1, 3 and 4, falls to the product branch. Each branch ends by opening
                    // item.jumpUrl.
                    if (item.type == 5) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("producttype", item.productType);
                        CtripActionLogUtil.logCode("c_discovery_inspiration_destination_sale", map);
                        CtripH5Manager.openUrl(context, item.jumpUrl, null);
                    } else if (item.type == 6) {
                        HashMap<String, Object> extras = new HashMap<>();
                        extras.put("type", item.couponType);
                        // If neither source flag is set, no code is logged, but the link still
                        // opens.
                        if(item.fromInspiration) {
                            CtripActionLogUtil.logCode("c_discovery_inspiration_destination_overseacoupon", extras);
                        } else if(item.fromLocalPredeparture) {
                            CtripActionLogUtil.logCode("c_discovery_local_predeparture_overseacoupon", extras);
                        }
                        CtripH5Manager.openUrl(context, item.jumpUrl, null);
                    } else if (item.type == 7) {
                        if (sourceType == 1) {
                            CtripActionLogUtil.logCode("c_discovery_predeparture_foodalbum");
                        } else {
                            CtripActionLogUtil.logCode("c_discovery_ongoing_foodalbum");
                        }
                        CtripH5Manager.openUrl(context, item.jumpUrl, null);
                    } else if (item.type == 8) {
                        CtripActionLogUtil.logCode("c_discovery_predeparture_ddxd");
                        CtripH5Manager.openUrl(context, item.jumpUrl, null);
                    } else {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("producttype", item.productType);
                        map.put("PID", item.productId);
                        // Index is one-based, so the first card logs 1.
                        map.put("Index", index + 1);
                        map.put("Price", item.price);
                        map.put("CityID", cityId);
                        map.put("ab", "b");
                        map.put("reason", item.reason);
                        // Types 3 and 4 get their own codes. Types 0, 1 and any unlisted type log
                        // c_discovery_product.
                        if (item.type == 3) {
                            CtripActionLogUtil.logCode("c_discovery_inspiration_destination_homestay", map);
                        } else if (item.type == 4) {
                            CtripActionLogUtil.logCode("c_discovery_inspiration_seckilling", map);
                        } else {
                            CtripActionLogUtil.logCode("c_discovery_product", map);
                        }
                        CtripH5Manager.openUrl(context, item.jumpUrl, null);
                    }
                }
            });
        }
    }

    /**
     * Maps a product type code to its display label, and food items use their own foodLabel. An
     * unknown or null productType gives the empty string, because the literal is always the
     * receiver of equals.
     */
    private String getTypeLabel(ProductItem item) {
        String label = "";
        if ("GPKG".equals(item.productType)) {
            label = "跟团游";
        } else if ("GDIY".equals(item.productType)) {
            label = "自由行";
        } else if ("GCRU".equals(item.productType)) {
            label = "邮轮";
        } else if ("GSHX".equals(item.productType)) {
            label = "景酒";
        } else if ("GRST".equals(item.productType)) {
            label = "度假酒店";
        } else if ("food".equals(item.productType)) {
            label = item.foodLabel;
        }
        return label;
    }

    private void bindDefaultItem(ProductHolder holder, ProductItem item) {
        holder.title.setText(item.title);
        String productType = getTypeLabel(item);
        // An empty label, whether from an unknown type or an empty or null foodLabel, falls back
        // to defaultLabel.
        holder.subtitle.setText(StringUtil.emptyOrNull(productType) ? item.defaultLabel : productType);
        // For price 1999 this builds "￥1999起", which is styled by HomeViewHelper.styleThreeParts
        // with three resource ids. It is built even when the price is not positive and the styled
        // text goes unused.
        SpannableString elongPrice = new SpannableString("￥" + item.price + "起");
        SpannableString price = HomeViewHelper.styleThreeParts(context, elongPrice, 554434561, 554434568, 554434565);

        // A zero or negative price shows the fixed text 实时计价 instead of a number.
        holder.price.setText(item.price > 0 ? price : "实时计价");


        // The recommend reason takes priority over the tag. When both are empty, both are
        // hidden.
        if (!StringUtil.emptyOrNull(item.recommendReason)) {
            holder.reason.setText(item.recommendReason);
            holder.reason.setVisibility(View.VISIBLE);
            holder.tag.setVisibility(View.GONE);
        } else if (!StringUtil.emptyOrNull(item.tag)) {
            holder.tag.setText(item.tag);
            holder.tag.setVisibility(View.VISIBLE);
            holder.reason.setVisibility(View.GONE);
        } else {
            holder.tag.setVisibility(View.GONE);
            holder.reason.setVisibility(View.GONE);
        }
    }

    /**
     * Homestay cards show description as the subtitle and do not set price, tag or reason.
     */
    private void bindHomestayItem(ProductHolder holder, ProductItem item) {
        holder.title.setText(item.title);
        holder.subtitle.setText(item.description);
    }

    private void bindSeckillItem(ProductHolder holder, ProductItem item) {
        holder.title.setText(item.title);

        // 计时器启动
        boolean hasStart = false;
        // The countdown target depends on status: before the sale it is startTime, during the sale
        // it is endTime, and both are measured from serverTime. For example, startTime 10000 and
        // serverTime 4000 give 6000 ms. Any other status never starts the timer.
        if ("即将开始".equals(item.seckillStatus)) {
            long leftTime = item.startTime - item.serverTime;
            hasStart = holder.timer.start(item.seckillStatus, leftTime, DateUtils.DAY_IN_MILLIS);
        } else if ("秒杀进行中".equals(item.seckillStatus)) {
            long leftTime = item.endTime - item.serverTime;
            hasStart = holder.timer.start(item.seckillStatus, leftTime, DateUtils.DAY_IN_MILLIS);
        }

        // The timer is visible only when start returned true. Otherwise, including for unmatched
        // statuses, it is hidden.
        holder.timer.setVisibility(hasStart ? View.VISIBLE : View.GONE);

        // Seckill prices are plain, for example ￥99, with no styling and no 起 suffix. A
        // non-positive price shows 实时计价.
        holder.price.setText(item.price > 0 ? "￥" + item.price : "实时计价");
        holder.subtitle.setText(item.seckillDesc);
    }

    private void bindBannerItem(BannerHolder holder, ProductItem item) {
        holder.title.setText(item.title);
        // Uses the same pricing as bindDefaultItem, but the styled string is built only for a
        // positive price.
        if (item.price <= 0) {
            holder.price.setText("实时计价");
        } else {
            SpannableString elongPrice = new SpannableString("￥" + item.price + "起");
            SpannableString price = HomeViewHelper.styleThreeParts(context, elongPrice, 554434561, 554434568, 554434565);
            holder.price.setText(price);
        }
    }

    private void bindRelativeItem(RelativeHolder holder, ProductItem item) {
        holder.title.setText(item.title);
        holder.description.setText(item.description);
    }

    private void bindSimpleItem(SimpleHolder holder, ProductItem item) {
        holder.title.setText(item.title);
        holder.description.setText(item.description);
    }

    private void bindCouponItem(CouponHolder holder, ProductItem item) {
        holder.title.setText(item.title);
        holder.description.setText(item.description);
    }

    /**
     * Looks up cover and title with the same ids ProductHolder uses, plus an icon and a
     * description.
     */
    private class CouponHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        ImageView icon;
        TextView title;
        TextView description;

        CouponHolder(View v) {
            super(v);
            cover = (ImageView) v.findViewById(554369663);
            icon = (ImageView) v.findViewById(554369764);
            title = (TextView) v.findViewById(554369100);
            description = (TextView) v.findViewById(554369763);
        }
    }

    /**
     * Shares its cover and title ids with ProductHolder and its description id with CouponHolder.
     */
    private class SimpleHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;
        TextView description;

        SimpleHolder(View v) {
            super(v);
            cover = (ImageView) v.findViewById(554369663);
            title = (TextView) v.findViewById(554369100);
            description = (TextView) v.findViewById(554369763);
        }
    }

    public class CoverHolder extends RecyclerView.ViewHolder {

        FrameLayout container;
        ImageView cover;
        TextView title;
        TextView subtitle;

        public CoverHolder(View v) {
            super(v);
            cover = (ImageView) v.findViewById(554369776);
            title = (TextView) v.findViewById(554369777);
            subtitle = (TextView) v.findViewById(554369778);
            container = (FrameLayout) v.findViewById(554369775);
        }
    }


    /**
     * Looks up its container with the same id that BannerHolder uses. The container is sized at
     * creation, and title and description are filled by bindRelativeItem.
     */
    public class RelativeHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        TextView title;
        TextView description;

        public RelativeHolder(View v) {
            super(v);
            container = (RelativeLayout) v.findViewById(554369653);
            title = (TextView) v.findViewById(554369654);
            description = (TextView) v.findViewById(554369655);
        }
    }


    /**
     * The container is sized at creation. The cover image, title and price are filled only in
     * onBindViewHolder.
     */
    public class BannerHolder extends RecyclerView.ViewHolder {

        RelativeLayout container;
        ImageView cover;
        TextView title;
        TextView price;

        public BannerHolder(View v) {
            super(v);
            container = (RelativeLayout) v.findViewById(554369653);
            cover = (ImageView) v.findViewById(554369681);
            title = (TextView) v.findViewById(554369677);
            price = (TextView) v.findViewById(554369621);
        }
    }

    /**
     * Shared by default, homestay and seckill cards, each of which sets only some fields. Only
     * seckill cards use timer, and only default cards use tag and reason.
     */
    public class ProductHolder extends RecyclerView.ViewHolder {

        View contentView;
        HomeTimerView timer;
        ImageView cover;
        TextView title;
        TextView subtitle;
        TextView price;
        TextView tag;
        TextView reason;

        public ProductHolder(View v) {
            super(v);
            contentView = v.findViewById(554369662);
            cover = (ImageView) v.findViewById(554369663);
            title = (TextView) v.findViewById(554369100);
            subtitle = (TextView) v.findViewById(554369762);
            price = (TextView) v.findViewById(554369101);
            tag = (TextView) v.findViewById(554369766);
            reason = (TextView) v.findViewById(554369665);
            timer = (HomeTimerView) v.findViewById(554369774);
        }
    }
}
