/*
 * Binds a list of discovery feed items into a RecyclerView, choosing one of six card layouts for
 * each position. updateData replaces the item list, the tab id and the style mode. getItemViewType
 * then maps each item to a numeric view type, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder dispatches to a bind method by holder class. The styleMode flag is
 * read by both type selection and binding, so the same item can land in a different layout, and
 * product cards read different fields, depending on it. Every card except the flipper opens the
 * item's url on click and logs an action carrying the item's type id and the current tabId.
 */
package ctrip.android.publicproduct.home.view.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.home.view.model.HomeDisHottestDiscoveryItemModel;
import ctrip.android.publicproduct.home.view.model.HomeDisHottestDiscoveryModel;
import ctrip.android.publicproduct.home.view.model.HomeDisProductModel;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.fresco.ImageLoadUtils;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.RoundParams;
import ctrip.foundation.util.DeviceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DiscoveryAdapter extends RecyclerView.Adapter {
    /**
     * Selects between the two view-type schemes in getItemViewType: true keys off the item's style
     * type, false keys off its type id. It also decides which of the two product bind methods
     * runs. It stays true until updateData sets it.
     */
    private boolean styleMode = true;
    /**
     * Reset to 1 each time updateData replaces the data.
     */
    private int pageIndex = 1;
    /**
     * Backing list for every position. updateData clears and refills this same list object rather
     * than replacing it.
     */
    private List<HomeDisHottestDiscoveryItemModel> items = new ArrayList<>();
    /**
     * Input pattern for the updateTime strings that formatDate parses; text that does not match
     * makes formatDate return an empty string.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
    /**
     * Output pattern: month-day plus hour:minute, dropping the year and the seconds.
     */
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINESE);

    /**
     * Tab id from the last updateData call. Click handlers read this field when the click happens,
     * not when the card was bound, so a click after a later updateData logs the newer tab.
     */
    private String tabId;

    public DiscoveryAdapter() {
    }

    /**
     * Replaces the content wholesale: it clears the items and copies in the model's items, then
     * stores the tab id and style mode and resets pageIndex. No notify method is called here, so
     * the caller must notify the adapter afterwards for the list to redraw. A null item list from
     * the model makes ArrayList.addAll throw after the old items are already cleared.
     */
    public void updateData(HomeDisHottestDiscoveryModel model, boolean isStyleType) {
        items.clear();
        items.addAll(model.getItems());
        tabId = model.getTabId();
        styleMode = isStyleType;
        pageIndex = 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            holder = new ArticleHolder(inflater.inflate(R.layout.home_hottest_discovery_article_item, parent, false));
        } else if (viewType == 1) {
            holder = new VideoHolder(inflater.inflate(R.layout.home_hottest_discovery_video_item, parent, false));
        } else if (viewType == 2) {
            holder = new ProductHolder(inflater.inflate(R.layout.home_hottest_discovery_product_item, parent, false));
        } else if (viewType == 3) {
            holder = new MultiProductHolder(inflater.inflate(R.layout.home_hottest_discovery_multi_product_item, parent, false));
        } else if (viewType == 5) {
            holder = new PromotionHolder(inflater.inflate(R.layout.home_hottest_discovery_promotion_item, parent, false));
        } else if (viewType == 4) {
            holder = new FlipperHolder(inflater.inflate(R.layout.home_hottest_discovery_flipper_item, parent, false));
        } else {
            throw new IllegalStateException("view type unknown:" + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ArticleHolder) {
            bindArticle((ArticleHolder) holder, position);
        } else if (holder instanceof VideoHolder) {
            bindVideo((VideoHolder) holder, position);
        } else if (holder instanceof ProductHolder) {
            // In style mode a product card reads from its first product model; otherwise it reads
            // from the item's own product fields.
            if (styleMode) {
                bindProductListItem((ProductHolder) holder, position);
            } else {
                bindProductItem((ProductHolder) holder, position);
            }
        } else if (holder instanceof MultiProductHolder) {
            bindMultiProduct((MultiProductHolder) holder, position);
        } else if (holder instanceof PromotionHolder) {
            bindPromotion((PromotionHolder) holder, position);
        } else if (holder instanceof FlipperHolder) {
            bindFlipper((FlipperHolder) holder, position);
        } else {
            throw new IllegalStateException("view type unknown");
        }
    }

    /**
     * Fills a ProductHolder from the item's own fields when not in style mode. The subtitle and
     * product block are hidden first because holders are recycled and may still show a previous
     * card's parts.
     */
    private void bindProductItem(ProductHolder holder, int position) {
        HomeDisHottestDiscoveryItemModel item = items.get(position);
        holder.subtitle.setVisibility(View.GONE);
        holder.container.setVisibility(View.GONE);
        // A subtitle wins over the product block; the product block shows only when there is no
        // subtitle and the product name is non-empty. With neither, both parts stay hidden.
        if (!TextUtils.isEmpty(item.getSubTitle())) {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(item.getSubTitle());
        } else if (!TextUtils.isEmpty(item.getProductName())) {
            holder.container.setVisibility(View.VISIBLE);
            // The product price is narrowed to int before formatting, so any fractional part is
            // truncated. Zero or negative gives the fixed fallback label instead of a price.
            holder.price.setText(formatPrice((int) item.getProductPrice()));
            holder.productName.setText(item.getProductName());
            holder.badge.setVisibility(View.GONE);
        }
        holder.title.setText(item.getTitle());
        holder.typeName.setText(item.getTypeName());
        String updateTime = formatDate(item.getUpdateTime());
        holder.updateTime.setText(updateTime);
        // The listener captures this item, so a recycled holder gets a fresh listener on each bind
        // and never opens the previous item's url.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripH5Manager.openUrl(v.getContext(), item.getUrl(), null);
                Map<String, String> params = new HashMap<>();
                params.put("albumtype", item.getTypeId());
                params.put("tab", tabId);
                HomeTrackUtil.logAction("c_discovery_inspiration_albumlist", params);
            }
        });
        // Corner radius of 4dp converted to pixels, with a white border colour. The same rounding
        // is built for every image this adapter loads.
        RoundParams roundParams = new RoundParams(DeviceUtil.getPixelFromDip(4.0f) * 1.0f, 0f, Color.WHITE);
        CtripImageLoader.getInstance().displayImage(item.getImageUrl(), holder.image, ImageLoadUtils.buildRoundOptions(roundParams));
    }

    /**
     * Style-mode binding for single-product cards. Unlike bindProductItem, it takes the subtitle,
     * name, price and image from the first product model when one exists.
     */
    private void bindProductListItem(ProductHolder holder, int position) {
        final HomeDisHottestDiscoveryItemModel item = items.get(position);
        // Only the first product of the list is shown. With a null or empty list, the product
        // parts stay hidden and the item's own image is shown.
        holder.subtitle.setVisibility(View.GONE);
        holder.container.setVisibility(View.GONE);
        String imageUrl = item.getImageUrl();
        if (item.getProductList() != null && !item.getProductList().isEmpty()) {
            final HomeDisProductModel productModel = item.getProductList().get(0);
            // Once a product exists, its image replaces the item image even when the product's own
            // url is null or empty.
            imageUrl = productModel.imageUrl;
            if (!TextUtils.isEmpty(productModel.subTitle)) {
                holder.subtitle.setVisibility(View.VISIBLE);
                holder.subtitle.setText(productModel.subTitle);
            } else if (!TextUtils.isEmpty(productModel.name)) {
                holder.container.setVisibility(View.VISIBLE);
                // The product model's price is passed straight to formatPrice without a cast,
                // unlike the item-level price in the other bind methods.
                holder.price.setText(formatPrice(productModel.price));
                holder.productName.setText(productModel.name);
                holder.badge.setVisibility(View.GONE);
            }
        }
        holder.title.setText(item.getTitle());
        holder.typeName.setText(item.getTypeName());
        String updateTime = formatDate(item.getUpdateTime());
        holder.updateTime.setText(updateTime);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripH5Manager.openUrl(v.getContext(), item.getUrl(), null);
                Map<String, String> params = new HashMap<>();
                params.put("albumtype", item.getTypeId());
                params.put("tab", tabId);
                HomeTrackUtil.logAction("c_discovery_inspiration_albumlist", params);
            }
        });
        RoundParams roundParams = new RoundParams(DeviceUtil.getPixelFromDip(4.0f) * 1.0f, 0f, Color.WHITE);
        // Loads imageUrl, which holds either the item image or the first product's image as chosen
        // above.
        CtripImageLoader.getInstance().displayImage(imageUrl, holder.image, ImageLoadUtils.buildRoundOptions(roundParams));
    }

    /**
     * Fills three fixed product slots from the first three entries of the product list and ignores
     * any further entries. getItemViewType assigns this layout only to lists of three or more; the
     * guard returns before any view is set if the list is null or shorter.
     */
    private void bindMultiProduct(MultiProductHolder holder, int position) {
        final HomeDisHottestDiscoveryItemModel item = items.get(position);
        if (item.getProductList() == null || item.getProductList().size() < 3) {
            return;
        }
        holder.title.setText(item.getTitle());
        HomeDisProductModel item1 = item.getProductList().get(0);
        HomeDisProductModel item2 = item.getProductList().get(1);
        HomeDisProductModel item3 = item.getProductList().get(2);

        // A positive price shows the price part with the bare number and no currency sign, unlike
        // formatPrice. Zero or negative shows the no-price annotation instead. The other two slots
        // repeat this rule.
        if (item1.price > 0) {
            holder.noPriceTag1.setVisibility(View.GONE);
            holder.priceTag1.setVisibility(View.VISIBLE);
            holder.price1.setText(String.valueOf(item1.price));
        } else {
            holder.noPriceTag1.setVisibility(View.VISIBLE);
            holder.priceTag1.setVisibility(View.GONE);
        }
        holder.name1.setText(item1.name);
        // This one rounding setup is reused for all three slot images.
        RoundParams roundParams = new RoundParams(DeviceUtil.getPixelFromDip(4.0f) * 1.0f, 0f, Color.WHITE);
        CtripImageLoader.getInstance().displayImage(item1.imageUrl, holder.image1, ImageLoadUtils.buildRoundOptions(roundParams));
        // The whole card is a single click target that opens the item's url, not a product's url,
        // so a tap on any slot goes to the same page.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripH5Manager.openUrl(v.getContext(), item.getUrl(), null);
                Map<String, String> params = new HashMap<>();
                params.put("albumtype", item.getTypeId());
                params.put("tab", tabId);
                HomeTrackUtil.logAction("c_discovery_inspiration_albumlist", params);
            }
        });

        if (item2.price > 0) {
            holder.noPriceTag2.setVisibility(View.GONE);
            holder.priceTag2.setVisibility(View.VISIBLE);
            holder.price2.setText(String.valueOf(item2.price));
        } else {
            holder.noPriceTag2.setVisibility(View.VISIBLE);
            holder.priceTag2.setVisibility(View.GONE);
        }
        holder.name2.setText(item2.name);
        CtripImageLoader.getInstance().displayImage(item2.imageUrl, holder.image2, ImageLoadUtils.buildRoundOptions(roundParams));

        if (item3.price > 0) {
            holder.noPriceTag3.setVisibility(View.GONE);
            holder.priceTag3.setVisibility(View.VISIBLE);
            holder.price3.setText(String.valueOf(item3.price));
        } else {
            holder.noPriceTag3.setVisibility(View.VISIBLE);
            holder.priceTag3.setVisibility(View.GONE);
        }
        holder.name3.setText(item3.name);
        CtripImageLoader.getInstance().displayImage(item3.imageUrl, holder.image3, ImageLoadUtils.buildRoundOptions(roundParams));
    }

    /**
     * Promotion cards show only the title and image, so there are no optional parts to reset for a
     * recycled holder.
     */
    private void bindPromotion(PromotionHolder holder, int position) {
        final HomeDisHottestDiscoveryItemModel item = items.get(position);
        holder.title.setText(item.getTitle());
        RoundParams roundParams = new RoundParams(DeviceUtil.getPixelFromDip(4.0f) * 1.0f, 0f, Color.WHITE);
        CtripImageLoader.getInstance().displayImage(item.getImageUrl(), holder.image, ImageLoadUtils.buildRoundOptions(roundParams));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripH5Manager.openUrl(v.getContext(), item.getUrl(), null);
                Map<String, String> params = new HashMap<>();
                params.put("albumtype", item.getTypeId());
                params.put("tab", tabId);
                HomeTrackUtil.logAction("c_discovery_inspiration_albumlist", params);
            }
        });
    }

    /**
     * Uses the same subtitle-over-product rule as the other cards. No price is shown here, and the
     * time slot carries a viewer count instead.
     */
    private void bindVideo(VideoHolder holder, int position) {
        final HomeDisHottestDiscoveryItemModel item = items.get(position);
        holder.subtitleLayout.setVisibility(View.GONE);
        holder.productLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getSubTitle())) {
            holder.subtitleLayout.setVisibility(View.VISIBLE);
            holder.subtitle.setText(item.getSubTitle());
        } else if (!TextUtils.isEmpty(item.getProductName())) {
            holder.productLayout.setVisibility(View.VISIBLE);
            holder.productName.setText(item.getProductName());
        }
        holder.title.setText(item.getTitle());
        holder.typeName.setText(item.getTypeName());
        // The count is compared as a string, so only the exact text "0" hides it. A null count
        // still shows and renders as "null" through %s, followed by the fixed suffix.
        if ("0".equals(item.getVisitNum())) {
            holder.visitNumText.setVisibility(View.GONE);
        } else {
            holder.visitNumText.setVisibility(View.VISIBLE);
            holder.visitNumText.setText(String.format("%s人在看", item.getVisitNum()));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripH5Manager.openUrl(v.getContext(), item.getUrl(), null);
                Map<String, String> params = new HashMap<>();
                params.put("albumtype", item.getTypeId());
                params.put("tab", tabId);
                HomeTrackUtil.logAction("c_discovery_inspiration_albumlist", params);
            }
        });
        RoundParams roundParams = new RoundParams(DeviceUtil.getPixelFromDip(4.0f) * 1.0f, 0f, Color.WHITE);
        CtripImageLoader.getInstance().displayImage(item.getImageUrl(), holder.image, ImageLoadUtils.buildRoundOptions(roundParams));
    }

    /**
     * Article card. A subtitle hides the product block; otherwise a non-empty product name shows
     * the name together with a formatted price.
     */
    private void bindArticle(ArticleHolder holder, int position) {
        HomeDisHottestDiscoveryItemModel item = items.get(position);
        holder.subtitle.setVisibility(View.GONE);
        holder.productLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getSubTitle())) {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(item.getSubTitle());
        } else if (!TextUtils.isEmpty(item.getProductName())) {
            holder.productLayout.setVisibility(View.VISIBLE);
            holder.productName.setText(item.getProductName());
            // Same int narrowing as bindProductItem, so a non-positive price shows the fallback
            // label.
            holder.price.setText(formatPrice((int) item.getProductPrice()));
        }
        holder.title.setText(item.getTitle());
        holder.typeName.setText(item.getTypeName());
        // An empty or unparsable time yields an empty label rather than an exception.
        String updateTime = formatDate(item.getUpdateTime());
        holder.updateTime.setText(updateTime);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripH5Manager.openUrl(v.getContext(), item.getUrl(), null);
                Map<String, String> params = new HashMap<>();
                params.put("albumtype", item.getTypeId());
                params.put("tab", tabId);
                HomeTrackUtil.logAction("c_discovery_inspiration_albumlist", params);
            }
        });
        RoundParams roundParams = new RoundParams(DeviceUtil.getPixelFromDip(4.0f) * 1.0f, 0f, Color.WHITE);
        CtripImageLoader.getInstance().displayImage(item.getImageUrl(), holder.image, ImageLoadUtils.buildRoundOptions(roundParams));
    }

    /**
     * Rebuilds the flipper's children on every bind. It reads neither the position nor any item
     * data, so every flipper card shows the same images.
     */
    private void bindFlipper(FlipperHolder holder, int position) {
        // Stopping and clearing first keeps a recycled holder from piling up extra children and
        // from flipping while views are swapped.
        holder.flipper.stopFlipping();
        holder.flipper.removeAllViews();
        // The flipper cycles through a fixed set of images
        String[] urls = new String[]{
                "http://images3.photocdn.example/dj/201611/fc/xlmx_145_145_app.png",
                "http://dimg04.photocdn.example/images/260s0k000000cfzkm5FBE_C_160_160.jpg",
                "https://images4.photocdn.example/target/fd/hotel/g3/M01/1F/B3/CggYG1YDMq6AC8GHAASYqgczkWw716_550_412_C_480_240.jpg",
        };
        RoundParams roundParams = new RoundParams(DeviceUtil.getPixelFromDip(4.0f) * 1.0f, 0f, Color.WHITE);
        for (int i = 0; i < urls.length; i++) {
            // The inflated layout's root must be an ImageView or this cast throws. It is inflated
            // without a parent and only then added to the flipper.
            ImageView imageView = (ImageView) LayoutInflater.from(holder.flipper.getContext()).inflate(R.layout.home_hottest_discovery_promotion_item2, null);
            holder.flipper.addView(imageView);
            CtripImageLoader.getInstance().displayImage(urls[i], imageView, ImageLoadUtils.buildRoundOptions(roundParams));
        }
        // Flipping restarts only after all the children are added.
        holder.flipper.startFlipping();
    }

    @Override
    public int getItemCount() {
        // Size of the list last set by updateData, which is zero before the first call.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        HomeDisHottestDiscoveryItemModel item = items.get(position);
        int viewType = 0;
        if (styleMode) {
            if ("promotion".equals(item.getStyleType())) {
                viewType = 5;
            } else if ("product".equals(item.getStyleType())) {
                // This size check must agree with the guard in bindMultiProduct, which needs
                // indexes 0 to 2.
                if (item.getProductList() != null && item.getProductList().size() >= 3) {
                    viewType = 3;
                } else {
                    viewType = 2;
                }
            } else if ("video".equals(item.getStyleType())) {
                viewType = 1;
            } else {
                viewType = 0;
            }
        } else {
            // equals is called on the literal, so a null type id falls through to 0 instead of
            // throwing.
            String typeId = item.getTypeId();
            if ("lxzb".equals(typeId)) {
                viewType = 1;
            } else if ("travel".equals(typeId)) {
                viewType = 2;
            } else {
                viewType = 0;
            }
        }
        return viewType;
    }

    /**
     * A positive price gets a currency-sign prefix, so 120 becomes "￥120". Zero or negative
     * returns the fixed fallback label.
     */
    private String formatPrice(int price) {
        return price > 0 ? String.format("￥%s", price) : "实时计价";
    }

    /**
     * Reformats a full timestamp into the short pattern. It returns an empty string for null or
     * empty input, for text that fails to parse, and for times before the epoch. Parse failures
     * are printed and swallowed. SimpleDateFormat is not thread-safe, so the two shared format
     * fields rely on every call coming from a single thread, such as the UI thread that binds
     * views.
     */
    private String formatDate(String dateStr) {
        if (!TextUtils.isEmpty(dateStr)) {
            try {
                Date date = dateFormat.parse(dateStr);
                // Negative millis mean a time before the epoch, which is shown as no date at all.
                if (date.getTime() < 0) {
                    return "";
                }
                return shortDateFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Caches the article layout's views once per holder. The price goes into the view with the
     * view_num id, and bindArticle shows or hides productLayout as a whole.
     */
    private static class ArticleHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView subtitle;
        TextView typeName;
        TextView updateTime;
        TextView price;
        TextView productName;
        LinearLayout productLayout;

        ArticleHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.home_discovery_picture);
            title = itemView.findViewById(R.id.home_discovery_title);
            subtitle = itemView.findViewById(R.id.home_discovery_subtitle);
            typeName = itemView.findViewById(R.id.home_discovery_type);
            updateTime = itemView.findViewById(R.id.home_discovery_update_time);
            price = itemView.findViewById(R.id.home_discovery_view_num);
            productName = itemView.findViewById(R.id.home_discovery_product_name);
            productLayout = itemView.findViewById(R.id.home_discovery_product_part);
        }
    }

    /**
     * visitNumText is looked up by the update-time id, so in the video layout the time slot
     * carries the viewer count.
     */
    private static class VideoHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView subtitle;
        TextView typeName;
        TextView visitNumText;
        TextView productName;
        LinearLayout productLayout;
        LinearLayout subtitleLayout;

        VideoHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.home_discovery_picture);
            title = itemView.findViewById(R.id.home_discovery_title);
            subtitle = itemView.findViewById(R.id.home_discovery_subtitle);
            typeName = itemView.findViewById(R.id.home_discovery_type);
            visitNumText = itemView.findViewById(R.id.home_discovery_update_time);
            productName = itemView.findViewById(R.id.home_discovery_product_name);
            productLayout = itemView.findViewById(R.id.home_discovery_product_part);
            subtitleLayout = itemView.findViewById(R.id.home_discovery_subtitle_part);
        }
    }

    /**
     * Shared by both product bind methods. badge is hidden whenever the product block is shown,
     * and container is the block that holds price and name.
     */
    private static class ProductHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView subtitle;
        TextView typeName;
        TextView updateTime;
        TextView badge;
        TextView price;
        TextView productName;
        LinearLayout container;

        ProductHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.home_discovery_picture);
            title = itemView.findViewById(R.id.home_discovery_title);
            subtitle = itemView.findViewById(R.id.home_discovery_subtitle);
            typeName = itemView.findViewById(R.id.home_discovery_type);
            updateTime = itemView.findViewById(R.id.home_discovery_update_time);
            badge = itemView.findViewById(R.id.home_discovery_annotation);
            price = itemView.findViewById(R.id.home_discovery_view_num);
            productName = itemView.findViewById(R.id.home_discovery_product_name);
            container = itemView.findViewById(R.id.home_discovery_product_part);
        }
    }

    /**
     * Views for three product slots, numbered to match list indexes 0, 1 and 2 in
     * bindMultiProduct. Each slot switches between a price part and a no-price annotation.
     */
    private static class MultiProductHolder extends RecyclerView.ViewHolder {
        TextView title;

        TextView name1;
        TextView price1;
        ImageView image1;
        View noPriceTag1;
        View priceTag1;
        View itemLayout1;

        TextView name2;
        TextView price2;
        ImageView image2;
        View noPriceTag2;
        View priceTag2;
        View itemLayout2;

        TextView name3;
        TextView price3;
        ImageView image3;
        View itemLayout3;

        View noPriceTag3;
        View priceTag3;

        MultiProductHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.home_discovery_product_title);
            name1 = itemView.findViewById(R.id.home_discovery_product_name1);
            price1 = itemView.findViewById(R.id.home_discovery_product_price1);
            image1 = itemView.findViewById(R.id.home_discovery_product_pic1);
            itemLayout1 = itemView.findViewById(R.id.home_discovery_product_part1);
            noPriceTag1 = itemView.findViewById(R.id.home_discovery_annotation1);
            priceTag1 = itemView.findViewById(R.id.home_discovery_price_part1);

            name2 = itemView.findViewById(R.id.home_discovery_product_name2);
            price2 = itemView.findViewById(R.id.home_discovery_product_price2);
            image2 = itemView.findViewById(R.id.home_discovery_product_pic2);
            itemLayout2 = itemView.findViewById(R.id.home_discovery_product_part2);
            noPriceTag2 = itemView.findViewById(R.id.home_discovery_annotation2);
            priceTag2 = itemView.findViewById(R.id.home_discovery_price_part2);

            name3 = itemView.findViewById(R.id.home_discovery_product_name3);
            price3 = itemView.findViewById(R.id.home_discovery_product_price3);
            image3 = itemView.findViewById(R.id.home_discovery_product_pic3);
            itemLayout3 = itemView.findViewById(R.id.home_discovery_product_part3);
            noPriceTag3 = itemView.findViewById(R.id.home_discovery_annotation3);
            priceTag3 = itemView.findViewById(R.id.home_discovery_price_part3);
        }
    }

    /**
     * Holds only a title and an image, matching what bindPromotion sets.
     */
    private static class PromotionHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView image;

        PromotionHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.home_discovery_title);
            image = itemView.findViewById(R.id.home_discovery_picture);
        }
    }

    /**
     * Holds the ViewFlipper that bindFlipper refills on each bind, plus text views looked up by
     * the same ids that the other card layouts use.
     */
    private static class FlipperHolder extends RecyclerView.ViewHolder {
        ViewFlipper flipper;
        TextView title;
        TextView subtitle;
        TextView typeName;
        TextView updateTime;
        TextView price;
        TextView productName;
        LinearLayout container;

        FlipperHolder(View itemView) {
            super(itemView);
            flipper = itemView.findViewById(R.id.home_discovery_flipper);
            title = itemView.findViewById(R.id.home_discovery_title);
            subtitle = itemView.findViewById(R.id.home_discovery_subtitle);
            typeName = itemView.findViewById(R.id.home_discovery_type);
            updateTime = itemView.findViewById(R.id.home_discovery_update_time);
            price = itemView.findViewById(R.id.home_discovery_view_num);
            productName = itemView.findViewById(R.id.home_discovery_product_name);
            container = itemView.findViewById(R.id.home_discovery_product_part);
        }
    }
}
