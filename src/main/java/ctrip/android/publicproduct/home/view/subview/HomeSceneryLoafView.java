/*
 * Shows a single-card scenery block: an image, an icon and a title from the first card model, with
 * one click area that logs a c_2nd_block_click action and then opens the card's URL through
 * CtripH5Manager. refreshView rebinds through setData and ignores a null model, and the four
 * header getters return null because this layout has no title or more views.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ctrip.android.publicproduct.common.helper.ImageOptionsUtil;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.home.view.model.HomeSceneryBlockModel;
import ctrip.android.publicproduct.home.view.model.HomeSceneryCardModel;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.imageloader.DisplayImageOptions;

import java.util.Map;
import ctrip.android.publicproduct.R;

public class HomeSceneryLoafView extends HomeSceneryView {

    private ImageView imageView;
    private ImageView iconView;
    private TextView titleView;
    private View clickArea;

    public HomeSceneryLoafView(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.scenery_loaf_block, this, true);
        imageView = findViewById(R.id.loaf_image);
        iconView = findViewById(R.id.imageview_icon);
        titleView = findViewById(R.id.loaf_title);
        clickArea = findViewById(R.id.loaf_click_area);
    }

    /**
     * Only the first entry of getHomeSceneryCardModels() is read, so the list must hold at least
     * one card; the image and the icon share one rounded options object.
     */
    @Override
    public void setData(final HomeSceneryBlockModel blockModel) {
        super.setData(blockModel);

        final HomeSceneryCardModel cardModel = blockModel.getHomeSceneryCardModels().get(0);
        DisplayImageOptions displayImageOptions = ImageOptionsUtil.createRoundedOptionsLight(null);

        CommonImageLoader.displayDrawableImage(cardModel.getImgUrl(), imageView, displayImageOptions);
        CommonImageLoader.displayDrawableImage(cardModel.getIconUrl(), iconView, displayImageOptions);
        titleView.setText(cardModel.getTitle());

        clickArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> logMap = HomeIndexUtil.generateSceneryLogMap();
                logMap.put("extension", cardModel.getExtension());
                logMap.put("businessCode", cardModel.getBusinessCode());
                logMap.put("styletype", blockModel.getType());
                // blocktitle is the plain title here, where HomeSceneryHotActivityBlockView logs
                // getLogData().
                logMap.put("blocktitle", blockModel.getTitle());
                HomeTrackUtil.logAction("c_2nd_block_click", logMap);
                // Opens through CtripH5Manager directly rather than
                // HomeNavigator.openUrlThrottled, after the action has been logged.
                CtripH5Manager.openUrl(v.getContext(), cardModel.getAppUrl(), null);
            }
        });
    }

    @Override
    public void refreshView(HomeSceneryBlockModel homeSceneryBlockModel) {
        if (homeSceneryBlockModel != null) {
            setData(homeSceneryBlockModel);
        }
    }

    /**
     * Null means this block hands no title view to the base class; the other three getters return
     * null for the same reason.
     */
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
}
