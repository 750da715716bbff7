/*
 * Base class for a home-page block view that holds a block model and a list position, and keeps
 * the block's title row consistent. Subclasses supply the title text view, title container, more
 * icon and more text through four abstract getters, and the shared title methods skip whichever of
 * these is null. setTitle hides or shows the title row, setTitleTheme recolors it and may give it
 * a bitmap background, and setHasLogged(true) sends one block-show trace built from the current
 * model. setData should therefore come before setHasLogged(true) for the trace to carry block
 * details.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.home.view.model.HomeSceneryBlockModel;
import ctrip.android.publicproduct.home.view.model.HomeSceneryCardModel;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class HomeSceneryView extends LinearLayout {

    /**
     * Stored for subclasses; nothing in this class reads it.
     */
    protected int mPosition;
    protected HomeSceneryBlockModel mHomeSceneryBlockModel;
    private View shadowView;

    /**
     * Exposed through hasLogged and changed only by setHasLogged, which also sends the show trace
     * when given true.
     */
    private boolean logged = false;

    public HomeSceneryView(Context context) {
        super(context);
    }

    public void setData(HomeSceneryBlockModel data) {
        mHomeSceneryBlockModel = data;
    }

    public boolean hasLogged() {
        return logged;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    /**
     * Passing true sends the c_2nd_block_show trace and then stores the flag; passing false only
     * clears the flag. With no model set, the trace still goes out carrying only the base scenery
     * fields.
     */
    public void setHasLogged(boolean hasLogged) {
        if (hasLogged) {
            final Map<String, Object> logMap = HomeIndexUtil.generateSceneryLogMap();
            if (mHomeSceneryBlockModel != null) {
                logMap.put("blocktitle", mHomeSceneryBlockModel.getLogData());
                logMap.put("styletype", mHomeSceneryBlockModel.getType());
                logMap.put("extension", mHomeSceneryBlockModel.getExtension());

                StringBuilder tagsBuilder = new StringBuilder();
                List<HomeSceneryCardModel> homeSceneryCardModels = mHomeSceneryBlockModel.getHomeSceneryCardModels();
                // Each card adds its own tag, or, when it has child items, each child's tag with
                // its 1-based index. For example, card A with no items and card B with items x and
                // y give A,x#1,y#2, followed by a trailing comma.
                for (HomeSceneryCardModel model : homeSceneryCardModels) {

                    final List<HomeSceneryCardModel> items = model.getItems();
                    if (items.isEmpty()) {
                        tagsBuilder.append(model.getTag()).append(",");
                    } else {
                        int size = items.size();
                        for (int i = 0; i < size; i++) {
                            tagsBuilder.append(items.get(i).getTag()).append("#").append(i + 1).append(",");
                        }
                    }

                }
                // Drops the trailing comma; a builder holding no more than one character adds no
                // tag entry.
                if (tagsBuilder.length() > 1) {
                    logMap.put("tag", tagsBuilder.substring(0, tagsBuilder.length() - 1));
                }

            }
            HomeTrackUtil.logTrace("c_2nd_block_show", logMap);
        }
        this.logged = hasLogged;
    }

    /**
     * No-op here; subclasses may override it.
     */
    public void setCornerBitmap(Bitmap corner){

    }


    /**
     * Returns an empty string when no model has been set.
     */
    public String getKey() {
        return mHomeSceneryBlockModel == null ? "" : mHomeSceneryBlockModel.getKey();
    }

    /**
     * 主题的一些样式修改
     *
     * @param titleColor 标题字体颜色
     * @param moreColor  更多字体颜色
     * @param title      标题背景图
     * @param more       更多按钮图标
     */
    public void setTitleTheme(int titleColor, int moreColor, Bitmap title, Bitmap more) {
        final TextView titleView = getTitleView();
        final View titleContainerView = getTitleContainerView();
        final ImageView moreIconView = getMoreIconView();
        final TextView moreTextView = getMoreTextView();

        // The background bitmap is applied only when the subclass supports themed titles and
        // HomeIndexUtil accepts the bitmap; the text colors below are applied in every case.
        if (titleContainerView != null && isSupportTitleTheme() && HomeIndexUtil.isBitmapCanUse(title)) {
            titleContainerView.setBackground(new BitmapDrawable(title));
        }
        if (titleView != null) {
            titleView.setTextColor(titleColor);

        }

        if (moreTextView != null) {
            moreTextView.setTextColor(moreColor);
        }

        if (moreIconView != null && HomeIndexUtil.isBitmapCanUse(more)) {
            moreIconView.setImageBitmap(more);
        }
    }

    /**
     * Expects a view that contains the common shadow id; when the id is absent, nothing changes.
     */
    public void initCommonView(View view) {
        shadowView = view.findViewById(R.id.home_scenery_common_shadow);
        if (shadowView != null) {
            shadowView.setBackgroundResource(HomeIndexUtil.getHomeSceneryCardShadowResId());
        }
    }

    public void onResume() {

    }

    public void onPause() {

    }

    protected void setTitle(String title) {
        TextView titleView = getTitleView();
        final View titleContainerView = getTitleContainerView();

        // A null or empty title hides the whole title row and skips the text and style steps.
        if (StringUtil.isEmpty(title)) {
            //隐藏
            if (titleContainerView != null) {
                titleContainerView.setVisibility(GONE);
            }
            return;
        }
        if (titleContainerView != null) {
            titleContainerView.setVisibility(VISIBLE);
        }
        if (titleView != null) {
            titleView.setText(title);
        }
        //恢复默认样式(不支持自定义颜色需要进行主动还原)
        if (!isSupportTitleTheme() && titleContainerView != null) {
            titleContainerView.setBackground(null);
            // Only margin-aware layout params get the fixed 30dp height and 2dp top margin; any
            // other params type keeps just the cleared background.
            final ViewGroup.LayoutParams lp = titleContainerView.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.height = DeviceUtil.getPixelFromDip(30);
                mlp.topMargin = DeviceUtil.getPixelFromDip(2);
                titleContainerView.setLayoutParams(mlp);
            }
        }
    }

    /**
     * 默认支持自定义主题
     */
    protected boolean isSupportTitleTheme() {
        // Subclasses that return false get no bitmap background from setTitleTheme, and setTitle
        // resets their container on every call.
        return true;
    }

    /**
     * Each view getter may return null; every caller in this class checks the result before using
     * it.
     */
    @Nullable
    protected abstract TextView getTitleView();

    @Nullable
    protected abstract View getTitleContainerView();

    @Nullable
    protected abstract ImageView getMoreIconView();

    @Nullable
    protected abstract TextView getMoreTextView();

    /**
     * No-op here; subclasses may override it to redraw with new data.
     */
    public void refreshView(HomeSceneryBlockModel data) {

    }


    /**
     * 记录各个版面需要的图片数量
     */
    public Map<String, Integer> Layout2ImgCountMap = new HashMap<String, Integer>() {{
        put("", 1);
        put("", 3);
        put("", 4);
        put("", 3);
        put("", 5);
        put("", 4);
        put("", 2);
        put("", 2);
        put("", 2);
    }};

}
