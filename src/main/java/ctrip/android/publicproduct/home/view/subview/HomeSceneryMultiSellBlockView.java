/*
 * Hosts a sale layout block whose content is built by the shared HomeSaleLayoutHelper singleton.
 * setData stores the model, prepares image views for the layout type, clears the card margins and
 * the isShowing flag, then asks the helper to bind the sale layout into this view. resetViewHeight
 * later asks the helper to lay the inflated view out again, but only while isShowing is true and a
 * model is stored. showCardMargin switches the container's top and bottom margins between
 * dimension resources and zero.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ctrip.android.publicproduct.home.HomeSaleLayoutHelper;
import ctrip.android.publicproduct.home.view.model.HomeSaleLayoutModel;
import ctrip.android.publicproduct.home.view.model.HomeSceneryBlockModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import ctrip.android.publicproduct.R;

public class HomeSceneryMultiSellBlockView extends HomeSceneryView {

    private HomeSceneryBlockModel blockModel;

    private List<ImageView> imageViews = new ArrayList<>();

    /**
     * setData creates image views only while this reference still resolves to a context.
     */
    private WeakReference<Context> contextRef;
    /**
     * Reset to false on each setData; resetViewHeight does nothing until it is true again.
     */
    public boolean isShowing;
    private LinearLayout cardContainer;
    private View inflatedView;

    public HomeSceneryMultiSellBlockView(Context context) {
        super(context);
        contextRef = new WeakReference<>(context);
        inflatedView = LayoutInflater.from(context).inflate(R.layout.scenery_multisell_block, this, true);

        cardContainer = findViewById(R.id.top_card_linear_view);
        // Margins start at zero before any data is bound.
        showCardMargin(false);
    }

    @Override
    public void setData(HomeSceneryBlockModel blockModel) {
        this.blockModel = blockModel;
        super.setData(blockModel);
        String title = blockModel.getTitle();
        HomeSaleLayoutModel homeSaleLayoutModel = blockModel.getHomeSaleLayoutModel();
        // Nothing is bound when the sale model is missing or has no items; only the stored model
        // and the base state change.
        if (homeSaleLayoutModel != null && homeSaleLayoutModel.getItemList() != null && homeSaleLayoutModel.getItemList().size() > 0) {
            String layoutType = homeSaleLayoutModel.getLayoutType();
            homeSaleLayoutModel.getItemList();
            // The image count for the layout type decides how many new ImageViews are appended to
            // imageViews.
            int imgCount = Layout2ImgCountMap.get(layoutType);
            if (imgCount > 0 && contextRef.get() != null) {
                for (int i = 0; i < imgCount; i++) {
                    imageViews.add(new ImageView(contextRef.get()));
                }
            }
            showCardMargin(false);
            isShowing = false;
            // Binding is delegated with this view, the sale model and the block title.
            HomeSaleLayoutHelper.getInstance().bindSaleLayout(this, homeSaleLayoutModel, title);
        }
    }


    /**
     * Empty override, so corner bitmaps passed to this block are ignored.
     */
    @Override
    public void setCornerBitmap(Bitmap bitmap) {
    }

    @Nullable
    @Override
    protected TextView getTitleView() {
        return null;
    }

    @Nullable
    @Override
    protected View getTitleContainerView() {
        return null;
    }

    @Nullable
    @Override
    protected TextView getMoreTextView() {
        return null;
    }

    @Nullable
    @Override
    protected ImageView getMoreIconView() {
        return null;
    }

    /**
     * The container's layout params are cast to FrameLayout.LayoutParams, so its parent must be a
     * FrameLayout; setLayoutParams reapplies the changed margins.
     */
    public void showCardMargin(boolean isShow) {
        FrameLayout.LayoutParams linearLayoutParams = (FrameLayout.LayoutParams) cardContainer.getLayoutParams();
        if (isShow) {
            linearLayoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.card_top_margin_wrap_title);
            linearLayoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.card_bottom_margin);
        } else {
            linearLayoutParams.topMargin = 0;
            linearLayoutParams.bottomMargin = 0;
        }
        cardContainer.setLayoutParams(linearLayoutParams);
    }

    /**
     * Lays out the inflated root again through layoutSaleBlock with true; returns early when
     * isShowing is false and skips the call when no model has been set.
     */
    public void resetViewHeight() {
        if (!isShowing) {
            return;
        }
        if (blockModel != null) {
            String title = blockModel.getTitle();
            HomeSaleLayoutModel homeSaleLayoutModel = blockModel.getHomeSaleLayoutModel();
            HomeSaleLayoutHelper.getInstance().layoutSaleBlock(inflatedView, homeSaleLayoutModel, true);
        }
    }
}
