/*
 * Adapts a list of FlowItemModel cards to RecyclerView holders for a staggered feed.
 * getItemViewType turns each model's type string into an integer view type, onCreateViewHolder
 * inflates a layout for that type, and onBindViewHolder hands the holder to a per-type bind method
 * that fills views from the model. One row past the end of items is a status row: its type comes
 * from selectedIndex and it spans every column. The items, topicTab, callback and selectedIndex
 * state comes from the base adapter, and video playback in holders is paused whenever a holder
 * leaves the window.
 */
package ctrip.android.publicproduct.secondhome.flowview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.android.publicproduct.common.helper.ImageOptionsUtil;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.common.widget.HomeFlowVideoView;
import ctrip.android.publicproduct.home.HomeNavigator;
import ctrip.android.publicproduct.home.view.model.FlowItemModel;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.ViewUtils;
import ctrip.android.publicproduct.secondhome.flowview.filter.FlowCardHelper;
import ctrip.android.publicproduct.secondhome.flowview.view.RatioImageView;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * Adds layout choice and per-type binding on top of FlowItemAdapter, which supplies items,
 * topicTab, selectedIndex, callback and helpers such as bindCommonViews and bindPriceText.
 */
public class SecondHomeFlowAdapter extends FlowItemAdapter {

    public SecondHomeFlowAdapter(Context context, List<FlowItemModel> flowData) {
        super(context, flowData);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder holder;
        // Types 1, 2, 3, 5, 6 and 7 each get their own layout but share ItemViewHolder, which is
        // given the type. Any value not listed, including the -100 that getItemViewType returns
        // for unknown model types, gets an empty TextView holder, so that row shows nothing.
        switch (type) {
            case 1:
                holder = new ItemViewHolder(inflate(553844913, parent), type);
                break;
            case 2:
                holder = new ItemViewHolder(inflate(553844912, parent), type);
                break;
            case 3:
                holder = new ItemViewHolder(inflate(553844909, parent), type);
                break;
            case 6:
                holder = new ItemViewHolder(inflate(553844910, parent), type);
                break;
            case 7:
                holder = new ItemViewHolder(inflate(553844911, parent), type);
                break;
            case 5:
                holder = new ItemViewHolder(inflate(553844914, parent), type);
                break;
            case 8:
                holder = new FlowTabTipsViewHolder(inflate(553844915, parent));
                break;
            case 9:
                holder = new FlowOnSaleViewHolder(inflate(553844933, parent));
                break;
            case 10:
                holder = new FlowItemViewHolder(inflate(553844930, parent));
                break;
            case -7:
            case -6:
            case -4:
            case -3:
            case -2:
            case -1:
                // loading / footer states share one layout
                holder = new ItemViewHolder(inflate(553844923, parent), type);
                break;
            default:
                holder = new EmptyViewHolder(new TextView(context));
                break;
        }
        return holder;
    }

    /**
     * Passing the parent lets the inflater build layout params for the RecyclerView. attachToRoot
     * is false because RecyclerView adds the view itself.
     */
    private static View inflate(@LayoutRes int layoutId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Runs when a row scrolls off. FlowItemViewHolder2 gets onDetached to pair with onAttached
        // in onViewAttachedToWindow. ItemViewHolder videos are paused so off-screen cards stop
        // playing.
        if (holder instanceof FlowItemViewHolder2) {
            ((FlowItemViewHolder2) holder).onDetached();
        }
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).pauseVideo();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders of this type bind themselves from topicTab and the model at this position and
        // skip the type switch.
        if (holder instanceof FlowItemViewHolder2) {
            ((FlowItemViewHolder2) holder).bind(topicTab, items.get(position));
            return;
        }
        // Types 8, 9 and 10, and the -100 fallback, have no case here, so nothing is bound to them
        // in this method.
        switch (getItemViewType(position)) {
            case 1:
                bindPictxtItem((ItemViewHolder) holder, position);
                break;
            case 2:
                bindPicItem((ItemViewHolder) holder, position);
                break;
            case 3:
                bindCommItem((ItemViewHolder) holder, position);
                break;
            case 5:
                bindSimplePicItem((ItemViewHolder) holder, position);
                break;
            case 6:
                bindProductItem((ItemViewHolder) holder, position);
                break;
            case 7:
                bindMoreItem((ItemViewHolder) holder, position);
                break;
            // Only these three status types get a tap handler that forwards to the base adapter's
            // callback. The other status types share the layout but stay unclickable.
            case -6:
            case -3:
            case -1:
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                if (itemViewHolder.itemView == null) {
                    break;
                }
                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onAction();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // A null items list leaves the default span untouched, and it also avoids the size lookup
        // below.
        if (items == null) {
            return;
        }
        if (holder instanceof FlowItemViewHolder2) {
            ((FlowItemViewHolder2) holder).onAttached();
        } else {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // The row whose layout position equals items.size() is the trailing status row, so it
            // spans all columns. Every model row spans one column. For example, with 20 items,
            // only position 20 is full-span.
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(holder.getLayoutPosition() == items.size());
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past the end of items have no model. Their type is taken from
        // selectedIndex, and the negative cases in onCreateViewHolder and onBindViewHolder handle
        // it.
        if (position >= items.size()) {
            return selectedIndex;
        } else {
            String type = items.get(position).getType();
            // A null type becomes empty, matches no name and falls to -100. Matching ignores case,
            // so "PicTxt" still gives 1.
            if (type == null) {
                type = "";
            }
            if (type.equalsIgnoreCase("pictxt")) {
                return 1;
            } else if (type.equalsIgnoreCase("pic")) {
                return 2;
            } else if (type.equalsIgnoreCase("comm")) {
                return 3;
            } else if (type.equalsIgnoreCase("simplepic")) {
                return 5;
            } else if (type.equalsIgnoreCase("communication")) {
                return 6;
            } else if (type.equalsIgnoreCase("coupon")) {
                return 7;
            } else if (type.equalsIgnoreCase("local_type_tips")) {
                return 8;
            } else if (type.equalsIgnoreCase("onsale")) {
                return 9;
            } else if (type.equalsIgnoreCase("list")) {
                return 10;
            } else {
                return -100;
            }
        }
    }

    private void bindCoverImage(FlowItemModel model, ItemViewHolder itemViewHolder) {
        if (model == null || itemViewHolder == null || itemViewHolder.imageIcon == null) {
            return;
        }

        String url = model.getCoverImageUrl();
        // The cover image is shown only for non-advert models ("1" marks an advert) that have a
        // cover URL. Otherwise it is hidden so a recycled view doesn't keep an old cover.
        if (!"1".equals(model.getIsadvert()) && !TextUtils.isEmpty(url)) {
            itemViewHolder.imageIcon.setVisibility(View.VISIBLE);
            CommonImageLoader.displayCroppedImage(url, itemViewHolder.imageIcon);
        } else {
            itemViewHolder.imageIcon.setVisibility(View.GONE);
        }
    }

    protected void bindPictxtItem(final ItemViewHolder holder, int index) {
        final FlowItemModel model = items.get(index);
        bindCommonViews(holder, model, index);
        //绑定内容
        bindVideo(holder, model);
        holder.titleText.setText(model.getTitle());
        //绑定Price和Subtitle的block
        if (StringUtil.isNotEmpty(model.getSubtitle1()) || StringUtil.isNotEmpty(model.getSubtitle2())) {
            holder.rightView.setVisibility(View.VISIBLE);
            if (StringUtil.isEmpty(model.getSubtitle1()) || StringUtil.isEmpty(model.getSubtitle2())) {
                holder.topView.setVisibility(View.GONE);
            } else {
                holder.topView.setVisibility(View.VISIBLE);
            }
            ViewUtils.setTextOrHide(holder.priceText, model.getSubtitle1());
            ViewUtils.setTextOrHide(holder.subtitleText, model.getSubtitle2());
        } else {
            holder.rightView.setVisibility(View.GONE);
        }
        //绑定左边的Price和Tag
        if ((!StringUtil.isEmpty(model.getPrice()) && !"0".equals(model.getPrice()))
            || !StringUtil.isEmpty(model.getText())) {
            // Reached when the price is neither empty nor "0", or when tag text exists. The user
            // block is hidden, and leftView shows if bindPriceText returns true or tag text is
            // present.
            holder.firstBlock.setVisibility(View.GONE);
            if (bindPriceText(model.getPrice(), holder.timeText) ||
                StringUtil.isNotEmpty(model.getText())) {
                ViewUtils.setTextOrHide(holder.tagText, model.getText());
                holder.leftView.setVisibility(View.VISIBLE);
            } else {
                holder.leftView.setVisibility(View.GONE);
            }
        } else {
            // With no usable price or tag, the card can instead show an icon-plus-content block.
            // It needs both an icon and content, or the block is hidden.
            holder.leftView.setVisibility(View.GONE);
            if (StringUtil.isNotEmpty(model.getIcon()) && StringUtil.isNotEmpty(model.getContent())) {
                holder.firstBlock.setVisibility(View.VISIBLE);
                int level = 0;
                try {
                    // An unparsable or missing level leaves level at 0, which hides secondBlock.
                    // Only a positive level shows it.
                    level = Integer.parseInt(model.getViplevel());
                } catch (Exception e) {
                }
                holder.secondBlock.setVisibility(level > 0 ? View.VISIBLE : View.GONE);
                DisplayImageOptions options = ImageOptionsUtil.createRoundedOptionsPlain(
                    ImageOptionsUtil.createRoundParams(DeviceUtil.getPixelFromDip(12)));
                // The icon URL is resized to 48x48 and drawn with corners rounded at 12dp.
                CommonImageLoader.displayDrawableImage(FlowCardHelper.resizeImageUrl(model.getIcon(), 48, 48), holder.thirdIcon, options);
                holder.thirdText.setText(model.getContent());
            } else {
                holder.firstBlock.setVisibility(View.GONE);
            }
        }
        bindCoverImage(model, holder);
    }

    protected void bindPicItem(final ItemViewHolder holder, int index) {
        final FlowItemModel model = items.get(index);

        if (model != null) {
            // The big image's size is overwritten on the model itself as 343 by 343. Any later
            // ratio read from it, such as in bindImage when no gif is set, is therefore 1 and the
            // picture is square.
            FlowItemModel.Img img = model.showCBigImg();
            if (img != null) {
                img.width = "343";
                img.height = "343";
            }
        }

        bindCommonViews(holder, model, index);
        bindVideo(holder, model);
        holder.titleText.setText(model.getTitle());
        if (holder.countText != null) {
            if (StringUtil.isEmpty(model.getSubtitle())) {
                holder.countText.setVisibility(View.GONE);
            } else {
                holder.countText.setVisibility(View.VISIBLE);
                holder.countText.setText(model.getSubtitle());
            }
        }
        if (holder.badgeImage != null) {
            if ("1".equals(model.getShowLogo())) {
                holder.badgeImage.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so the layout doesn't shift
                // between cards with and without a logo.
                holder.badgeImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    protected void bindCommItem(ItemViewHolder holder, int index) {
        FlowItemModel model = items.get(index);
        bindCommonViews(holder, model, index);
        holder.cityName.setText(model.getDcity());
        holder.cityPriceText.setText(model.getAcity());
        // A roundtrip flag of "1" picks one of the two drawables; any other value, including null,
        // picks the other.
        holder.cityIcon.setImageResource("1".equals(model.getRoundtrip()) ?
            553779737 : 553779736);
        float departureWidth = FlowCardHelper.measureTextWidth(holder.cityName, model.getDcity());
        float arrivalWidth = FlowCardHelper.measureTextWidth(holder.cityPriceText, model.getAcity());
        // The float widths are truncated to int and then raised by one pixel so the text isn't
        // clipped. For example, a measured 57.4 becomes 58.
        holder.cityView.setData((int) departureWidth + 1, (int) arrivalWidth + 1);

        // Uses the same rule as the pictxt card: rightView shows when either subtitle is set, and
        // topView shows only when both are.
        if (StringUtil.isNotEmpty(model.getSubtitle1()) || StringUtil.isNotEmpty(model.getSubtitle2())) {
            holder.rightView.setVisibility(View.VISIBLE);
            if (StringUtil.isEmpty(model.getSubtitle1()) || StringUtil.isEmpty(model.getSubtitle2())) {
                holder.topView.setVisibility(View.GONE);
            } else {
                holder.topView.setVisibility(View.VISIBLE);
            }
            ViewUtils.setTextOrHide(holder.priceText, model.getSubtitle1());
            ViewUtils.setTextOrHide(holder.subtitleText, model.getSubtitle2());
        } else {
            holder.rightView.setVisibility(View.GONE);
        }

        // Unlike the pictxt card, the result of bindPriceText is ignored here and the left block
        // is never hidden as a whole.
        bindPriceText(model.getPrice(), holder.timeText);
        ViewUtils.setTextOrHide(holder.tagText, model.getText());
    }

    private void bindSimplePicItem(ItemViewHolder holder, int index) {
        FlowItemModel model = items.get(index);
        bindCommonViews(holder, model, index);
        bindVideo(holder, model);
    }

    private void bindProductItem(ItemViewHolder holder, int index) {
        FlowItemModel model = items.get(index);
        holder.titleText.setText(model.getTitle());
        ViewGroup.LayoutParams params = holder.commContainer.getLayoutParams();
        // Two or more entries fill both cells and set a 216dp container height. Otherwise one cell
        // and a 142dp height are used. The else branch expects getItems() to hold at least one
        // entry.
        if (model.getItems().size() > 1) {
            holder.commItemLeft.setData(topicTab, model, model.getItems().get(0), index);
            holder.commItemRight.setData(topicTab, model, model.getItems().get(1), index);
            holder.commItemRight.setVisibility(View.VISIBLE);
            holder.commIcon.setImageResource(553779610);
            params.height = DeviceUtil.getPixelFromDip(216);
        } else {
            holder.commItemLeft.setData(topicTab, model, model.getItems().get(0), index);
            holder.commItemRight.setVisibility(View.GONE);
            params.height = DeviceUtil.getPixelFromDip(142);
            holder.commIcon.setImageResource(553779612);
        }
        holder.commContainer.setLayoutParams(params);
    }

    private void bindMoreItem(ItemViewHolder holder, int index) {
        final FlowItemModel model = items.get(index);
        holder.titleText.setText(model.getTitle());
        holder.couponList.setData(topicTab, model, index);
        // The "more" link appears only when a URL exists. Its label falls back to "更多" when no
        // text is given.
        if (StringUtil.isNotEmpty(model.getMoreurl())) {
            holder.couponContainer.setVisibility(View.VISIBLE);
            holder.couponTitle.setText(StringUtil.isNotEmpty(model.getMoretext()) ? model.getMoretext() : "更多");
            holder.couponContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeNavigator.openUrlAfterReset(v.getContext(), model.getMoreurl());
                    // The click opens the URL, logs a click action with the model's extension data
                    // and marks a monitor click, all using the same map.
                    Map<String, Object> map = FlowCardHelper.buildLogMapWithExt(topicTab, model, index);
                    HomeTrackUtil.logAction("c_newflow_click", map);
                    FlowCardHelper.markMonitorClick(model.getExt());
                    // The show trace is logged at most once per model, because hasLogged is set on
                    // the model before logging.
                    if (!model.hasLogged()) {
                        model.setHasLogged(true);
                        HomeTrackUtil.logTrace("c_2nd_block_show", map);
                    }
                }
            });
        } else {
            holder.couponContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindImage(ImageView imageView, FlowItemModel model) {
        // Defaults of "1" by "1" give a ratio of 1 when the model has no usable image.
        String url = "";
        String imageWidth = "1";
        String imageHeight = "1";
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            FlowItemModel.Img gif = model.getGif();
            // A gif with a URL takes priority over the big image, and its URL is used uncropped.
            if (gif != null && StringUtil.isNotEmpty(gif.url)) {
                url = gif.url;
                imageWidth = gif.width;
                imageHeight = gif.height;
            } else {
                FlowItemModel.Img img = model.showCBigImg();
                if (img != null && StringUtil.isNotEmpty(img.url)) {
                    url = img.url;
                    imageWidth = img.width;
                    imageHeight = img.height;
                }
                // cropImageUrl is applied to the static image URL, and it is also applied when
                // that URL is still empty.
                url = FlowCardHelper.cropImageUrl(url);
            }

            if (imageView instanceof RatioImageView) {
                float imageRatio = 1f;
                try {
                    // A parse failure keeps the ratio at 1. Valid sizes give width over height, so
                    // 600 by 400 gives 1.5.
                    int width = Integer.parseInt(imageWidth);
                    int height = Integer.parseInt(imageHeight);
                    imageRatio = (float) width / height;
                } catch (Exception e) {
                }
                // The ratio is clamped to between 0.75 and 2.0, so very wide or very tall images
                // don't make extreme card heights. For example, 1000 by 200 gives 5.0, which
                // becomes 2.0.
                if (imageRatio > 2.0F) {
                    imageRatio = 2.0F;
                } else if (imageRatio < 0.75F) {
                    imageRatio = 0.75F;
                }
                // NaN fails both comparisons above, so it is reset here. For example, a "0" by "0"
                // size gives 0f/0, which is NaN, and becomes 1.
                if (imageRatio <= 0f || Float.isNaN(imageRatio)) {
                    imageRatio = 1f;
                }

                // On a wide fold ratio, the list uses half the screen. Each column is the list
                // width minus three 9dp gaps, halved. On a 1080px screen where 9dp is 27px, that
                // gives (1080 - 81) / 2 = 499.
                int listWidth = FoldScreenHelper.isWideFoldRatio() ? (FoldScreenHelper.getScreenWidth() / 2) : FoldScreenHelper.getScreenWidth();
                int shadeWidth = DeviceUtil.getPixelFromDip(9);
                int width = (listWidth - shadeWidth * 3) / 2;

                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // The width is left to fill the parent, and only the height comes from the ratio.
                // With a 499px column, a ratio of 0.75 gives 665 and a ratio of 2.0 gives 249.
                params.height = (int) (width / imageRatio);
                imageView.setLayoutParams(params);
            }

            DisplayImageOptions options;
            options = ImageOptionsUtil.createPlaceholderOptions(null);
            CommonImageLoader.displayDrawableImage(url, imageView, options);
        }
    }

    protected void bindVideo(ItemViewHolder holder, FlowItemModel model) {
        if (holder == null || model == null ||
            holder.videoView == null) {
            return;
        }
        final ImageView image = holder.image;
        final HomeFlowVideoView videoView = holder.videoView;
        // With no video URL, any playback still running from a recycled card is paused before the
        // view is hidden.
        if (TextUtils.isEmpty(model.getVideoUrl())) {
            if (videoView.isPlay()) {
                videoView.pause();
            }
            videoView.setVisibility(View.GONE);
        } else {
            videoView.setVisibility(View.VISIBLE);
            // The video view takes the cover image's width and height so both fill the same area.
            // This reads holder.image's params, so that view must exist when a video URL is set.
            ViewGroup.LayoutParams params = holder.videoView.getLayoutParams();
            ViewGroup.LayoutParams imageParams = holder.image.getLayoutParams();
            params.width = imageParams.width;
            params.height = imageParams.height;
            videoView.setLayoutParams(params);
            videoView.setVideoUrl(model.getVideoUrl());
            videoView.reSetScale();
            videoView.seekTo(0);
            videoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            videoView.setMode(HomeFlowVideoView.MODE_PLAY_AFTER_DOWNLOAD);
            // The listener shows the cover image when playback starts and hides it when playback
            // stops.
            videoView.setCoverImageListener(new HomeFlowVideoView.PlaybackListener() {
                @Override
                public void onPlaybackStarted() {
                    if (image != null)
                        image.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPlaybackStopped() {
                    if (image != null)
                        image.setVisibility(View.GONE);
                }
            });
            // Resume is called only after the URL, scale, position and mode are all set, so
            // playback uses this card's settings rather than a recycled card's.
            videoView.resume();
        }
    }
}
