/*
 * Keeps a list of flow card models for a RecyclerView and gives subclasses shared helpers that
 * fill a card's views from one model. The ItemViewHolder constructor looks up a different set of
 * child views for each integer view type: positive types are content cards, and negative types are
 * footer states whose text, spinner and icon are set once when the holder is built.
 * bindCommonViews runs the image, tag, cover, click, video-icon, advert-tag and protag binders in
 * a fixed order on one holder. Each binder checks its view for null because each type fills only
 * some holder fields. getItemCount reserves one slot after the data for a footer. updateItem and
 * the click handler both read a per-model logged flag, which decides whether the block-show trace
 * is sent.
 */
package ctrip.android.publicproduct.secondhome.flowview.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.publicproduct.common.helper.ImageOptionsUtil;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.common.widget.HomeFlowVideoView;
import ctrip.android.publicproduct.home.HomeNavigator;
import ctrip.android.publicproduct.home.view.model.FlowItemModel;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil;
import ctrip.android.publicproduct.secondhome.flowview.filter.FlowCardHelper;
import ctrip.android.publicproduct.secondhome.flowview.view.HomeFlowCommCityView;
import ctrip.android.publicproduct.secondhome.flowview.view.HomeFlowCommunicationItemView;
import ctrip.android.publicproduct.secondhome.flowview.view.HomeFlowCouponListView;
import ctrip.android.publicproduct.secondhome.flowview.view.HomeFlowItemCoverView;
import ctrip.android.publicproduct.secondhome.flowview.view.HomeFlowTagsLayout;
import ctrip.base.ui.flowview.data.CTFlowViewTopicTab;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FlowItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 当前话题Tab
     */
    public CTFlowViewTopicTab topicTab;
    /**
     * Subclasses read the context, the callback and the other protected fields below directly.
     */
    protected Context context;
    protected ItemListener callback;
    /**
     * -1 means no index has been set; this class only stores the value and hands it back.
     */
    protected int selectedIndex = -1;
    /**
     * item data
     */
    protected List<FlowItemModel> items = new ArrayList<>();
    /**
     * Emptied together with items in replaceItems, so a replaced list starts with no recorded ids.
     */
    protected HashSet<String> loggedIds = new HashSet<>();

    /**
     * Copies the caller's elements into the adapter's own list, so later changes to dataList do
     * not reach the adapter. A null dataList makes addAll throw NullPointerException.
     */
    public FlowItemAdapter(Context context, List<FlowItemModel> dataList) {
        this.context = context;
        items.addAll(dataList);
    }

    public void setCallback(ItemListener callback) {
        this.callback = callback;
    }

    /**
     * 替换数据
     *
     * @param dataList data
     */
    public void replaceItems(List<FlowItemModel> dataList) {
        // Clears both collections before adding, so a null dataList fails only after the old data
        // is already gone. Nothing here notifies the RecyclerView; the caller must do that after
        // replacing.
        items.clear();
        loggedIds.clear();
        items.addAll(dataList);
    }

    /**
     * 追加数据
     *
     * @param dataList data
     */
    public void appendItems(List<FlowItemModel> dataList) {
        // A null dataList is ignored. A non-null one is added after the current items without any
        // notify call.
        if (dataList != null) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.addAll(dataList);
        }
    }

    /**
     * 更新单独的Item
     *
     * @param position   位置
     * @param reviseItem revise Item
     */
    public void updateItem(int position, FlowItemModel reviseItem) {
        // Only positions below the current size are accepted; for larger positions the method does
        // nothing and no row is refreshed.
        if (position < items.size()) {
            // 继承原来是否曝光
            reviseItem.setHasLogged(items.get(position).hasLogged());
            // The replacement is stored only after it has taken over the old model's logged flag.
            // This keeps the click handler from sending a second block-show trace for a card it
            // has already reported.
            items.set(position, reviseItem);
            // Rebinds just this row, so the new model reaches its views through the subclass
            // binding.
            notifyItemChanged(position);
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so a caller that changes it changes the
     * adapter's data without any notify.
     */
    public List<FlowItemModel> getItems() {
        return items;
    }

    public void setTopicTab(CTFlowViewTopicTab topicTab) {
        this.topicTab = topicTab;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Counts models only. getItemCount adds the footer row on top of this.
     */
    public int getDataSize() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemCount() {
        // One extra row follows the data for the footer. For example, 10 models give 11 rows and
        // position 10 is the footer. An empty or null list gives 0 rows, so no footer row is
        // produced either.
        return items == null || items.size() == 0 ? 0 : items.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * One holder class serves every view type. Only the fields looked up for the given type are
     * assigned and the rest stay null, which is why every binder checks its view before using it.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView image;
        HomeFlowVideoView videoView = null;
        TextView titleText;
        TextView priceText;
        TextView subtitleText;
        TextView timeText;
        TextView tagText;
        HomeFlowItemCoverView coverView;
        TextView countText;
        ImageView videoIcon;
        ImageView badgeImage;
        View topView;
        View leftView;
        View rightView;
        View bottomView;
        // for type 1
        ImageView imageIcon;
        View firstBlock;
        View secondBlock;
        ImageView thirdIcon;
        TextView thirdText;
        TextView protagText;
        LinearLayout tagsLayout;
        // 广告标
        View advertTag;
        // protag容器
        View protagContainer;
        ImageView destIcon;

        // for type 3
        ImageView cityIcon;
        TextView cityName;
        TextView cityPriceText;
        HomeFlowCommCityView cityView;

        // for type 6
        View commContainer;
        ImageView commIcon;
        HomeFlowCommunicationItemView commItemLeft;
        HomeFlowCommunicationItemView commItemRight;

        // for type 7
        View couponContainer;
        TextView couponTitle;
        HomeFlowCouponListView couponList;

        /**
         * Picks one branch by type. A type that matches no branch, such as 4, leaves every field
         * null and changes nothing in the view.
         */
        public ItemViewHolder(View view, int type) {
            super(view);

            // Types 1 and 3 look up mostly the same set of fields from different ids, so the
            // common binders work on both. Type 3 also fills the city fields.
            if (type == 1) {
                rootView = view;
                image = (ImageView) view.findViewById(2131297937);
                videoView = (HomeFlowVideoView) view.findViewById(554107717);
                protagText = (TextView) view.findViewById(2131297940);
                tagsLayout = (LinearLayout) view.findViewById(2131297945);
                titleText = (TextView) view.findViewById(2131297947);
                topView = view.findViewById(2131297944);
                priceText = (TextView) view.findViewById(2131297941);
                subtitleText = (TextView) view.findViewById(2131297942);
                leftView = view.findViewById(2131297931);
                rightView = view.findViewById(2131297943);
                timeText = (TextView) view.findViewById(2131297939);
                tagText = (TextView) view.findViewById(2131297946);
                bottomView = view.findViewById(554107726);
                coverView = (HomeFlowItemCoverView) view.findViewById(554107704);
                videoIcon = (ImageView) view.findViewById(2131297948);
                imageIcon = (ImageView) view.findViewById(554107723);
                firstBlock = view.findViewById(2131297930);
                secondBlock = view.findViewById(2131297934);
                thirdIcon = (ImageView) view.findViewById(2131297935);
                thirdText = (TextView) view.findViewById(2131297933);
                advertTag = view.findViewById(554107722);
                protagContainer = view.findViewById(554107724);
                destIcon = view.findViewById(554107725);
            } else if (type == 2) {
                rootView = view;
                image = (ImageView) view.findViewById(554107718);
                titleText = (TextView) view.findViewById(554107720);
                countText = (TextView) view.findViewById(554107721);
                badgeImage = (ImageView) view.findViewById(554107719);
                videoView = view.findViewById(554107717);
            } else if (type == 3) { // city
                rootView = view;
                cityName = (TextView) view.findViewById(2131296713);
                cityPriceText = (TextView) view.findViewById(2131296710);
                cityIcon = (ImageView) view.findViewById(2131296714);
                cityView = (HomeFlowCommCityView) view.findViewById(2131296726);
                rightView = view.findViewById(2131296722);

                image = (ImageView) view.findViewById(2131296716);
                protagText = (TextView) view.findViewById(2131296719);
                tagsLayout = (LinearLayout) view.findViewById(2131296724);
                topView = view.findViewById(2131296723);
                priceText = (TextView) view.findViewById(2131296720);
                subtitleText = (TextView) view.findViewById(2131296721);
                leftView = view.findViewById(2131296712);
                timeText = (TextView) view.findViewById(2131296718);
                tagText = (TextView) view.findViewById(2131296725);
                bottomView = view.findViewById(554107703);
                coverView = (HomeFlowItemCoverView) view.findViewById(554107704);
                videoIcon = (ImageView) view.findViewById(2131296727);
                advertTag = view.findViewById(554107700);
                protagContainer = view.findViewById(554107701);
                destIcon = view.findViewById(554107702);

            } else if (type == 5) { // video
                rootView = view;
                protagText = (TextView) view.findViewById(554107732);
                image = (ImageView) view.findViewById(554107728);
                videoView = (HomeFlowVideoView) view.findViewById(554107727);

                advertTag = view.findViewById(554107729);
                protagContainer = view.findViewById(554107730);
                destIcon = view.findViewById(554107731);
            } else if (type == 6) { // comm
                titleText = (TextView) view.findViewById(554107707);
                commItemLeft = (HomeFlowCommunicationItemView) view.findViewById(554107708);
                commItemRight = (HomeFlowCommunicationItemView) view.findViewById(554107709);
                commContainer = view.findViewById(554107705);
                commIcon = (ImageView) view.findViewById(554107706);

            } else if (type == 7) { // coupon
                // Type 7, like type 6, leaves rootView null.
                titleText = (TextView) view.findViewById(554107711);
                couponList = (HomeFlowCouponListView) view.findViewById(554107714);
                couponContainer = view.findViewById(554107712);
                couponTitle = (TextView) view.findViewById(554107713);
            } else if (type == -1 || type == -2) {
                // footer: 加载中
                ((ProgressBar) view.findViewById(554107753)).setVisibility(View.VISIBLE);
                ((SVGImageView) view.findViewById(554107754)).setVisibility(View.GONE);
                ((TextView) view.findViewById(2131297567)).setText("加载中...");
            } else if (type == -3) {
                // footer: 加载失败
                ((ProgressBar) view.findViewById(554107753)).setVisibility(View.GONE);
                ((SVGImageView) view.findViewById(554107754)).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(2131297567)).setText("加载失败，点击刷新");
                // Among the footers, only the failure (-3), view-more (-6), no-text (-7) and
                // hidden (-100) types set rootView. The loading (-1, -2) and all-shown (-4) types
                // leave it null.
                rootView = view;
            } else if (type == -4) {
                // footer: 全部展示
                ((ProgressBar) view.findViewById(554107753)).setVisibility(View.GONE);
                ((SVGImageView) view.findViewById(554107754)).setVisibility(View.GONE);
                ((TextView) view.findViewById(2131297567)).setText("已展示全部结果");
            } else if (type == -6) {
                // footer: 查看更多
                ((ProgressBar) view.findViewById(554107753)).setVisibility(View.GONE);
                ((SVGImageView) view.findViewById(554107754)).setVisibility(View.GONE);
                ((TextView) view.findViewById(2131297567)).setText("点击查看更多");
                rootView = view;
            } else if (type == -7) {
                // footer: 无文案
                ((ProgressBar) view.findViewById(554107753)).setVisibility(View.GONE);
                ((SVGImageView) view.findViewById(554107754)).setVisibility(View.GONE);
                ((TextView) view.findViewById(2131297567)).setText("");
                // The no-text footer still takes its row but shows an empty label, with both the
                // spinner and the icon hidden.
                rootView = view;
            } else if (type == -100) {
                rootView = view;
                // The row still exists in the adapter count, but its view is set to GONE.
                view.setVisibility(View.GONE);
            }
        }

        /**
         * Works only for types whose lookup assigned videoView (1, 2 and 5). Calling it on a
         * paused holder or a holder with no video does nothing.
         */
        void pauseVideo() {
            if (videoView != null && videoView.isPlay()) {
                videoView.pause();
            }
        }
    }

    /**
     * bindClick runs on every bind and replaces the click listener, so a reused holder always
     * opens and logs the model and position of its latest bind.
     */
    protected void bindCommonViews(ItemViewHolder holder, FlowItemModel cityItem, int position) {
        // 文章图片
        bindImage(holder.image, cityItem);

        // 标签
        bindTags(holder.tagsLayout, cityItem);

        // 图片覆盖
        hideCoverView(holder, cityItem, position);
        // 点击事件
        bindClick(holder, cityItem, position);
        // 视频图标
        bindVideoIcon(holder, cityItem);

        // 广告标签
        bindAdvertTag(holder, cityItem);
        // protag
        bindProtag(holder, cityItem);
    }

    protected void bindAdvertTag(ItemViewHolder holder, FlowItemModel cityItem) {
        if (holder.advertTag != null) {
            // Only the exact string "1" shows the tag. Null or any other value hides it, because
            // "1".equals(null) is false.
            if ("1".equals(cityItem.getIsadvert())) {
                holder.advertTag.setVisibility(View.VISIBLE);
            } else {
                holder.advertTag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 视频图标
     *
     * @param holder   holder
     * @param cityItem model
     */
    protected void bindVideoIcon(ItemViewHolder holder, FlowItemModel cityItem) {
        if (holder.videoIcon != null) {
            // The icon resource is set again on each bind before the icon is shown, so a recycled
            // holder shows the right icon.
            if ("1".equals(cityItem.getShowvideoicon())) {
                holder.videoIcon.setImageResource(553779658);
                holder.videoIcon.setVisibility(View.VISIBLE);
            } else {
                holder.videoIcon.setVisibility(View.GONE);
            }
        }
    }

    protected void bindProtag(ItemViewHolder holder, FlowItemModel cityItem) {
        // An empty protag hides the container and returns early. protagText and destIcon are then
        // left in whatever state an earlier bind of this holder set.
        if (StringUtil.isEmpty(cityItem.getProtag())) {
            if (holder.protagContainer != null) {
                holder.protagContainer.setVisibility(View.GONE);
            }
            return;
        } else {
            if (holder.protagContainer != null) {
                holder.protagContainer.setVisibility(View.VISIBLE);
            }
        }

        // 处理icon和文案
        // 文案
        if (StringUtil.isNotEmpty(cityItem.getProtag())) {
            if (holder.protagText != null) {
                holder.protagText.setVisibility(View.VISIBLE);
                holder.protagText.setText(cityItem.getProtag());
            }
        } else {
            if (holder.protagText != null) {
                holder.protagText.setVisibility(View.GONE);
            }
        }
        // icon
        if (StringUtil.isNotEmpty(cityItem.getDesticon())) {
            if (holder.destIcon != null) {
                DisplayImageOptions displayOptions = ImageOptionsUtil.createColorDrawableOptions(null);
                CommonImageLoader.displayDrawableImage(cityItem.getDesticon(), holder.destIcon, displayOptions);
                holder.destIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.destIcon != null) {
                holder.destIcon.setVisibility(View.GONE);
            }
        }
    }

    protected void bindImage(ImageView image, FlowItemModel cityItem) {

    }


    protected void bindTags(ViewGroup tagsArea, FlowItemModel cityItem) {
        // The instanceof test also rules out null. Only a HomeFlowTagsLayout gets the model; any
        // other ViewGroup is left as it is.
        if (tagsArea != null && tagsArea instanceof HomeFlowTagsLayout) {
            HomeFlowTagsLayout tagsLayout = (HomeFlowTagsLayout) tagsArea;
            tagsLayout.setData(cityItem);
        }
    }

    /**
     * Parses the string as a double, rounds it, and shows "¥" + price + "起" in three color styles
     * only when the rounded value is positive. For example, "1234.5" becomes 1235 and is shown,
     * while "0.4" rounds to 0 and is hidden. A non-number such as "abc" throws
     * NumberFormatException, which is caught, and the view is hidden.
     */
    protected boolean bindPriceText(@Nullable String priceStr, TextView priceTV) {
        SpannableString spannableString = null;
        try {
            if (StringUtil.isNotEmpty(priceStr)) {
                // 使用Math.round进行四舍五入
                int price = (int) Math.round(Double.valueOf(priceStr));
                if (price > 0) {
                    String fullText = "¥" + price + "起";
                    // 使用 SpannableString 应用样式
                    SpannableString sourceString = new SpannableString(fullText);
                    int symbolColorId = 554434583;
                    int priceColorId = 554434586;
                    int suffixColorId = 554434584;

                    // 调用工具类方法
                    spannableString = HomeViewUtil.applyThreeSegmentStyle(
                            priceTV.getContext(),
                            sourceString,
                            symbolColorId,
                            priceColorId,
                            suffixColorId
                    );
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (spannableString == null) {
            priceTV.setVisibility(View.GONE);
        } else {
            priceTV.setText(spannableString);
            priceTV.setVisibility(View.VISIBLE);
        }
        // Returns true only when a price was built and shown, so the caller knows whether the
        // price view is visible.
        return priceTV.getVisibility() == View.VISIBLE;
    }


    /**
     * Hides the cover whatever the model or position is, whenever the holder has a cover view.
     */
    protected void hideCoverView(ItemViewHolder holder, FlowItemModel cityItem, int position) {
        if (holder.coverView != null) {
            holder.coverView.setVisibility(View.GONE);
        }
    }

    /**
     * The position is fixed when the row is bound. topicTab is read from the field at click time,
     * so a tab set after binding is the one that gets logged.
     */
    protected void bindClick(ItemViewHolder holder, final FlowItemModel cityItem, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the model's jump URL first. The same track map is then used for the click
                // action and, if needed, for the block-show trace.
                HomeNavigator.openUrlAfterReset(v.getContext(), cityItem.getJumpUrl());
                Map<String, Object> trackMap = FlowCardHelper.buildLogMapWithExt(topicTab, cityItem, position);
                HomeTrackUtil.logAction("c_newflow_click", trackMap);// 埋点
                FlowCardHelper.markMonitorClick(cityItem.getExt()); // 点击上报
                // 上报 c_2nd_block_show
                if (!cityItem.hasLogged()) {
                    cityItem.setHasLogged(true);
                    HomeTrackUtil.logTrace("c_2nd_block_show", trackMap);
                }
            }
        });
    }

    /**
     * Single-action callback kept in the callback field through setCallback.
     */
    public interface ItemListener {
        public void onAction();
    }

    /**
     * Holder that looks up no child views; it only wraps the given item view.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
