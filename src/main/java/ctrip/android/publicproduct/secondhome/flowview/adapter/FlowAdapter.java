/*
 * Feeds a RecyclerView with a list of recommendation cards followed by one footer row. Each card's
 * layout is chosen by the integer type stored on its item, and the footer's layout by a separately
 * held footer type. getItemCount adds one row past the items, getItemViewType maps that last row
 * to footerType, buildViewHolder inflates the matching layout, and bindItem fills the holder from
 * flowData.items and attaches click handlers that open a URL and log an event tagged with
 * flowData.bizType. The footer moves between loading, failure, no-more and see-more states through
 * setFooterType, and taps on the failure footer go to OnRetryListener.
 */
package ctrip.android.publicproduct.secondhome.flowview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.publicproduct.home.view.utils.ImageDisplayUtil;
import ctrip.android.publicproduct.home.view.utils.HomeViewHelper;
import ctrip.android.publicproduct.secondhome.flowview.model.FlowData;
import ctrip.android.publicproduct.secondhome.flowview.model.FlowGroup;
import ctrip.android.publicproduct.secondhome.flowview.model.FlowInfo;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.util.DeviceUtil;

import java.util.HashMap;

public class FlowAdapter extends RecyclerView.Adapter<FlowAdapter.FlowViewHolder> {
    /**
     * These equal the card types handled by the case labels 3 and 6 in buildViewHolder and
     * bindItem, but those switches compare against the literals, so a change to a type value has
     * to be made in the constants and in every switch together.
     */
    public final int anchorType = 3;
    public final int articleType = 6;
    private Context context;
    /**
     * Single source for the row count, every view type and every bind; click handlers for most
     * card types also read items by position when they fire, not when they are bound.
     */
    private FlowData flowData;
    private OnRetryListener onRetryListener;
    /**
     * View type returned for the extra last row: -1 and -2 show loading, -3 shows a load failure
     * with tap-to-retry, -4 shows that there are no more items, and -5 shows a see-more link, as
     * set up in the FlowViewHolder constructor and bindItem.
     */
    private int footerType;

    /**
     * Only the -3 failure footer calls this; the adapter just forwards the tap, so reloading and
     * switching the footer back to a loading type are left to the listener.
     */
    public interface OnRetryListener {
        void onRetry();
    }

    public FlowAdapter(Context context, FlowData dataSource) {
        // The -1 default also covers a null flowData or null items, where getItemCount returns 0
        // and no footer row exists. With exactly 10 items the size is not below 10, so the footer
        // starts as loading (-1).
        this.footerType = -1;
        this.context = context;
        this.flowData = dataSource;
        if (this.flowData != null && this.flowData.items != null) {
            // fewer than 10 items: show the "no more" footer instead of loading
            if (this.flowData.items.size() < 10) {
                this.footerType = -4;
            } else {
                this.footerType = -1;
            }
        }
    }

    /**
     * Holds one listener; a later call replaces it, and null turns retry taps into no-ops because
     * the footer handler checks for null first.
     */
    public void setOnRetryListener(OnRetryListener callback) {
        this.onRetryListener = callback;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public FlowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    /**
     * Inflates the layout for a view type and hands the same type to FlowViewHolder, which decides
     * which child views to look up. Types -4, -3, -2 and -1 share one layout and differ only in
     * what the holder constructor shows, while -5 and each card type 1 to 6 have their own. Only
     * the listed types produce a holder, so every item type coming from the data has to be one of
     * 1 to 6.
     */
    public FlowViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        FlowViewHolder view = null;
        switch (viewType) {
            case -5:
                view = new FlowViewHolder(LayoutInflater.from(this.context).inflate(553844906, parent, false), viewType);
                break;
            case -4:
                view = new FlowViewHolder(LayoutInflater.from(this.context).inflate(553844905, parent, false), viewType);
                break;
            case -3:
                view = new FlowViewHolder(LayoutInflater.from(this.context).inflate(553844905, parent, false), viewType);
                break;
            case -2:
            case -1:
                view = new FlowViewHolder(LayoutInflater.from(this.context).inflate(553844905, parent, false), viewType);
                break;
            case 1:
                view = new FlowViewHolder(LayoutInflater.from(this.context).inflate(553844919, parent, false), viewType);
                break;
            case 2:
                view = new FlowViewHolder(LayoutInflater.from(this.context).inflate(553844909, parent, false), viewType);
                break;
            case 3:
                view = new FlowViewHolder(LayoutInflater.from(this.context).inflate(553844915, parent, false), viewType);
                break;
            case 4:
                view = new FlowViewHolder(LayoutInflater.from(this.context).inflate(553844917, parent, false), viewType);
                break;
            case 5:
                view = new FlowViewHolder(LayoutInflater.from(this.context).inflate(553844911, parent, false), viewType);
                break;
            case 6:
                view = new FlowViewHolder(LayoutInflater.from(this.context).inflate(553844910, parent, false), viewType);
                break;
        }
        return view;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(FlowViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Reads the type again through getItemViewType(position); RecyclerView picked the holder with
     * the same method, so the case taken matches the views the holder looked up. Each case sets
     * every view it uses and replaces the click listener, so a recycled holder shows the new
     * item's data. Handlers capture position and log it 1-based as position + 1.
     */
    public void bindItem(FlowViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case -5:
                // The see-more holder looks up only retryText and moreLayout, so this guard skips
                // binding when the inflated layout lacks either view.
                if (holder.moreLayout != null && holder.retryText != null) {
                    // A label is chosen only for bizType 1 to 5; for any other bizType the text
                    // from the inflated layout stays as it is, while the click handler below is
                    // still attached.
                    if (this.flowData.bizType == 1) {
                        holder.retryText.setText("查看更多景点玩乐");
                    } else if (this.flowData.bizType == 2) {
                        holder.retryText.setText("查看更多一日游");
                    } else if (this.flowData.bizType == 3) {
                        holder.retryText.setText("查看更多美食");
                    } else if (this.flowData.bizType == 4) {
                        holder.retryText.setText("查看更多购物");
                    } else if (this.flowData.bizType == 5) {
                        holder.retryText.setText("查看全部更多");
                    }
                    holder.moreLayout.setOnClickListener(new View.OnClickListener() {
                        @Override // android.view.View.OnClickListener
                        public void onClick(View v) {
                            // Opens flowData.moreUrl, then logs c_flow_more_click with bizType
                            // alone, since this row has no item position.
                            CtripH5Manager.openUrl(FlowAdapter.this.context, FlowAdapter.this.flowData.moreUrl, null);
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("biztype", Integer.valueOf(FlowAdapter.this.flowData.bizType));
                            CtripActionLogUtil.logCode("c_flow_more_click", map);
                        }
                    });
                    break;
                }
                break;
            case -3:
                // Among the footer holders only the -3 one sets rootView, so this is where the
                // retry tap is wired; loading footers (-1, -2) never get a click handler.
                if (holder.rootView != null) {
                    holder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override // android.view.View.OnClickListener
                        public void onClick(View v) {
                            if (FlowAdapter.this.onRetryListener != null) {
                                FlowAdapter.this.onRetryListener.onRetry();
                            }
                        }
                    });
                    break;
                }
                break;
            case 1:
                // Card type 1 shows image, title, up to two tags, tip, price with optional
                // strikethrough, subtitle and a styled summary, re-reading items.get(position) for
                // each field.
                ImageDisplayUtil.displayImage(this.flowData.items.get(position).imageUrl, holder.image, 2130838175, 2130838175);
                holder.title.setText(this.flowData.items.get(position).title);
                // Holders are recycled, so without clearing the container the tags of a previously
                // bound item would stay next to the new ones.
                holder.tagContainer.removeAllViews();
                // at most two tags are shown
                int count = 0;
                // count is incremented before the limit check and shared by both loops, so
                // promotion tags fill the two slots first. Example: with 3 promotion tags and 2
                // plain tags, promotions 1 and 2 are added (count 1, 2), the third makes count 3
                // and breaks, then the first plain tag makes count 4 and breaks, leaving two
                // promotion tags. A view is still created for the entry that trips the limit and
                // is then dropped.
                if (this.flowData.items.get(position).promotionTags != null) {
                    for (int i = 0; i < this.flowData.items.get(position).promotionTags.size(); i++) {
                        final View view = createTagView(this.flowData.items.get(position).promotionTags.get(i), true);
                        count++;
                        if (count > 2) {
                            break;
                        }
                        holder.tagContainer.addView(view);
                    }
                }
                if (this.flowData.items.get(position).tags != null) {
                    for (int i2 = 0; i2 < this.flowData.items.get(position).tags.size(); i2++) {
                        final View view2 = createTagView(this.flowData.items.get(position).tags.get(i2), false);
                        count++;
                        if (count > 2) {
                            break;
                        }
                        holder.tagContainer.addView(view2);
                    }
                }
                // The tip is hidden (GONE) when null or empty and made VISIBLE otherwise; both
                // branches are needed because a recycled holder may have hidden it for an earlier
                // item.
                if (TextUtils.isEmpty(this.flowData.items.get(position).tip)) {
                    holder.tip.setVisibility(8);
                } else {
                    holder.tip.setVisibility(0);
                    holder.tip.setText(this.flowData.items.get(position).tip);
                }
                String price = this.flowData.items.get(position).price;
                // The strikethrough covers the whole price, from 0 to price.length(), with flag
                // 17, SPAN_INCLUSIVE_EXCLUSIVE; a 4-character price gets a span over characters 0
                // to 4. The plain branch also replaces any struck-through text left on a recycled
                // view.
                if (this.flowData.items.get(position).showStrikethrough && !TextUtils.isEmpty(price)) {
                    SpannableString spannablePrice = new SpannableString(this.flowData.items.get(position).price);
                    spannablePrice.setSpan(new StrikethroughSpan(), 0, price.length(), 17);
                    holder.priceText.setText(spannablePrice);
                } else {
                    holder.priceText.setText(this.flowData.items.get(position).price);
                }
                if (!TextUtils.isEmpty(this.flowData.items.get(position).subtitle)) {
                    holder.subtitle.setText(this.flowData.items.get(position).subtitle);
                    holder.subtitle.setVisibility(0);
                } else {
                    holder.subtitle.setVisibility(8);
                }
                // priceInfo is split into three styled parts by HomeViewHelper.styleThreeParts
                // with three resource ids; a null result falls back to the raw text, and an empty
                // priceInfo clears the summary so no stale text stays on a recycled view.
                if (!TextUtils.isEmpty(this.flowData.items.get(position).priceInfo)) {
                    SpannableString spannable = new SpannableString(this.flowData.items.get(position).priceInfo);
                    SpannableString newSpan = HomeViewHelper.styleThreeParts(this.context, spannable, 554434573, 554434570, 554434572);
                    if (newSpan != null) {
                        holder.summary.setText(newSpan);
                    } else {
                        holder.summary.setText(this.flowData.items.get(position).priceInfo);
                    }
                } else {
                    holder.summary.setText("");
                }
                // On tap opens the item's url and logs c_flow_pro_click with bizType, the 1-based
                // position and type "pro"; the first card logs position 1. The item is looked up
                // by position when tapped, so a list changed after binding is read at its current
                // index.
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        CtripH5Manager.openUrl(FlowAdapter.this.context, FlowAdapter.this.flowData.items.get(position).url, null);
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("biztype", Integer.valueOf(FlowAdapter.this.flowData.bizType));
                        map.put("position", Integer.valueOf(position + 1));
                        map.put("type", "pro");
                        CtripActionLogUtil.logCode("c_flow_pro_click", map);
                    }
                });
                break;
            case 2:
                // Card type 2 binds like type 1 except that it has no price view: priceText is not
                // looked up for this type in FlowViewHolder, so it must not be touched here.
                ImageDisplayUtil.displayImage(this.flowData.items.get(position).imageUrl, holder.image, 2130838175, 2130838175);
                holder.title.setText(this.flowData.items.get(position).title);
                if (!TextUtils.isEmpty(this.flowData.items.get(position).priceInfo)) {
                    SpannableString spannable2 = new SpannableString(this.flowData.items.get(position).priceInfo);
                    SpannableString newSpan2 = HomeViewHelper.styleThreeParts(this.context, spannable2, 554434573, 554434570, 554434572);
                    if (newSpan2 != null) {
                        holder.summary.setText(newSpan2);
                    } else {
                        holder.summary.setText(this.flowData.items.get(position).priceInfo);
                    }
                } else {
                    holder.summary.setText("");
                }
                // For type 2 the subtitle is always hidden, whatever the item carries.
                holder.subtitle.setVisibility(8);
                holder.tagContainer.removeAllViews();
                int count2 = 0;
                if (this.flowData.items.get(position).promotionTags != null) {
                    for (int i3 = 0; i3 < this.flowData.items.get(position).promotionTags.size(); i3++) {
                        final View view3 = createTagView(this.flowData.items.get(position).promotionTags.get(i3), true);
                        count2++;
                        if (count2 > 2) {
                            break;
                        }
                        holder.tagContainer.addView(view3);
                    }
                }
                if (this.flowData.items.get(position).tags != null) {
                    for (int i4 = 0; i4 < this.flowData.items.get(position).tags.size(); i4++) {
                        final View view4 = createTagView(this.flowData.items.get(position).tags.get(i4), false);
                        count2++;
                        if (count2 > 2) {
                            break;
                        }
                        holder.tagContainer.addView(view4);
                    }
                }
                if (TextUtils.isEmpty(this.flowData.items.get(position).tip)) {
                    holder.tip.setVisibility(8);
                } else {
                    holder.tip.setVisibility(0);
                    holder.tip.setText(this.flowData.items.get(position).tip);
                }
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        CtripH5Manager.openUrl(FlowAdapter.this.context, FlowAdapter.this.flowData.items.get(position).url, null);
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("biztype", Integer.valueOf(FlowAdapter.this.flowData.bizType));
                        map.put("position", Integer.valueOf(position + 1));
                        map.put("type", "pro");
                        CtripActionLogUtil.logCode("c_flow_pro_click", map);
                    }
                });
                break;
            case 3:
                ImageDisplayUtil.displayImage(this.flowData.items.get(position).imageUrl, holder.image, 2130838175, 2130838175);
                holder.title.setText(this.flowData.items.get(position).title);
                if (!TextUtils.isEmpty(this.flowData.items.get(position).subtitle)) {
                    holder.subtitle.setText(this.flowData.items.get(position).subtitle);
                    holder.subtitle.setVisibility(0);
                } else {
                    holder.subtitle.setVisibility(8);
                }
                holder.tagContainer.removeAllViews();
                int count3 = 0;
                // The hot tag takes the first of the two slots by starting count3 at 1, leaving
                // room for one more tag. Example: a hot tag plus 2 promotion tags shows the hot
                // tag and the first promotion; the second promotion makes count3 3 and breaks, and
                // the plain-tag loop breaks on its first entry.
                if (!TextUtils.isEmpty(this.flowData.items.get(position).hotTag)) {
                    final View view5 = createHotTagView(this.flowData.items.get(position).hotTag);
                    holder.tagContainer.addView(view5);
                    count3 = 1;
                }
                if (this.flowData.items.get(position).promotionTags != null) {
                    for (int i5 = 0; i5 < this.flowData.items.get(position).promotionTags.size(); i5++) {
                        final View view6 = createTagView(this.flowData.items.get(position).promotionTags.get(i5), true);
                        count3++;
                        if (count3 > 2) {
                            break;
                        }
                        holder.tagContainer.addView(view6);
                    }
                }
                if (this.flowData.items.get(position).tags != null) {
                    for (int i6 = 0; i6 < this.flowData.items.get(position).tags.size(); i6++) {
                        final View view7 = createTagView(this.flowData.items.get(position).tags.get(i6), false);
                        count3++;
                        if (count3 > 2) {
                            break;
                        }
                        holder.tagContainer.addView(view7);
                    }
                }
                if (TextUtils.isEmpty(this.flowData.items.get(position).tip)) {
                    holder.tip.setVisibility(8);
                } else {
                    holder.tip.setVisibility(0);
                    holder.tip.setText(this.flowData.items.get(position).tip);
                }
                // Two-part styling is applied only when priceInfo has at least two characters; a
                // one-character value is set as it is, and a null one leaves the summary empty
                // because TextView shows null text as empty.
                if (!TextUtils.isEmpty(this.flowData.items.get(position).priceInfo) && this.flowData.items.get(position).priceInfo.length() >= 2) {
                    SpannableString spannable3 = new SpannableString(this.flowData.items.get(position).priceInfo);
                    // The styleTwoParts result is set directly, without the null fallback that
                    // types 1 and 2 use for styleThreeParts.
                    SpannableString newSpan3 = HomeViewHelper.styleTwoParts(this.context, spannable3, 554434576, 554434575);
                    holder.summary.setText(newSpan3);
                } else {
                    holder.summary.setText(this.flowData.items.get(position).priceInfo);
                }
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        CtripH5Manager.openUrl(FlowAdapter.this.context, FlowAdapter.this.flowData.items.get(position).url, null);
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("biztype", Integer.valueOf(FlowAdapter.this.flowData.bizType));
                        map.put("position", Integer.valueOf(position + 1));
                        map.put("type", "pro");
                        CtripActionLogUtil.logCode("c_flow_pro_click", map);
                    }
                });
                break;
            case 4:
                // Card type 4 adds the description in desc and otherwise follows the same tip,
                // tag-limit and subtitle rules as type 1; it has no price or summary view.
                ImageDisplayUtil.displayImage(this.flowData.items.get(position).imageUrl, holder.image, 2130838175, 2130838175);
                holder.title.setText(this.flowData.items.get(position).title);
                holder.desc.setText(this.flowData.items.get(position).description);
                if (TextUtils.isEmpty(this.flowData.items.get(position).tip)) {
                    holder.tip.setVisibility(8);
                } else {
                    holder.tip.setVisibility(0);
                    holder.tip.setText(this.flowData.items.get(position).tip);
                }
                holder.tagContainer.removeAllViews();
                int count6 = 0;
                if (this.flowData.items.get(position).promotionTags != null) {
                    for (int i7 = 0; i7 < this.flowData.items.get(position).promotionTags.size(); i7++) {
                        final View view8 = createTagView(this.flowData.items.get(position).promotionTags.get(i7), true);
                        count6++;
                        if (count6 > 2) {
                            break;
                        }
                        holder.tagContainer.addView(view8);
                    }
                }
                if (this.flowData.items.get(position).tags != null) {
                    for (int i8 = 0; i8 < this.flowData.items.get(position).tags.size(); i8++) {
                        final View view9 = createTagView(this.flowData.items.get(position).tags.get(i8), false);
                        count6++;
                        if (count6 > 2) {
                            break;
                        }
                        holder.tagContainer.addView(view9);
                    }
                }
                if (!TextUtils.isEmpty(this.flowData.items.get(position).subtitle)) {
                    holder.subtitle.setText(this.flowData.items.get(position).subtitle);
                    holder.subtitle.setVisibility(0);
                } else {
                    holder.subtitle.setVisibility(8);
                }
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        CtripH5Manager.openUrl(FlowAdapter.this.context, FlowAdapter.this.flowData.items.get(position).url, null);
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("biztype", Integer.valueOf(FlowAdapter.this.flowData.bizType));
                        map.put("position", Integer.valueOf(position + 1));
                        map.put("type", "pro");
                        CtripActionLogUtil.logCode("c_flow_pro_click", map);
                    }
                });
                break;
            case 5:
                // Group card: group must be non-null with at least three pages, since pages 0, 1
                // and 2 are bound to three fixed slots; the title view shows flowGroup.url.
                final FlowGroup flowGroup = this.flowData.items.get(position).group;
                ImageDisplayUtil.displayImage(flowGroup.pages.get(0).imageUrl, holder.poiImage1, 2130838175, 2130838175);
                ImageDisplayUtil.displayImage(flowGroup.pages.get(1).imageUrl, holder.poiImage2, 2130838175, 2130838175);
                ImageDisplayUtil.displayImage(flowGroup.pages.get(2).imageUrl, holder.poiImage3, 2130838175, 2130838175);
                holder.title.setText(flowGroup.url);
                holder.poiName1.setText(flowGroup.pages.get(0).name);
                holder.poiName2.setText(flowGroup.pages.get(1).name);
                holder.poiName3.setText(flowGroup.pages.get(2).name);
                // A slot's count text is shown only when count is positive, e.g. 12 gives
                // "共12个推荐"; zero or a negative count hides it, and both branches reset visibility
                // for recycled holders.
                if (flowGroup.pages.get(0).count > 0) {
                    holder.poiCount1.setVisibility(0);
                    holder.poiCount1.setText("共" + flowGroup.pages.get(0).count + "个推荐");
                } else {
                    holder.poiCount1.setVisibility(8);
                }
                if (flowGroup.pages.get(1).count > 0) {
                    holder.poiCount2.setVisibility(0);
                    holder.poiCount2.setText("共" + flowGroup.pages.get(1).count + "个推荐");
                } else {
                    holder.poiCount2.setVisibility(8);
                }
                if (flowGroup.pages.get(2).count > 0) {
                    holder.poiCount3.setVisibility(0);
                    holder.poiCount3.setText("共" + flowGroup.pages.get(2).count + "个推荐");
                } else {
                    holder.poiCount3.setVisibility(8);
                }
                // One listener serves four views and dispatches on the tapped view's id: the three
                // slot areas open the url of pages 0, 1 and 2, and the more container opens
                // flowGroup.moreUrl. These ids are the ones looked up for type 5 in
                // FlowViewHolder. Whichever area is tapped, the event is logged under
                // c_flow_pro_click with type "poi". flowGroup is the group captured at bind time,
                // not re-read from items when tapped.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        int id = v.getId();
                        if (id == 554369965) {
                            CtripH5Manager.openUrl(FlowAdapter.this.context, flowGroup.pages.get(0).url, null);
                        } else if (id == 554369969) {
                            CtripH5Manager.openUrl(FlowAdapter.this.context, flowGroup.pages.get(1).url, null);
                        } else if (id == 554369973) {
                            CtripH5Manager.openUrl(FlowAdapter.this.context, flowGroup.pages.get(2).url, null);
                        } else if (id == 554369962) {
                            CtripH5Manager.openUrl(FlowAdapter.this.context, flowGroup.moreUrl, null);
                        }
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("biztype", Integer.valueOf(FlowAdapter.this.flowData.bizType));
                        map.put("position", Integer.valueOf(position + 1));
                        map.put("type", "poi");
                        CtripActionLogUtil.logCode("c_flow_pro_click", map);
                    }
                };
                // rootView is set for type 5 but gets no listener here, so only these four areas
                // respond to taps.
                holder.moreContainer.setOnClickListener(clickListener);
                holder.poiClick0.setOnClickListener(clickListener);
                holder.poiClick1.setOnClickListener(clickListener);
                holder.poiClick2.setOnClickListener(clickListener);
                break;
            case 6:
                // Article card: article must be non-null; the image is loaded from flowInfo.name,
                // the title from filePath and authorText from url, with authorText hidden when url
                // is empty.
                final FlowInfo flowInfo = this.flowData.items.get(position).article;
                ImageDisplayUtil.displayImage(flowInfo.name, holder.image, 2130838175, 2130838175);
                holder.title.setText(flowInfo.filePath);
                if (!TextUtils.isEmpty(flowInfo.url)) {
                    holder.authorText.setVisibility(0);
                    holder.authorText.setText(flowInfo.url);
                } else {
                    holder.authorText.setVisibility(8);
                }
                String author = "";
                // files are joined with a full-width comma between entries and none after the
                // last: ["A", "B", "C"] gives "A，B，C" and a single entry gives just that entry. A
                // null or empty list leaves author empty, which hides desc below.
                if (flowInfo.files != null) {
                    for (int i9 = 0; i9 < flowInfo.files.size(); i9++) {
                        if (i9 == flowInfo.files.size() - 1) {
                            author = author + flowInfo.files.get(i9);
                        } else {
                            author = author + flowInfo.files.get(i9) + "，";
                        }
                    }
                }
                if (!TextUtils.isEmpty(author)) {
                    holder.desc.setVisibility(0);
                    holder.desc.setText(author);
                } else {
                    holder.desc.setVisibility(8);
                }
                // Unlike the other cards, the click is logged before the page opens, and the URL
                // is read at tap time from items.get(position).article.detailUrl rather than from
                // the captured flowInfo.
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("biztype", Integer.valueOf(FlowAdapter.this.flowData.bizType));
                        map.put("position", Integer.valueOf(position + 1));
                        map.put("type", "article");
                        CtripActionLogUtil.logCode("c_flow_pro_click", map);
                        CtripH5Manager.openUrl(FlowAdapter.this.context, FlowAdapter.this.flowData.items.get(position).article.detailUrl, null);
                    }
                });
                break;
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        // The footer row exists only when there is at least one item: 10 items give 11 rows,
        // positions 0 to 9 as cards and 10 as the footer. A null or empty list gives 0 rows, so no
        // footer state can be shown for it.
        if (this.flowData == null || this.flowData.items == null || this.flowData.items.size() == 0) {
            return 0;
        }
        return this.flowData.items.size() + 1;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // RecyclerView calls this only for positions below getItemCount, which is non-zero only
        // when flowData and items are non-null. The position equal to items.size() is the footer;
        // any other position returns the item's own type unchecked.
        if (position == this.flowData.items.size()) {
            return this.footerType;
        }
        int type = this.flowData.items.get(position).type;
        return type;
    }

    /**
     * Only stores the value; the footer shows the new state after the caller notifies the adapter
     * of a change at position items.size(), or of a full data change. Because the view type
     * changes, RecyclerView then uses a holder of the new type, whose constructor sets the
     * footer's text and icons.
     */
    public void setFooterType(int footType) {
        this.footerType = footType;
    }

    public int getFooterType() {
        return this.footerType;
    }

    /**
     * Builds one tag chip for tagContainer: a wrap-content TextView centered (gravity 17), one
     * line, 11sp text, 3dp horizontal padding and a 3dp right margin that separates chips.
     * LinearLayout params fit the LinearLayout container. Promotion tags get orange text and one
     * background, plain tags blue text and another.
     */
    public View createTagView(String text, boolean isPromotion) {
        TextView textView = new TextView(this.context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        textView.setGravity(17);
        textView.setPadding(DeviceUtil.getPixelFromDip(3.0f), 0, DeviceUtil.getPixelFromDip(3.0f), 0);
        textView.setText(text);
        textView.setMaxLines(1);
        if (isPromotion) {
            textView.setBackgroundResource(553779586);
            textView.setTextColor(Color.parseColor("#FF9913"));
        } else {
            textView.setBackgroundResource(553779587);
            textView.setTextColor(Color.parseColor("#19adf0"));
        }
        textView.setTextSize(11.0f);
        lp.rightMargin = DeviceUtil.getPixelFromDip(3.0f);
        textView.setLayoutParams(lp);
        return textView;
    }

    /**
     * Same chip format as createTagView but with red text and its own background; only type 3
     * cards use it, for hotTag.
     */
    public View createHotTagView(String text) {
        TextView textView = new TextView(this.context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        textView.setGravity(17);
        textView.setPadding(DeviceUtil.getPixelFromDip(3.0f), 0, DeviceUtil.getPixelFromDip(3.0f), 0);
        textView.setText(text);
        textView.setMaxLines(1);
        textView.setBackgroundResource(553779589);
        textView.setTextColor(Color.parseColor("#dd2626"));
        textView.setTextSize(11.0f);
        lp.rightMargin = DeviceUtil.getPixelFromDip(3.0f);
        textView.setLayoutParams(lp);
        return textView;
    }

    /**
     * Holds the child views for every card and footer type, but the constructor fills only those
     * its type uses and leaves the rest null, so bindItem may touch only the fields looked up for
     * that type.
     */
    class FlowViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView authorText;
        View rootView;
        ImageView poiImage1;
        ImageView poiImage2;
        ImageView poiImage3;
        TextView poiName1;
        TextView poiName2;
        TextView poiName3;
        TextView poiCount1;
        TextView poiCount2;
        TextView poiCount3;
        RelativeLayout moreContainer;
        TextView title;
        TextView subtitle;
        TextView priceText;
        TextView summary;
        TextView desc;
        TextView tip;
        LinearLayout tagContainer;
        View poiClick0;
        View poiClick1;
        View poiClick2;
        TextView retryText;
        LinearLayout moreLayout;

        /**
         * The second argument receives the view type from buildViewHolder. Types 1 to 4 share ids
         * for image, title, tag container, tip, subtitle and summary, adding price (type 1) or
         * desc (type 4); type 6 uses its own ids.
         */
        public FlowViewHolder(View view, int position) {
            super(view);
            if (position == 1) {
                this.image = (ImageView) view.findViewById(554369947);
                this.title = (TextView) view.findViewById(554369949);
                this.tagContainer = (LinearLayout) view.findViewById(554369952);
                this.priceText = (TextView) view.findViewById(554369954);
                this.subtitle = (TextView) view.findViewById(554369957);
                this.summary = (TextView) view.findViewById(554369953);
                this.tip = (TextView) view.findViewById(554369955);
                // rootView is the whole inflated card and serves as the click target for card
                // types 1 to 4 and 6.
                this.rootView = view;
            } else if (position == 2) {
                this.image = (ImageView) view.findViewById(554369947);
                this.title = (TextView) view.findViewById(554369949);
                this.tagContainer = (LinearLayout) view.findViewById(554369952);
                this.tip = (TextView) view.findViewById(554369955);
                this.summary = (TextView) view.findViewById(554369953);
                this.subtitle = (TextView) view.findViewById(554369957);
                this.rootView = view;
            } else if (position == 3) {
                this.image = (ImageView) view.findViewById(554369947);
                this.title = (TextView) view.findViewById(554369949);
                this.tagContainer = (LinearLayout) view.findViewById(554369952);
                this.tip = (TextView) view.findViewById(554369955);
                this.subtitle = (TextView) view.findViewById(554369957);
                this.summary = (TextView) view.findViewById(554369953);
                this.rootView = view;
            } else if (position == 4) {
                this.image = (ImageView) view.findViewById(554369947);
                this.title = (TextView) view.findViewById(554369949);
                this.desc = (TextView) view.findViewById(554369951);
                this.tagContainer = (LinearLayout) view.findViewById(554369952);
                this.subtitle = (TextView) view.findViewById(554369957);
                this.tip = (TextView) view.findViewById(554369955);
                this.rootView = view;
            } else if (position == 5) {
                this.moreContainer = (RelativeLayout) view.findViewById(554369962);
                this.title = (TextView) view.findViewById(554369963);
                this.poiImage1 = (ImageView) view.findViewById(554369966);
                this.poiImage2 = (ImageView) view.findViewById(554369970);
                this.poiImage3 = (ImageView) view.findViewById(554369974);
                this.poiName1 = (TextView) view.findViewById(554369967);
                this.poiName2 = (TextView) view.findViewById(554369971);
                this.poiName3 = (TextView) view.findViewById(554369975);
                this.poiCount1 = (TextView) view.findViewById(554369968);
                this.poiCount2 = (TextView) view.findViewById(554369972);
                this.poiCount3 = (TextView) view.findViewById(554369976);
                this.poiClick0 = view.findViewById(554369965);
                this.poiClick1 = view.findViewById(554369969);
                this.poiClick2 = view.findViewById(554369973);
                this.rootView = view;
            } else if (position == 6) {
                this.image = (ImageView) view.findViewById(554369958);
                this.title = (TextView) view.findViewById(554369959);
                this.desc = (TextView) view.findViewById(554369960);
                this.authorText = (TextView) view.findViewById(554369961);
                this.rootView = view;
            } else if (position == -3 || position == -2 || position == -1) {
                ProgressBar progressBar = (ProgressBar) view.findViewById(554369939);
                SVGImageView svgImage = (SVGImageView) view.findViewById(554369940);
                TextView textView = (TextView) view.findViewById(2131624797);
                if (position == -3) {
                    progressBar.setVisibility(8);
                    svgImage.setVisibility(0);
                    textView.setText("加载失败，点击刷新");
                    this.rootView = view;
                } else {
                    progressBar.setVisibility(0);
                    svgImage.setVisibility(8);
                    textView.setText("加载中...");
                }
            } else if (position == -4) {
                // -4 hides both the progress bar and the icon and shows "没有更多了"; no rootView is
                // kept, so this footer takes no taps.
                ProgressBar progressBar2 = (ProgressBar) view.findViewById(554369939);
                SVGImageView svgImage2 = (SVGImageView) view.findViewById(554369940);
                TextView textView2 = (TextView) view.findViewById(2131624797);
                progressBar2.setVisibility(8);
                svgImage2.setVisibility(8);
                textView2.setText("没有更多了");
            } else if (position == -5) {
                // -5 uses its own layout; only the label and its clickable container are looked up
                // here, and bindItem sets the text and the link.
                this.retryText = (TextView) view.findViewById(2131624797);
                this.moreLayout = (LinearLayout) view.findViewById(554369941);
            }
        }
    }
}
