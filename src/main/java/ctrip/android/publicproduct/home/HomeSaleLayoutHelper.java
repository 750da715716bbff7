/*
 * Lays out and binds a home page sale block of one to five images, with the arrangement chosen by
 * the card's layout type code. bindSaleLayout first runs layoutSaleBlock in bind mode, which only
 * assigns each item its ImageView and sets visibility. It then starts loading every image while
 * the views stay collapsed to 1 pixel and transparent. Each load completion records the image's
 * pixel size and height-to-width ratio on its item. Once every item that has a view is loaded,
 * bindItemClicks attaches tracking and link clicks and runs layoutSaleBlock again in layout mode,
 * which sizes the views from those stored numbers, so the sizing pass depends on the load pass
 * having filled them in.
 */
package ctrip.android.publicproduct.home;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.android.publicproduct.common.helper.ImageOptionsUtil;
import ctrip.android.publicproduct.home.view.model.HomeSaleLayoutModel;
import ctrip.android.publicproduct.home.view.subview.HomeSceneryMultiSellBlockView;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.listener.DrawableInfoListener;
import ctrip.business.imageloader.view.CtripImageInfo;
import ctrip.foundation.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * Process-wide singleton. blockTitle is one field on this shared instance, so each block's click
 * handler captures the title stored just before its clicks are bound.
 */
public final class HomeSaleLayoutHelper {
    /**
     * volatile is what lets the unsynchronized first null check in getInstance see a fully
     * constructed instance.
     */
    private volatile static HomeSaleLayoutHelper sInstance;

    /**
     * Written only in the load callback, right before bindItemClicks reads it.
     */
    private String blockTitle;

    public static HomeSaleLayoutHelper getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from creating two instances.
        if (sInstance == null) {
            synchronized (HomeSaleLayoutHelper.class) {
                if (sInstance == null) {
                    sInstance = new HomeSaleLayoutHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * With isLayout false it only decides which ImageView each item uses, through
     * setItemImageView, and which views are visible. With isLayout true it sets widths, heights
     * and weights from each item's HWRatio and image width. A null dataView or card, or any of the
     * seven views missing from the layout, returns with nothing changed.
     */
    public void layoutSaleBlock(View dataView, HomeSaleLayoutModel saleLayoutCard, boolean isLayout) {
        if (dataView == null || saleLayoutCard == null) {
            return;
        }
        int blockWidth;
        // On a wide fold screen the block takes half the screen width, otherwise the full width,
        // and every height below scales from this value; for example, a 1080 px screen gives 540
        // px on a wide fold.
        if(FoldScreenHelper.isWideFoldRatio()) {
            blockWidth = FoldScreenHelper.getScreenWidth() / 2;
        } else {
            blockWidth = FoldScreenHelper.getScreenWidth();
        }
        String layoutType = saleLayoutCard.getLayoutType();
        ImageView iv1 = dataView.findViewById(R.id.home_sale_layout_1_picture);
        ImageView iv2 = dataView.findViewById(R.id.home_sale_layout_2_left_picture);
        LinearLayout layout2 = dataView.findViewById(R.id.home_sale_layout_2);
        ImageView iv3 = dataView.findViewById(R.id.home_sale_layout_2_picture_tl);
        ImageView iv4 = dataView.findViewById(R.id.home_sale_layout_2_picture_tr);
        ImageView iv5 = dataView.findViewById(R.id.home_sale_layout_2_picture_bl);
        ImageView iv6 = dataView.findViewById(R.id.home_sale_layout_2_picture_br);
        if(iv1 == null || iv2 == null || layout2 == null || iv3 == null || iv4 == null ||
                iv5 == null || iv6 == null) {
            return;
        }
        // Every view starts hidden so that views used by a previous layout type do not stay
        // visible; each branch below shows only the ones it uses.
        iv1.setVisibility(View.GONE);
        iv2.setVisibility(View.GONE);
        iv3.setVisibility(View.GONE);
        iv4.setVisibility(View.GONE);
        iv5.setVisibility(View.GONE);
        iv6.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);

        // A01 is a single image in iv1. The first item's position is forced to 1, and in layout
        // mode its height is width times HWRatio, for example 1080 × 0.5 = 540 px.
        if(StringUtil.equals("A01", layoutType)) { // 1图
            List<HomeSaleLayoutModel.SaleItem> itemList = saleLayoutCard.getItemList();
            if(itemList != null && itemList.size() != 0) {
                iv1.setVisibility(View.VISIBLE);
                HomeSaleLayoutModel.SaleItem saleItem1 = itemList.get(0);
                saleItem1.setPosition(1);
                if(isLayout) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv1.getLayoutParams();
                    layoutParams.width = blockWidth;
                    layoutParams.height = (int) (blockWidth * saleItem1.getHWRatio());
                    iv1.setLayoutParams(layoutParams);
                } else {
                    setItemImageView(layoutType, iv1, saleItem1);
                }
            }
        } else { // 2,3,4,5,6图

            // Every other type uses the layout2 group. In layout mode the group is reset to full
            // width, wrap height and full opacity before its height is set below.
            layout2.setVisibility(View.VISIBLE);
            if(isLayout) {
                ViewGroup.LayoutParams layoutParams = layout2.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layout2.setLayoutParams(layoutParams);
                layout2.setAlpha(1f);
            } else {
                if(layout2.getVisibility() != View.VISIBLE) {
                    ViewGroup.LayoutParams layoutParams = layout2.getLayoutParams();
                    layoutParams.width = 1;
                    layoutParams.height = 1;
                    layout2.setLayoutParams(layoutParams);
                    layout2.setAlpha(0f);
                }
            }
            List<HomeSaleLayoutModel.SaleItem> itemList = saleLayoutCard.getItemList();
            // A02 and A03 put item 1 in iv2 at full width, and items 2 to 4 into the row of iv3,
            // iv4 and iv5. A02 sends item 3 to iv5, where A03 sends it to iv4.
            if("A02".equals(layoutType) || "A03".equals(layoutType)) { // 3图，4图，行布局
                iv6.setVisibility(View.GONE);

                // 遍历循环，一次设置值
                int topHeight = 0;
                for (int i = 0; i < itemList.size(); i++) {
                    HomeSaleLayoutModel.SaleItem sItem = itemList.get(i);
                    if(sItem == null) {
                        continue;
                    }
                    if (sItem.getPosition() == 1) { // item图片1
                        if (isLayout) {
                            LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) iv2.getLayoutParams();
                            imageLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            imageLayoutParams.height = (int) (blockWidth * sItem.getHWRatio());
                            iv2.setLayoutParams(imageLayoutParams);
                        } else {
                            setItemImageView(layoutType, iv2, sItem);
                        }
                    } else if (sItem.getPosition() == 2) { // item图片2
                        if (isLayout) {
                            // The row height comes from item 2: half the block width for A02 and
                            // 0.3375 of it for A03, times item 2's HWRatio. For example, 1080 px
                            // and a ratio of 1.0 give 540 px for A02 and 364 px for A03, after the
                            // cast truncates 364.5.
                            topHeight = (int) (("A02".equalsIgnoreCase(layoutType)?((double) 1/2):0.3375) * blockWidth * sItem.getHWRatio());
                        } else {
                            setItemImageView(layoutType, iv3, sItem);
                        }
                    } else if (sItem.getPosition() == 3) { // item图片3
                        if ("A02".equalsIgnoreCase(layoutType)) {
                            setItemImageView(layoutType, iv5, sItem);
                        } else {
                            setItemImageView(layoutType, iv4, sItem);
                        }
                    } else if (sItem.getPosition() == 4) { // item图片4
                        setItemImageView(layoutType, iv5, sItem);
                    }
                }

                // The row takes the height found for item 2, which stays 0 when no item has
                // position 2, and the three columns share the row's space by weights 216, 208 and
                // 216.
                if (isLayout) {
                    LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) layout2.getLayoutParams();
                    imageLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    imageLayoutParams.height = topHeight;
                    layout2.setLayoutParams(imageLayoutParams);

                    imageLayoutParams = (LinearLayout.LayoutParams) iv3.getLayoutParams();
                    imageLayoutParams.weight = 216;
                    imageLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    iv3.setLayoutParams(imageLayoutParams);

                    imageLayoutParams = (LinearLayout.LayoutParams) iv4.getLayoutParams();
                    imageLayoutParams.weight = 208;
                    imageLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    iv4.setLayoutParams(imageLayoutParams);

                    imageLayoutParams = (LinearLayout.LayoutParams) iv5.getLayoutParams();
                    imageLayoutParams.weight = 216;
                    imageLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    iv5.setLayoutParams(imageLayoutParams);
                }
            }

            // A05 shows five images (iv2 plus four in the row) and A06 shows four, with iv6
            // hidden. Items 1 to 5 map to iv2, iv3, iv4, iv5 and iv6 in order.
            if("A05".equals(layoutType) || "A06".equals(layoutType)) { // 5图，4图布局
                iv2.setVisibility(View.VISIBLE);
                iv3.setVisibility(View.VISIBLE);
                iv4.setVisibility(View.VISIBLE);
                iv5.setVisibility(View.VISIBLE);
                if("A05".equals(layoutType)) {
                    iv6.setVisibility(View.VISIBLE);
                } else if("A06".equals(layoutType)) {
                    iv6.setVisibility(View.GONE);
                }

                // 遍历循环，一次设置值
                int topHeight = 0;
                for (int i = 0; i < itemList.size(); i++) {
                    HomeSaleLayoutModel.SaleItem sItem = itemList.get(i);
                    if(sItem == null) {
                        continue;
                    }
                    if (sItem.getPosition() == 1) { // item图片1
                        if (isLayout) {
                            LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) iv2.getLayoutParams();
                            imageLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            imageLayoutParams.height = (int) (blockWidth * sItem.getHWRatio());
                            iv2.setLayoutParams(imageLayoutParams);
                        } else {
                            setItemImageView(layoutType, iv2, sItem);
                        }
                    } else if (sItem.getPosition() == 2) { // item图片2
                        // Unlike A02 and A03, the row height here is computed in both modes, from
                        // item 2: a quarter of the block width for A05 and a third for A06, times
                        // its HWRatio. For example, 1080 px and a ratio of 1.0 give 270 px for A05
                        // and 360 px for A06.
                        topHeight = (int) (("A05".equalsIgnoreCase(layoutType)?((double) 1/4):((double) 1/3)) * blockWidth * sItem.getHWRatio());
                        setItemImageView(layoutType, iv3, sItem);
                    } else if (sItem.getPosition() == 3) { // item图片3
                        setItemImageView(layoutType, iv4, sItem);
                    } else if (sItem.getPosition() == 4) { // item图片4
                        setItemImageView(layoutType, iv5, sItem);
                    } else if (sItem.getPosition() == 5) { // item图片5
                        setItemImageView(layoutType, iv6, sItem);
                    }
                }

                // All four row images get equal weight 216, so the row splits four ways for A05.
                // For A06, iv6 is GONE, and LinearLayout gives GONE children no space, so the row
                // splits three ways.
                if (isLayout) {
                    LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) layout2.getLayoutParams();
                    imageLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    imageLayoutParams.height = topHeight;
                    layout2.setLayoutParams(imageLayoutParams);

                    imageLayoutParams = (LinearLayout.LayoutParams) iv3.getLayoutParams();
                    imageLayoutParams.weight = 216;
                    imageLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    iv3.setLayoutParams(imageLayoutParams);

                    imageLayoutParams = (LinearLayout.LayoutParams) iv4.getLayoutParams();
                    imageLayoutParams.weight = 216;
                    imageLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    iv4.setLayoutParams(imageLayoutParams);

                    imageLayoutParams = (LinearLayout.LayoutParams) iv5.getLayoutParams();
                    imageLayoutParams.weight = 216;
                    imageLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    iv5.setLayoutParams(imageLayoutParams);

                    imageLayoutParams = (LinearLayout.LayoutParams) iv6.getLayoutParams();
                    imageLayoutParams.weight = 216;
                    imageLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    iv6.setLayoutParams(imageLayoutParams);
                }
            }

            // A04 is three images in the row only, with items 1 to 3 in iv3, iv4 and iv5; iv2 and
            // iv6 stay hidden.
            if("A04".equals(layoutType)) { // 三图布局
                iv2.setVisibility(View.GONE);
                iv3.setVisibility(View.VISIBLE);
                iv4.setVisibility(View.VISIBLE);
                iv5.setVisibility(View.VISIBLE);
                iv6.setVisibility(View.GONE);

                // 遍历循环，一次设置值
                int topHeight = 0;
                for (int i = 0; i < itemList.size(); i++) {
                    HomeSaleLayoutModel.SaleItem sItem = itemList.get(i);
                    if(sItem == null) {
                        continue;
                    }
                    if (sItem.getPosition() == 1) { // item图片1
                        // The row height comes from item 1 at 0.3 of the block width; for example,
                        // 1080 px and a ratio of 1.5 give 486 px.
                        topHeight = (int) (0.3 * blockWidth * sItem.getHWRatio());
                        setItemImageView(layoutType, iv3, sItem);
                    } else if (sItem.getPosition() == 2) { // item图片2
                        setItemImageView(layoutType, iv4, sItem);
                    } else if (sItem.getPosition() == 3) { // item图片3
                        setItemImageView(layoutType, iv5, sItem);
                    }
                }

                if (isLayout) {
                    LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) layout2.getLayoutParams();
                    imageLayoutParams.height = topHeight;
                    imageLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layout2.setLayoutParams(imageLayoutParams);

                    // Weights 225, 300 and 225 make the middle column wider than the sides, a
                    // 3:4:3 split.
                    imageLayoutParams = (LinearLayout.LayoutParams) iv3.getLayoutParams();
                    imageLayoutParams.weight = 225;
                    imageLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    iv3.setLayoutParams(imageLayoutParams);

                    imageLayoutParams = (LinearLayout.LayoutParams) iv4.getLayoutParams();
                    imageLayoutParams.weight = 300;
                    imageLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    iv4.setLayoutParams(imageLayoutParams);

                    imageLayoutParams = (LinearLayout.LayoutParams) iv5.getLayoutParams();
                    imageLayoutParams.weight = 225;
                    imageLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    iv5.setLayoutParams(imageLayoutParams);
                }
            }

            // A021, A022 and A023 share a two-image row in iv3 and iv4, whose widths follow the
            // loaded images' own pixel widths.
            if("A021".equals(layoutType) || "A022".equals(layoutType)|| "A023".equals(layoutType)) {// 二图布局
                iv2.setVisibility(View.GONE);
                iv3.setVisibility(View.VISIBLE);
                iv4.setVisibility(View.VISIBLE);
                iv5.setVisibility(View.GONE);
                iv6.setVisibility(View.GONE);

                // 遍历循环，一次设置值
                int weight3 = 0;
                int weight4 = 0;
                double image1Ratio = 0;
                for (int i = 0; i < itemList.size(); i++) {
                    HomeSaleLayoutModel.SaleItem sItem = itemList.get(i);
                    if(sItem == null) {
                        continue;
                    }
                    if (sItem.getPosition() == 1) { // item图片1
                        if (isLayout) {
                            // In layout mode the pixel widths of items 1 and 2 become the column
                            // weights, so the columns keep the images' width ratio, and item 1's
                            // ratio sets the row height.
                            weight3 = sItem.getImageWidth();
                            image1Ratio = sItem.getHWRatio();
                        } else {
                            setItemImageView(layoutType, iv3, sItem);
                        }
                    } else if (sItem.getPosition() == 2) { // item图片2
                        if (isLayout) {
                            weight4 = sItem.getImageWidth();
                        } else {
                            setItemImageView(layoutType, iv4, sItem);
                        }
                    }
                }

                if (isLayout) {
                    // The row height is iv3's share of the block width times item 1's ratio. For
                    // example, widths of 600 and 400 px, a ratio of 0.5 and a 1080 px block give
                    // 0.6 × 1080 × 0.5 = 324 px.
                    LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) layout2.getLayoutParams();
                    // 设置layout2的总高度  = iv3高度
                    imageLayoutParams.height = (int) (image1Ratio * (((double) weight3) / (weight4 + weight3) * blockWidth));
                    imageLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layout2.setLayoutParams(imageLayoutParams);

                    imageLayoutParams = (LinearLayout.LayoutParams) iv3.getLayoutParams();
                    imageLayoutParams.weight = weight3;
                    imageLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    iv3.setLayoutParams(imageLayoutParams);

                    imageLayoutParams = (LinearLayout.LayoutParams) iv4.getLayoutParams();
                    imageLayoutParams.weight = weight4;
                    imageLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    iv4.setLayoutParams(imageLayoutParams);
                }
            }
        }
    }

    /**
     * Runs the bind pass so each item knows its ImageView, then loads every image. The views stay
     * 1×1 and fully transparent until all loads finish, so nothing appears at a wrong size while
     * loads are pending.
     */
    public void bindSaleLayout(HomeSceneryMultiSellBlockView adView, HomeSaleLayoutModel saleLayoutCard, String title) {
        if(adView == null || saleLayoutCard == null) {
            return;
        }
        layoutSaleBlock(adView, saleLayoutCard, false);
        List<HomeSaleLayoutModel.SaleItem> itemList = saleLayoutCard.getItemList();
        // Items without a view, such as positions the layout type does not use, are skipped here
        // and are not counted by isAllLoaded.
        for (HomeSaleLayoutModel.SaleItem sItem : itemList) {
            ImageView imageView = sItem.getImageView();
            if (imageView == null) {
                continue;
            }
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageAlpha(0);

            // 图片全部加载完成前先缩为1像素
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = 1;
            layoutParams.height = 1;
            imageView.setLayoutParams(layoutParams);
            sItem.setLoadDone(false);

            // Each item gets its own listener. Only the four-argument onLoadingComplete acts; the
            // other callbacks do nothing.
            CtripImageLoader.getInstance().displayImage(sItem.getImgUrl(), imageView, ImageOptionsUtil.createColorDrawableOptions(null), new DrawableInfoListener() {
                @Override
                public void onLoadingStarted(String url, ImageView imageView) {

                }

                @Override
                public void onLoadingFailed(String url, ImageView imageView, Throwable throwable) {

                }

                @Override
                public void onLoadingComplete(String url, ImageView imageView, Drawable drawable, CtripImageInfo ctripImageInfo) {
                    // Only a drawable with a positive width and height marks the item done; for
                    // example, 800×400 gives a ratio of 0.5. A load that fails or completes
                    // without size info leaves the item undone, so the whole block stays
                    // collapsed.
                    if(drawable != null && ctripImageInfo != null && ctripImageInfo.getHeight() > 0 && ctripImageInfo.getWidth() > 0) {
                        sItem.setImageWidth(ctripImageInfo.getWidth());
                        sItem.setImageHeight(ctripImageInfo.getHeight());
                        sItem.setHWRatio(((double) ctripImageInfo.getHeight()) / ((double) ctripImageInfo.getWidth()));
                        sItem.setLoadDone(true);
                    }
                    // Checked on every completion, so the last item to finish triggers the title
                    // store, click binding and sizing.
                    if(isAllLoaded(itemList)) {
                        blockTitle = title;
                        bindItemClicks(adView, saleLayoutCard);
                        adView.isShowing = true;
                        adView.showCardMargin(true);
                    }
                }

                @Override
                public void onLoadingComplete(String url, ImageView imageView, Drawable drawable) {

                }
            });
        }
    }

    /**
     * Restores full opacity, attaches the click handlers, then runs the layout pass. It must run
     * after every item has its loaded ratio and width, because the sizing reads them.
     */
    private void bindItemClicks(View dataView, HomeSaleLayoutModel saleLayoutCard) {
        List<HomeSaleLayoutModel.SaleItem> itemList = saleLayoutCard.getItemList();
        String layoutType = saleLayoutCard.getLayoutType();
        // Read once here; the listeners below use this copy rather than the field.
        final String clickTitle = blockTitle;
        for (HomeSaleLayoutModel.SaleItem sItem : itemList) {
            ImageView imageView = sItem.getImageView();
            if (imageView == null) {
                continue;
            }
            imageView.setImageAlpha(255);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, Object> traceMap = HomeIndexUtil.generateSceneryLogMap();
                    traceMap.put("blocktitle", clickTitle);
                    traceMap.put("styletype", "hp_up_insert_activity");
                    // The position is logged as type and slot, for example "A05,3".
                    traceMap.put("position", layoutType +"," + sItem.getPosition());
                    HomeTrackUtil.logAction("c_2nd_block_click", traceMap);
                    CtripH5Manager.openUrl(view.getContext(), sItem.getLinkUrl(), null);
                }
            });
        }
        layoutSaleBlock(dataView, saleLayoutCard, true);
    }

    /**
     * Items with no ImageView are ignored, so an empty list, or a list where no item has a view,
     * counts as loaded.
     */
    private boolean isAllLoaded(List<HomeSaleLayoutModel.SaleItem> itemList) {
        for (HomeSaleLayoutModel.SaleItem sItem : itemList) {
            if (sItem.getImageView() != null && !sItem.isLoadDone()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only records which view the item will use; loading happens later in bindSaleLayout and
     * sizing in the layout pass.
     */
    private void setItemImageView(String layoutType, ImageView imageView, HomeSaleLayoutModel.SaleItem sItem) {
        sItem.setImageView(imageView);
    }
}
