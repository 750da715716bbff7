/*
 * Shows the entries of a TravelGroup as RecyclerView cards in up to six layouts: article, video,
 * list, three-product group, promotion and an image-flipping banner. setData copies the group's
 * items, stores its title for click logging and sets a mode flag. getItemViewType turns each item
 * into a view-type number, onCreateViewHolder inflates the matching layout and onBindViewHolder
 * picks a bind method by the holder's class. Most rows open the item's getPhone value as a web
 * page on click and log an event carrying getPhotoUrl and the tab title. Two shared
 * SimpleDateFormat instances format times, so binding has to stay on one thread, and setData sends
 * no change notification, so the caller must notify the adapter afterwards.
 */
package ctrip.android.publicproduct.home.view.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.home.view.model.HomeDisProductModel;
import ctrip.android.publicproduct.home.view.model.TravelGroup;
import ctrip.android.publicproduct.home.view.model.TravelItem;
import ctrip.android.publicproduct.home.view.utils.ImageDisplayUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.ubt.CtripActionLogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class InspirationAdapter2 extends RecyclerView.Adapter {
    /**
     * Chooses the field getItemViewType reads (getDescription when true, getPhotoUrl when false)
     * and which of the two ListHolder bind methods runs; setData overwrites it on each call.
     */
    private boolean useKindType = true;
    private int pageNo = 1;
    /**
     * The adapter's own list: setData copies the group's elements into it, so later changes to the
     * group's list do not change the rows shown. Every position passed in by RecyclerView indexes
     * this list.
     */
    private List<TravelItem> items = new ArrayList<TravelItem>();
    /**
     * Parse pattern for getOpenHours strings; SimpleDateFormat keeps internal state, so this
     * instance must not be used by two threads at once.
     */
    private SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
    /**
     * Output pattern that drops the year and seconds from the parsed time.
     */
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINESE);
    /**
     * Group title, sent as the "tab" value of each click log.
     */
    private String tabName;

    /**
     * group.getItems() must be non-null, because ArrayList.addAll throws NullPointerException on
     * null. The method changes no views; nothing redraws until notifyDataSetChanged or a similar
     * call is made.
     */
    public void setData(TravelGroup group, boolean useKindType) {
        items.clear();
        items.addAll(group.getItems());
        tabName = group.getTitle();
        this.useKindType = useKindType;
        this.pageNo = 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            holder = new ArticleHolder(inflater.inflate(R.layout.im_view_grid_inspiration, parent, false));
        } else if (viewType == 1) {
            holder = new VideoHolder(inflater.inflate(R.layout.im_view_grid_video, parent, false));
        } else if (viewType == 2) {
            holder = new ListHolder(inflater.inflate(R.layout.im_view_grid_list, parent, false));
        } else if (viewType == 3) {
            holder = new ProductGroupHolder(inflater.inflate(R.layout.im_view_grid_product_group, parent, false));
        } else if (viewType == 5) {
            holder = new PromotionHolder(inflater.inflate(R.layout.im_view_grid_promotion, parent, false));
        } else if (viewType == 4) {
            holder = new BannerHolder(inflater.inflate(R.layout.im_view_grid_banner, parent, false));
        } else {
            // Any other number fails at once instead of returning a null holder, which
            // RecyclerView would reject later.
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
        } else if (holder instanceof ListHolder) {
            // ListHolder serves two shapes of data: in kind mode it is only used for product
            // entries with fewer than three items, so its fields come from the first HomeDisProductModel;
            // otherwise they come from the TravelItem itself.
            if (useKindType) {
                bindInspirationHolder((ListHolder) holder, position);
            } else {
                bindListHolder((ListHolder) holder, position);
            }
        } else if (holder instanceof ProductGroupHolder) {
            bindProductGroup((ProductGroupHolder) holder, position);
        } else if (holder instanceof PromotionHolder) {
            bindPromotion((PromotionHolder) holder, position);
        } else if (holder instanceof BannerHolder) {
            bindBanner((BannerHolder) holder, position);
        } else {
            throw new IllegalStateException("view type unknown");
        }
    }

    /**
     * Binds a ListHolder in non-kind mode (getPhotoUrl "travel"). Both optional areas are hidden
     * first because a recycled holder keeps the visibility of the row it showed before. A city
     * wins over dateText; with neither, both stay hidden. Example: no city, dateText set, score
     * 1299.9 gives (int) 1299 and the price text "￥1299", with dateText beside it.
     */
    private void bindListHolder(ListHolder holder, int position) {
        final TravelItem item = items.get(position);
        holder.topTag.setVisibility(View.GONE);
        holder.priceLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getCity())) {
            holder.topTag.setVisibility(View.VISIBLE);
            holder.topTag.setText(item.getCity());
        } else if (!TextUtils.isEmpty(item.getDateText())) {
            holder.priceLayout.setVisibility(View.VISIBLE);
            holder.priceText.setText(formatPrice((int) item.getScore()));
            holder.priceLabel.setText(item.getDateText());
            holder.extraText.setVisibility(View.GONE);
        }
        holder.title.setText(item.getName());
        holder.desc.setText(item.getCategory());
        // formatDate returns an empty string for missing, unparsable or pre-1970 times, so the
        // time view is cleared rather than left stale.
        String timeText = formatDate(item.getOpenHours());
        holder.timeText.setText(timeText);
        // A new listener replaces the recycled one so the click uses this row's item; getPhone is
        // passed as the page URL and getPhotoUrl is logged as "albumtype".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripH5Manager.openUrl(v.getContext(), item.getPhone(), null);
                Map params = new HashMap();
                params.put("albumtype", item.getPhotoUrl());
                params.put("tab", tabName);
                CtripActionLogUtil.logCode("c_discovery_inspiration_albumlist", params);
            }
        });
        // The cover image comes from getAddress.
        ImageDisplayUtil.display(item.getAddress(), holder.cover);
    }
    /**
     * Binds a ListHolder in kind mode from the first product of the entry. A non-empty product tag
     * wins over the price area; the price area needs a non-empty product name, which becomes the
     * label beside the price. Example: tag empty, name set, price 0 gives the fixed fallback text
     * from formatPrice.
     */
    private void bindInspirationHolder(ListHolder holder, int position) {
        final TravelItem item = items.get(position);
        // With no product items only the entry's own fields are bound for this row.
        HomeDisProductModel productItem = (item.getItems() == null || item.getItems().isEmpty()) ? null : item.getItems().get(0);
        holder.topTag.setVisibility(View.GONE);
        holder.priceLayout.setVisibility(View.GONE);
        if (productItem != null && !TextUtils.isEmpty(productItem.tag)) {
            holder.topTag.setVisibility(View.VISIBLE);
            holder.topTag.setText(productItem.tag);
        } else if (productItem != null && !TextUtils.isEmpty(productItem.name)) {
            holder.priceLayout.setVisibility(View.VISIBLE);
            holder.priceText.setText(formatPrice(productItem.price));
            holder.priceLabel.setText(productItem.name);
            holder.extraText.setVisibility(View.GONE);
        }
        holder.title.setText(item.getName());
        holder.desc.setText(item.getCategory());
        String timeText = formatDate(item.getOpenHours());
        holder.timeText.setText(timeText);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripH5Manager.openUrl(v.getContext(), item.getPhone(), null);
                Map params = new HashMap();
                params.put("albumtype", item.getPhotoUrl());
                params.put("tab", tabName);
                CtripActionLogUtil.logCode("c_discovery_inspiration_albumlist", params);
            }
        });
        // Without a product the cover is cleared so a recycled holder does not keep the previous
        // row's image.
        if (productItem != null) {
            ImageDisplayUtil.display(productItem.imageUrl, holder.cover);
        } else {
            holder.cover.setImageDrawable(null);
        }
    }

    /**
     * Binds the three-product card. With a null list or fewer than three products it returns
     * before touching any view, so the holder keeps what it showed last; only the first three
     * products are read and any more are ignored.
     */
    private void bindProductGroup(ProductGroupHolder holder, int position) {
        final TravelItem item = items.get(position);
        if (item.getItems() == null || item.getItems().size() < 3) {
            return;
        }
        holder.title.setText(item.getName());
        HomeDisProductModel item1 = item.getItems().get(0);
        HomeDisProductModel item2 = item.getItems().get(1);
        HomeDisProductModel item3 = item.getItems().get(2);
        // A positive price shows the price box and hides the tag view; zero or a negative price
        // does the reverse. The price is written as a plain number, without the currency sign that
        // formatPrice adds.
        if (item1.price > 0) {
            holder.tag1.setVisibility(View.GONE);
            holder.box1.setVisibility(View.VISIBLE);
            holder.price1.setText(String.valueOf(item1.price));
        } else {
            holder.tag1.setVisibility(View.VISIBLE);
            holder.box1.setVisibility(View.GONE);
        }
        holder.name1.setText(item1.name);
        ImageDisplayUtil.display(item1.imageUrl, holder.image1);
        // The listener is set on the whole card, so a click on any of the three products opens the
        // entry's own getPhone page.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripH5Manager.openUrl(v.getContext(), item.getPhone(), null);
                Map params = new HashMap();
                params.put("albumtype", item.getPhotoUrl());
                params.put("tab", tabName);
                CtripActionLogUtil.logCode("c_discovery_inspiration_albumlist", params);
            }
        });

        if (item2.price > 0) {
            holder.tag2.setVisibility(View.GONE);
            holder.box2.setVisibility(View.VISIBLE);
            holder.price2.setText(String.valueOf(item2.price));
        } else {
            holder.tag2.setVisibility(View.VISIBLE);
            holder.box2.setVisibility(View.GONE);
        }
        holder.name2.setText(item2.name);
        ImageDisplayUtil.display(item2.imageUrl, holder.image2);
        if (item3.price > 0) {
            holder.tag3.setVisibility(View.GONE);
            holder.box3.setVisibility(View.VISIBLE);
            holder.price3.setText(String.valueOf(item3.price));
        } else {
            holder.tag3.setVisibility(View.VISIBLE);
            holder.box3.setVisibility(View.GONE);
        }
        holder.name3.setText(item3.name);
        ImageDisplayUtil.display(item3.imageUrl, holder.image3);
    }

    /**
     * A promotion card shows only the title and a cover from getAddress; its click opens the page
     * and logs the same event as the other rows.
     */
    private void bindPromotion(PromotionHolder holder, int position) {
        final TravelItem item = items.get(position);
        holder.title.setText(item.getName());
        ImageDisplayUtil.display(item.getAddress(), holder.cover);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripH5Manager.openUrl(v.getContext(), item.getPhone(), null);
                Map params = new HashMap();
                params.put("albumtype", item.getPhotoUrl());
                params.put("tab", tabName);
                CtripActionLogUtil.logCode("c_discovery_inspiration_albumlist",params);
            }
        });
    }

    /**
     * Binds a video card: a city is shown in the top area; otherwise a non-empty dateText is shown
     * in the duration area, and both start hidden for recycled holders.
     */
    private void bindVideo(VideoHolder holder, int position) {
        final TravelItem item = items.get(position);
        holder.topLayout.setVisibility(View.GONE);
        holder.durationLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getCity())) {
            holder.topLayout.setVisibility(View.VISIBLE);
            holder.subtitle.setText(item.getCity());
        } else if (!TextUtils.isEmpty(item.getDateText())) {
            holder.durationLayout.setVisibility(View.VISIBLE);
            holder.durationText.setText(String.format("%s", item.getDateText()));
        }
        holder.title.setText(item.getName());
        holder.desc.setText(item.getCategory());
        // A getWebsite value of exactly "0" hides the viewer line; any other value, for example
        // "35", is put in front of a fixed suffix and shown.
        if ("0".equals(item.getWebsite())) {
            holder.timeText.setVisibility(View.GONE);
        } else {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(String.format("%s人在看", item.getWebsite()));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripH5Manager.openUrl(v.getContext(), item.getPhone(), null);
                Map params = new HashMap();
                params.put("albumtype", item.getPhotoUrl());
                params.put("tab", tabName);
                CtripActionLogUtil.logCode("c_discovery_inspiration_albumlist",params);
            }
        });
        ImageDisplayUtil.display(item.getAddress(), holder.cover);
    }
    /**
     * Binds an article card with the same city-over-dateText rule as bindListHolder. The holder's
     * fields point at the same view ids as ListHolder's but under swapped names, so here dateText
     * goes to the price id and the formatted score to the count id, which matches the list card on
     * screen.
     */
    private void bindArticle(ArticleHolder holder, int position) {
        final TravelItem item = items.get(position);
        holder.topTag.setVisibility(View.GONE);
        holder.tagLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getCity())) {
            holder.topTag.setVisibility(View.VISIBLE);
            holder.topTag.setText(item.getCity());
        } else if (!TextUtils.isEmpty(item.getDateText())) {
            holder.tagLayout.setVisibility(View.VISIBLE);
            holder.priceText.setText(item.getDateText());
            holder.countText.setText(formatPrice((int) item.getScore()));
        }
        holder.title.setText(item.getName());
        holder.desc.setText(item.getCategory());
        String timeText = formatDate(item.getOpenHours());
        holder.timeText.setText(timeText);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripH5Manager.openUrl(v.getContext(), item.getPhone(), null);
                Map params = new HashMap();
                params.put("albumtype", item.getPhotoUrl());
                params.put("tab", tabName);
                CtripActionLogUtil.logCode("c_discovery_inspiration_albumlist",params);
            }
        });
        ImageDisplayUtil.display(item.getAddress(), holder.cover);
    }

    /**
     * Stops and clears the flipper first because the holder may be recycled; without
     * removeAllViews each bind would add three more images. The position and items are not read:
     * every banner row shows the same three images.
     */
    private void bindBanner(BannerHolder holder, int position) {
        holder.flipper.stopFlipping();
        holder.flipper.removeAllViews();
        String[] banners = new String[]{
                "http://images3.example/dj/201611/fc/xlmx_145_145_app.png",
                "http://dimg04.example/images/260s0k000000cfzkm5FBE_C_160_160.jpg",
                "https://images4.example/target/fd/hotel/g3/M01/1F/B3/CggYG1YDMq6AC8GHAASYqgczkWw716_550_412_C_480_240.jpg"
        };
        for (int i = 0; i < banners.length; i++) {
            // Inflated with a null parent, so layout_ attributes on the item's root are ignored
            // and the flipper applies its own; the layout's root must be an ImageView or the cast
            // fails.
            ImageView imageView = (ImageView) LayoutInflater.from(holder.flipper.getContext()).inflate(R.layout.view_home_tab_adv_item, null);
            holder.flipper.addView(imageView);
            ImageDisplayUtil.display(banners[i], imageView);
        }
        // Auto-advance resumes only after all three children are in place.
        holder.flipper.startFlipping();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        TravelItem item = items.get(position);
        if (useKindType) {
            if ("promotion".equals(item.getDescription())) {
                return 5;
            } else if ("product".equals(item.getDescription())) {
                if (item.getItems() != null && item.getItems().size() >= 3) {
                    return 3;
                } else {
                    return 2;
                }
            } else if ("video".equals(item.getDescription())) {
                return 1;
            } else {
                return 0;
            }
        } else {
            String type = item.getPhotoUrl();
            if ("lxzb".equals(type)) {
                return 1;
            } else if ("travel".equals(type)) {
                return 2;
            } else {
                return 0;
            }
        }
    }

    /**
     * A positive amount, such as 88, becomes "￥88"; zero and negative amounts return a fixed
     * fallback text instead of a price.
     */
    private String formatPrice(int amount) {
        if (amount > 0) {
            return String.format("￥%s", amount);
        } else {
            return "实时计价";
        }
    }

    /**
     * Turns a full timestamp into month-day and hour-minute text in the device's default time
     * zone. Null or empty input, a parse failure and times before 1970 (negative epoch
     * milliseconds) all give an empty string. DateFormat.parse(String) may stop before the end of
     * the input, so extra text after the seconds is ignored.
     */
    private String formatDate(String date) {
        String timeText = "";
        if (TextUtils.isEmpty(date)) {
            return timeText;
        }
        try {
            Date d = fullDateFormat.parse(date);
            if (d.getTime() < 0) {
                return timeText;
            }
            timeText = shortDateFormat.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeText;
    }

    /**
     * Caches the article layout's views once per holder so binding does no lookups; the price and
     * count views sit inside the tag layout that bindArticle shows or hides as one.
     */
    private static class ArticleHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;
        TextView topTag;
        TextView desc;
        TextView timeText;
        TextView countText;
        TextView priceText;
        LinearLayout tagLayout;

        ArticleHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            topTag = (TextView) itemView.findViewById(R.id.tip);
            desc = (TextView) itemView.findViewById(R.id.desc);
            timeText = (TextView) itemView.findViewById(R.id.time);
            countText = (TextView) itemView.findViewById(R.id.count);
            priceText = (TextView) itemView.findViewById(R.id.price);
            tagLayout = (LinearLayout) itemView.findViewById(R.id.price_layout);
        }
    }

    /**
     * Holds only the title and cover of a promotion card.
     */
    private static class PromotionHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;

        PromotionHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            cover = (ImageView) itemView.findViewById(R.id.image);
        }
    }

    /**
     * Shared by both list bind methods. The price text is read from the count id and the label
     * from the price id, so these names are swapped compared with ArticleHolder's fields for the
     * same ids.
     */
    private static class ListHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;
        TextView topTag;
        TextView desc;
        TextView timeText;
        /**
         * Hidden whenever the price area is shown, so the price and label are not shown next to
         * it.
         */
        TextView extraText;
        TextView priceText;
        TextView priceLabel;
        LinearLayout priceLayout;

        ListHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            topTag = (TextView) itemView.findViewById(R.id.tip);
            desc = (TextView) itemView.findViewById(R.id.desc);
            timeText = (TextView) itemView.findViewById(R.id.time);
            extraText = (TextView) itemView.findViewById(R.id.extra);
            priceText = (TextView) itemView.findViewById(R.id.count);
            priceLabel = (TextView) itemView.findViewById(R.id.price);
            priceLayout = (LinearLayout) itemView.findViewById(R.id.price_layout);
        }
    }

    /**
     * Holds three product slots of the same shape; in each slot the tag view and the price box are
     * shown in turn, never together, by bindProductGroup.
     */
    private static class ProductGroupHolder extends RecyclerView.ViewHolder {
        ImageView image1;
        TextView title;
        TextView name1;
        TextView price1;
        View layout1;
        View tag1;
        View box1;

        ImageView image2;
        TextView name2;
        TextView price2;
        View layout2;
        View tag2;
        View box2;

        ImageView image3;
        TextView name3;
        TextView price3;
        View layout3;
        View tag3;
        View box3;

        ProductGroupHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.inspiration_adapter2_title);
            layout1 = itemView.findViewById(R.id.layout_1);
            image1 = (ImageView) itemView.findViewById(R.id.image_1);
            name1 = (TextView) itemView.findViewById(R.id.name_1);
            price1 = (TextView) itemView.findViewById(R.id.price_1);
            tag1 = itemView.findViewById(R.id.tag_1);
            box1 = itemView.findViewById(R.id.box_1);

            layout2 = itemView.findViewById(R.id.layout_2);
            image2 = (ImageView) itemView.findViewById(R.id.image_2);
            name2 = (TextView) itemView.findViewById(R.id.name_2);
            price2 = (TextView) itemView.findViewById(R.id.price_2);
            tag2 = itemView.findViewById(R.id.tag_2);
            box2 = itemView.findViewById(R.id.box_2);

            layout3 = itemView.findViewById(R.id.layout_3);
            image3 = (ImageView) itemView.findViewById(R.id.image_3);
            name3 = (TextView) itemView.findViewById(R.id.name_3);
            price3 = (TextView) itemView.findViewById(R.id.price_3);
            tag3 = itemView.findViewById(R.id.tag_3);
            box3 = itemView.findViewById(R.id.box_3);
        }
    }

    /**
     * The duration text uses the price id inside the price layout, and the subtitle uses the tip
     * id inside the top layout, so the same ids serve different meanings in the video layout.
     */
    private static class VideoHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;
        TextView subtitle;
        TextView desc;
        TextView timeText;
        TextView durationText;
        LinearLayout durationLayout;
        LinearLayout topLayout;

        VideoHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            subtitle = (TextView) itemView.findViewById(R.id.tip);
            desc = (TextView) itemView.findViewById(R.id.desc);
            timeText = (TextView) itemView.findViewById(R.id.time);
            durationText = (TextView) itemView.findViewById(R.id.price);
            durationLayout = (LinearLayout) itemView.findViewById(R.id.price_layout);
            topLayout = (LinearLayout) itemView.findViewById(R.id.top_layout);
        }
    }

    /**
     * bindBanner fills only the flipper, adding one image view per banner address at each bind.
     */
    private static class BannerHolder extends RecyclerView.ViewHolder {
        ViewFlipper flipper;
        TextView title;
        TextView subtitle;
        TextView tagText;
        TextView timeText;
        TextView countText;

        TextView priceText;
        LinearLayout priceLayout;

        BannerHolder(View itemView) {
            super(itemView);
            flipper = (ViewFlipper) itemView.findViewById(R.id.flipper);
            title = (TextView) itemView.findViewById(R.id.title);
            subtitle = (TextView) itemView.findViewById(R.id.tip);
            tagText = (TextView) itemView.findViewById(R.id.desc);
            timeText = (TextView) itemView.findViewById(R.id.time);
            countText = (TextView) itemView.findViewById(R.id.count);
            priceText = (TextView) itemView.findViewById(R.id.price);
            priceLayout = (LinearLayout) itemView.findViewById(R.id.price_layout);
        }
    }
}
