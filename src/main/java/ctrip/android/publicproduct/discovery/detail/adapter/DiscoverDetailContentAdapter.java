/*
 * Renders an article's content blocks in a RecyclerView, one row per DiscoverDetailContentModel.
 * getItemViewType turns each model's content-type string into a view type, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder dispatches on the holder's class to a bind
 * method that fills it from the same model. The header image URL and the log map are adapter state
 * read during binding and holder creation, so they should be set before rows are created. Image
 * rows open a picture browser or a VR view on tap, video rows get their own player controller, and
 * product rows host a nested product list.
 */
package ctrip.android.publicproduct.discovery.detail.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.bus.Bus;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.android.publicproduct.common.helper.ImageOptionsUtil;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.discovery.data.model.DiscoverDetailContentAttrsModel;
import ctrip.android.publicproduct.discovery.data.model.DiscoverDetailContentModel;
import ctrip.android.publicproduct.discovery.detail.DiscoveryDetailActivity;
import ctrip.android.publicproduct.discovery.detail.DiscoveryPictureBrowserActivity;
import ctrip.android.publicproduct.discovery.detail.video.DiscoveryVideoPlayer;
import ctrip.android.publicproduct.discovery.detail.video.DiscoveryVideoPlayerController;
import ctrip.android.publicproduct.discovery.detail.view.SeparatorItemDecoration;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.base.ui.gallery.ImageItem;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * View types are small ints: 1 title, 2 rich text, 3 image, 4 products, 5 plain text and 7 video;
 * anything without a case becomes an empty TextView row.
 */
public class DiscoverDetailContentAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Starts as an empty list, but setContents may replace it with null, which getItemCount treats
     * as zero rows.
     */
    private List<DiscoverDetailContentModel> contents = new ArrayList<>();
    private String headerImageUrl;
    private Map<String, Object> logMap;

    public DiscoverDetailContentAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is swapped by reference and no notify call is made here, so rows change only after
     * the caller notifies the adapter.
     */
    public void setContents(List<DiscoverDetailContentModel> contents) {
        this.contents = contents;
    }

    public void setHeaderImage(String url) {
        this.headerImageUrl = url;
    }

    /**
     * A null map becomes an empty one, so tracking calls and the nested product adapters get a
     * non-null map once this has run; before the first call the field is still null.
     */
    public void setLogMap(Map<String, Object> logMap) {
        this.logMap = logMap != null ? logMap : new HashMap<String, Object>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Starts null so any type without a case, including 0 for unknown content, falls through
        // to the EmptyViewHolder below instead of returning null.
        RecyclerView.ViewHolder viewHolder = null;
        switch (type) {
            case 1:
                TitleViewHolder titleHolder = new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.detail_discovery_detail_title, viewGroup, false));
                viewHolder = titleHolder;
                break;
            case 2:
                RichTextViewHolder richTextHolder = new RichTextViewHolder(LayoutInflater.from(context).inflate(R.layout.detail_discovery_detail_rich_text, viewGroup, false));
                viewHolder = richTextHolder;
                break;
            case 3:
                ImageViewHolder imageViewHolder = new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.detail_discovery_detail_image, viewGroup, false));
                viewHolder = imageViewHolder;
                break;
            case 4:
                ProductsViewHolder productsViewHolder = new ProductsViewHolder(LayoutInflater.from(context).inflate(R.layout.detail_discovery_detail_product, null));
                viewHolder = productsViewHolder;
                break;
            case 5:
                TextViewHolder textViewHolder = new TextViewHolder(LayoutInflater.from(context).inflate(R.layout.detail_discovery_detail_text, viewGroup, false));
                viewHolder = textViewHolder;
                break;
            case 7:
                VideoViewHolder videoHolder = new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.detail_discovery_detail_video, viewGroup, false));
                viewHolder = videoHolder;
                // Each video row gets its own controller, and it receives the log map current at
                // creation time, so a later setLogMap does not reach controllers already built.
                DiscoveryVideoPlayerController controller = new DiscoveryVideoPlayerController(context);
                controller.setLogMap(logMap);
                // The controller has to be attached before any bind, because bindVideo reads the
                // controller's image view.
                videoHolder.setController(controller);
                break;
            default:
                break;
        }
        if (viewHolder == null) {
            viewHolder = new EmptyViewHolder(new TextView(context));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The holder's class, not the model's type string, picks the bind method; an
        // EmptyViewHolder matches no branch and stays blank.
        DiscoverDetailContentModel model = contents.get(position);
        if (viewHolder instanceof TitleViewHolder) {
            bindTitleHolder((TitleViewHolder) viewHolder, model);
        } else if (viewHolder instanceof RichTextViewHolder) {
            bindRichTextHolder((RichTextViewHolder) viewHolder, model);
        } else if (viewHolder instanceof ImageViewHolder) {
            bindImageHolder((ImageViewHolder) viewHolder, model, position);
        } else if (viewHolder instanceof ProductsViewHolder) {
            bindProductsHolder((ProductsViewHolder) viewHolder, model);
        } else if (viewHolder instanceof TextViewHolder) {
            bindTextHolder((TextViewHolder) viewHolder, model);
        } else if (viewHolder instanceof VideoViewHolder) {
            bindVideoHolder((VideoViewHolder) viewHolder, model);
        }
    }

    @Override
    public int getItemCount() {
        return contents == null ? 0 : contents.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions here are relative to this adapter; when wrapped by HeaderFooterAdapter the
        // header offset is removed before this is called.
        DiscoverDetailContentModel model = contents.get(position);
        String name = model.getContentType();
        // unknown content types fall back to an empty holder
        int type = 0;
        if ("C1".equals(name)) {
            type = 1;
        } else if ("C2".equals(name)) {
            type = 2;
        } else if ("C3".equals(name)
                || "C8".equals(name)) {
            // C3 and C8 share the image layout; bindImageHolder later splits them into a photo
            // variant and a panorama variant.
            type = 3;
        } else if ("C4".equals(name)
                || "C6".equals(name)) {
            // C4 and C6 both render as a nested product list.
            type = 4;
        } else if ("C7".equals(name)) {
            type = 7;
        }
        return type;
    }

    private void bindVideoHolder(VideoViewHolder videoHolder, DiscoverDetailContentModel contentModel) {
        DiscoverDetailContentAttrsModel attrs = contentModel.getAttrs();
        // The caption row is hidden when attrs or its alt text is missing; a type of "1"
        // additionally shows the play overlay.
        if (attrs == null || StringUtil.isEmpty(contentModel.getAttrs().getAlt())) {
            videoHolder.container.setVisibility(View.GONE);
        } else {
            videoHolder.title.setText(contentModel.getAttrs().getAlt());
            videoHolder.container.setVisibility(View.VISIBLE);
            if ("1".equals(contentModel.getAttrs().getType())) {
                videoHolder.cover.setVisibility(View.VISIBLE);
            } else {
                videoHolder.cover.setVisibility(View.GONE);
            }
        }
        // The player is set up only when a source URL exists; the source is bound first and then
        // setPositionVideo is called on the player.
        if (attrs == null || StringUtil.isEmpty(attrs.getSrc())) {
            videoHolder.player.setVisibility(View.GONE);
        } else {
            videoHolder.player.setVisibility(View.VISIBLE);
            videoHolder.bindVideo(attrs);
            videoHolder.player.setPositionVideo();
        }
    }

    private void bindTextHolder(TextViewHolder textHolder, DiscoverDetailContentModel model) {
        textHolder.firstText.setText(model.getText());
        textHolder.secondText.setText(model.getText());
    }

    private void bindProductsHolder(ProductsViewHolder productsHolder, DiscoverDetailContentModel model) {
        // Rows without products collapse the nested list instead of showing an empty one.
        if (model.getProducts() != null && model.getProducts().size() > 0) {
            // A new product adapter is built on every bind, so a recycled holder never keeps the
            // previous row's products.
            DiscoverDetailAdapter productAdapter = new DiscoverDetailAdapter(context);
            // Holders are recycled and item decorations stack, so the separator is added only the
            // first time this list is bound.
            if (productsHolder.productList.getItemDecorationCount() == 0) {
                productsHolder.productList.addItemDecoration(new SeparatorItemDecoration(context.getResources().getColor(R.color.color_f2f2f2), 1));
            }
            productsHolder.productList.setLayoutManager(new LinearLayoutManager(context));
            // Nested scrolling is turned off so the inner list moves with the outer list rather
            // than scrolling on its own.
            productsHolder.productList.setNestedScrollingEnabled(false);
            productsHolder.productList.setFocusableInTouchMode(false);
            productAdapter.setProductList(model.getProducts());
            productAdapter.setExtraParams(logMap);
            productsHolder.productList.setAdapter(productAdapter);
            productsHolder.productList.setVisibility(View.VISIBLE);
        } else {
            productsHolder.productList.setVisibility(View.GONE);
        }

    }

    private void bindImageHolder(ImageViewHolder imageHolder, DiscoverDetailContentModel model, final int position) {
        // Defaults used when attrs is null: an empty URL and a height of 0 from imageSize.
        String imageUrl = "";
        int imageSize = 0;
        final DiscoverDetailContentAttrsModel attrs = model.getAttrs();
        // Same caption rule as video rows: hidden without alt text, with the play icon shown only
        // for type "1".
        if (attrs == null || StringUtil.isEmpty(attrs.getAlt())) {
            imageHolder.captionContainer.setVisibility(View.GONE);
        } else {
            imageHolder.caption.setText(attrs.getAlt());
            imageHolder.captionContainer.setVisibility(View.VISIBLE);
            if ("1".equals(attrs.getType())) {
                imageHolder.playIcon.setVisibility(View.VISIBLE);
            } else {
                imageHolder.playIcon.setVisibility(View.GONE);
            }
        }
        // C3 is a plain photo loaded from src; the other image type (C8) loads the normal URL,
        // shows the VR badge and opens a panorama on tap.
        if ("C3".equals(model.getContentType())) {
            imageUrl = attrs == null ? "" : attrs.getSrc();
            imageHolder.vrIcon.setVisibility(View.GONE);
            imageHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeTrackUtil.logAction("c_discovery_essay_pic",logMap);
                    // The cast requires this adapter's context to be a DiscoveryDetailActivity,
                    // whose image list becomes the gallery.
                    DiscoveryDetailActivity discoveryDetailActivity = (DiscoveryDetailActivity) context;
                    ArrayList<ImageItem> imageList = discoveryDetailActivity.getImageItems();
                    // Finds the gallery index by matching this row's src against each item's
                    // largeUrl; the browser opens at the first match, and with no match the tap
                    // only logs the action.
                    for (int i = 0; i < imageList.size(); ++i) {
                        if (attrs != null && attrs.getSrc() != null && attrs.getSrc().equals(imageList.get(i).largeUrl)) {
                            Intent intent = new Intent(context, DiscoveryPictureBrowserActivity.class);
                            intent.putExtra("gallery_images", imageList);
                            intent.putExtra("gallery_index", i);
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(0, 0);

                            break;
                        }
                    }

                }
            });
        } else {
            imageUrl = attrs == null ? "" : attrs.getNormal();
            imageHolder.vrIcon.setImageResource(R.drawable.detail_discovery_vr);
            imageHolder.vrIcon.setVisibility(View.VISIBLE);
            imageHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HomeTrackUtil.logAction("c_discovery_essay_vr",logMap);
                    // The panorama URL is sent over the Bus as a one-element list; with no
                    // panorama the tap only logs the action.
                    if (attrs != null && StringUtil.isNotEmpty(attrs.getPanorama())) {

                        List<String> imageURLs = new ArrayList<>();
                        imageURLs.add(attrs.getPanorama());
                        Bus.callData(context, "ctripar/show_vrview", imageURLs, null, null);
                    }
                }
            });
        }
        ViewGroup.LayoutParams layoutParams = imageHolder.image.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Width always fills the parent and height follows the image's aspect ratio through
        // computeImageHeight.
        layoutParams.height = attrs != null ? computeImageHeight(attrs) : imageSize;
        imageHolder.image.setLayoutParams(layoutParams);
        CommonImageLoader.displayDrawableImage(imageUrl, imageHolder.image, ImageOptionsUtil.createTappableDefaultOptions());
    }


    private void bindRichTextHolder(RichTextViewHolder richTextHolder, DiscoverDetailContentModel model) {
        // Text is parsed as HTML so inline markup in the model is rendered as styled text.
        richTextHolder.content.setText(Html.fromHtml(model.getText()));
    }

    private void bindTitleHolder(TitleViewHolder titleHolder, DiscoverDetailContentModel model) {
        // Names equal to H1 in any letter case render as the heading with the header image, and
        // every other name renders as body text. Each branch sets the visibility of all three
        // views because recycled holders keep the state of the previous row.
        if (model.getName() != null && "H1".equals(model.getName().toUpperCase())) {
            titleHolder.bodyText.setVisibility(View.GONE);
            if (StringUtil.isNotEmpty(model.getText())) {
                titleHolder.titleText.setVisibility(View.VISIBLE);
                titleHolder.titleText.setText(Html.fromHtml(model.getText()));
            } else {
                titleHolder.titleText.setVisibility(View.GONE);
            }
            if (StringUtil.isNotEmpty(headerImageUrl)) {
                titleHolder.headerImage.setVisibility(View.VISIBLE);
                CommonImageLoader.displayDrawableImage(headerImageUrl, titleHolder.headerImage, ImageOptionsUtil.createColorDrawableOptions(null));
            } else {
                titleHolder.headerImage.setVisibility(View.GONE);
            }
        } else {
            titleHolder.titleText.setVisibility(View.GONE);
            titleHolder.headerImage.setVisibility(View.GONE);
            if (StringUtil.isNotEmpty(model.getText())) {
                titleHolder.bodyText.setVisibility(View.VISIBLE);
                titleHolder.bodyText.setText(Html.fromHtml(model.getText()));
            } else {
                titleHolder.bodyText.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Returns the pixel height that keeps the image's aspect ratio at full screen width, e.g. a
     * 600x400 image on a 1080-pixel screen gives 1080*400/600 = 720. Non-numeric sizes and a zero
     * width throw and are swallowed, leaving 0; a zero height, or a result that integer division
     * truncates to 0, also leaves 0, and every such 0 falls back to 250dp.
     */
    private int computeImageHeight(DiscoverDetailContentAttrsModel model) {
        int imageSize = 0;
        try {
            // scale the image height to the screen width
            imageSize = FoldScreenHelper.getScreenWidth() * Integer.parseInt(model.getHeight()) / Integer.parseInt(model.getWidth());
        } catch (Exception ex) {
        }

        if (imageSize == 0) {
            imageSize = DeviceUtil.getPixelFromDip(250.0F);
        }
        return imageSize;
    }

    /**
     * One layout carries both heading and body views, so H1 and non-H1 title rows share this
     * holder and the bind method chooses which one is visible.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView bodyText;
        private TextView titleText;
        private ImageView headerImage;

        public TitleViewHolder(View itemView) {
            super(itemView);
            bodyText = (TextView) itemView.findViewById(R.id.discovery_detail_title);
            titleText = (TextView) itemView.findViewById(R.id.discovery_detail_content_title);
            headerImage = (ImageView) itemView.findViewById(R.id.discovery_detail_image);
        }
    }

    class RichTextViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView content;

        public RichTextViewHolder(View contentView) {
            super(contentView);
            icon = (ImageView) contentView.findViewById(R.id.discovery_detail_latest_icon);
            content = (TextView) contentView.findViewById(R.id.discovery_detail_latest_content);
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView caption;
        private LinearLayout captionContainer;
        private ImageView playIcon;
        private ImageView vrIcon;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.discovery_detail_content_cover);
            caption = (TextView) itemView.findViewById(R.id.discovery_detail_image_caption);
            captionContainer = (LinearLayout) itemView.findViewById(R.id.discovery_detail_image_caption_container);
            playIcon = (ImageView) itemView.findViewById(R.id.discovery_detail_content_play);
            vrIcon = (ImageView) itemView.findViewById(R.id.discovery_detail_content_vr_icon);
        }
    }

    class ProductsViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView productList;

        public ProductsViewHolder(View contentView) {
            super(contentView);
            productList = (RecyclerView) contentView.findViewById(R.id.discovery_detail_products);
            contentView.setTag("products");
        }
    }

    class TextViewHolder extends RecyclerView.ViewHolder {
        private TextView firstText;
        private TextView secondText;

        public TextViewHolder(View contentView) {
            super(contentView);
            firstText = (TextView) contentView.findViewById(R.id.discovery_detail_text);
            secondText = (TextView) contentView.findViewById(R.id.discovery_detail_text_desc);
        }
    }

    /**
     * Public, with a public player field, so code outside the adapter can reach the player of a
     * bound video row.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public DiscoveryVideoPlayer player;
        private TextView title;
        private LinearLayout container;
        private ImageView cover;
        private DiscoveryVideoPlayerController controller;

        public VideoViewHolder(View contentView) {
            super(contentView);
            player = (DiscoveryVideoPlayer) contentView.findViewById(R.id.discovery_detail_content_video);
            title = (TextView) contentView.findViewById(R.id.discovery_detail_video_caption);
            container = (LinearLayout) contentView.findViewById(R.id.discovery_detail_video_caption_container);
            cover = (ImageView) contentView.findViewById(R.id.discovery_detail_video_play);
            // Sizes the player to the full display width at a 4:3 ratio, e.g. 1080 pixels wide
            // gives 810 pixels high.
            ViewGroup.LayoutParams layoutParams = player.getLayoutParams();
            layoutParams.width = contentView.getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = (int)(layoutParams.width * 0.75f);
            player.setLayoutParams(layoutParams);
            contentView.setTag("video");
        }

        public void setController(DiscoveryVideoPlayerController controller) {
            this.controller = controller;
            player.setController(this.controller);
        }

        /**
         * Any exception from setting the source or resetting the placeholder is swallowed, so a
         * bad source leaves the row without a bound video instead of crashing the list.
         */
        public void bindVideo(DiscoverDetailContentAttrsModel attrs) {
            try {
                player.setUp(attrs.getSrc());
                // Resets the controller's image to the default placeholder on each bind so a
                // recycled row does not show the previous video's image.
                controller.imageView().setImageDrawable(context.getResources().getDrawable(R.drawable.discovery_default_image));

            } catch (Exception e) {

            }
        }
    }

    /**
     * Blank row for unknown content types, so unrecognised models still take a position without
     * breaking binding.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

}
