/*
 * Shows one recommendation card: setData either hides the whole view or fills the image, block
 * title, title, subtitle and optional tag, then wires a click that logs an event and opens the
 * model's URL. The child views are looked up once in initViews, which every constructor calls, so
 * setData and changeConerTheme rely on construction having inflated the layout. changeConerTheme
 * separately paints the two bottom corner images with a bitmap that, once made from the first
 * argument, is kept and reused for the view's lifetime.
 */
package ctrip.android.publicproduct.home.view.subview.secondhome;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.publicproduct.home.view.model.secondblock.HomeAppHpSsModel;
import ctrip.android.publicproduct.home.view.model.secondblock.HomeSecondCardModel;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.fresco.ImageLoadUtils;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.android.publicproduct.R;

public class HomeCtripCardView extends LinearLayout {
    private View rootView;
    private ImageView imageView;
    private TextView tagView, titleView, subTitleView, blockTitleView;
    /**
     * Kept so the click listener can hand it to openUrl; it is the context passed to the
     * constructor.
     */
    private Context context;
    /**
     * Set on the first changeConerTheme call and reused afterwards, so bitmaps passed in later
     * calls are not applied.
     */
    private Bitmap cornerBitmap;

    public HomeCtripCardView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public HomeCtripCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public HomeCtripCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // With attachToRoot true the layout's children are added to this LinearLayout and the
        // returned view is this view itself, so the later lookups search this view's children.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_card_view, this, true);
        blockTitleView = (TextView) rootView.findViewById(R.id.card_view_goodrecommend_title);
        imageView = (ImageView) rootView.findViewById(R.id.card_view_goodrecommend_img);
        tagView = (TextView) rootView.findViewById(R.id.card_view_goodrecommend_tag);
        titleView = (TextView) rootView.findViewById(R.id.card_view_goodrecommend_desc);
        subTitleView = (TextView) rootView.findViewById(R.id.card_view_goodrecommend_subtitle);
    }

    /**
     * Returns true when the card is shown. For example, a model with image URL, title and URL but
     * an empty tag returns true, shows the card and hides the tag view.
     */
    public boolean setData(final HomeAppHpSsModel<HomeSecondCardModel> model) {
        boolean bIsDisplayed;
        // The null check short-circuits before mBlockData is read. Image URL, title and target URL
        // are required; block title, subtitle and tag are optional.
        if (null == model || TextUtils.isEmpty(model.mBlockData.mImgUrl) || TextUtils.isEmpty(model.mBlockData.mTitle) || TextUtils.isEmpty(model.mBlockData.mUrl)) {
            bIsDisplayed = false;
            setVisibility(GONE);
        } else {
            bIsDisplayed = true;
            setVisibility(VISIBLE);
            ImageLoadUtils.displayImage(model.mBlockData.mImgUrl, model.mBlockData.mImgUrl, imageView, 0, -1);
            blockTitleView.setText(model.mBlockTitle);
            titleView.setText(model.mBlockData.mTitle);
            subTitleView.setText(model.mBlockData.mSubTitle);
            // The tag view's visibility is set on both branches, so a card filled again with a
            // tag-less model does not keep a tag from an earlier model.
            if (TextUtils.isEmpty(model.mBlockData.mTag)) {
                tagView.setVisibility(View.GONE);
            } else {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText(model.mBlockData.mTag);
            }
            // The listener is replaced on each visible fill and captures the final model, so a
            // click opens the URL from the latest model that made the card visible. A card hidden
            // later keeps its old listener but is GONE and takes no clicks.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeTrackUtil.logAction("c_scenery_card_click", HomeIndexUtil.generateSceneryLogMap());
                    CtripH5Manager.openUrl(context, model.mBlockData.mUrl, null);
                }
            });
        }

        return bIsDisplayed;
    }

    /**
     * Does nothing before rootView exists; the bitmap argument is read only while cornerBitmap is
     * still null.
     */
    public void changeConerTheme(Bitmap bitmap) {
        if (null != rootView) {
            if (null == cornerBitmap) {
                cornerBitmap = Bitmap.createBitmap(bitmap);
            }
            // Each corner image is looked up and set separately, and skipped when the inflated
            // layout has no view with that id.
            if (null != rootView.findViewById(R.id.card_view_goodrecommend_leftbottomimg)) {
                ((ImageView) rootView.findViewById(R.id.card_view_goodrecommend_leftbottomimg)).setImageBitmap(cornerBitmap);
            }
            if (null != rootView.findViewById(R.id.card_view_goodrecommend_rightbottomimg)) {
                ((ImageView) rootView.findViewById(R.id.card_view_goodrecommend_rightbottomimg)).setImageBitmap(cornerBitmap);
            }
        }
    }
}
