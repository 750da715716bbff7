/*
 * A tab variant with an icon, a name cut to 4 characters and an optional tag image. Selecting it
 * loads mTab.selectedicon into the icon, and deselecting loads mTab.icon. Both loads are
 * asynchronous, and iconSelected records the latest state so a bitmap that arrives for an outdated
 * state is dropped. setTitle and setIcon do nothing, so the name comes only from setData.
 */
package ctrip.android.publicproduct.secondhome.flowview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ctrip.android.publicproduct.common.ImageLoader;
import ctrip.android.publicproduct.common.util.DisplayOptionsFactory;
import ctrip.android.publicproduct.home.view.model.FlowResponseModel;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.util.StringUtil;

import org.jetbrains.annotations.Nullable;

public class HomeFlowViewTabItemV2 extends HomeFlowViewTabItem {
    private ImageView iconView;
    private ImageView tagView;
    /**
     * Example: select and then quickly deselect. When the selected-icon bitmap arrives,
     * iconSelected is false and the bitmap is not applied.
     */
    private boolean iconSelected;

    public HomeFlowViewTabItemV2(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(553844948, this, true);
        this.mTitleTv = (TextView) view.findViewById(2131756910);
        this.iconView = (ImageView) view.findViewById(2131756909);
        this.tagView = (ImageView) view.findViewById(2131756911);
        // Placeholder shown until the first indicator change loads a bitmap.
        this.iconView.setImageResource(553779567);
    }

    @Override
    public void setData(FlowResponseModel.Tab data) {
        // Stores mTab, which setIndicatorEnable needs to pick icon URLs.
        super.setData(data);
        this.mTitleTv.setText(limitStr(data.name, 4));
        if (StringUtil.isNotEmpty(data.tag)) {
            this.tagView.setVisibility(0);
            DisplayImageOptions options = DisplayOptionsFactory.getTagOptions(null);
            ImageLoader.ImageLoadCallback.displayImage(data.tag, this.tagView, options);
            return;
        }
        // INVISIBLE keeps the tag's space when there is no tag.
        this.tagView.setVisibility(4);
    }

    public void setIcon(String iconUrl) {
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void setIndicatorEnable(boolean enable) {
        // Set before any load starts, so each callback compares against the newest state.
        this.iconSelected = enable;
        if (enable) {
            this.mTitleTv.setTypeface(Typeface.defaultFromStyle(1));
            this.mTitleTv.setTextSize(1, 15.0f);
            // Both states use the same colour resource; only the bold style and the 15 versus 14
            // dp size differ.
            this.mTitleTv.setTextColor(getResources().getColor(554106895));
            // Without setData, mTab is null and only the text style changes, leaving the
            // placeholder icon.
            if (this.mTab != null) {
                DisplayImageOptions options = DisplayOptionsFactory.getIconOptions(null);
                ImageLoader.ImageLoadCallback.loadBitmap(this.mTab.selectedicon, options, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onBitmapLoaded(@Nullable String str, @Nullable ImageView imageView, @Nullable Bitmap bitmap) {
                        if (HomeFlowViewTabItemV2.this.iconView != null && HomeFlowViewTabItemV2.this.iconSelected) {
                            HomeFlowViewTabItemV2.this.iconView.setImageBitmap(bitmap);
                        }
                    }
                });
                return;
            }
            return;
        }
        this.mTitleTv.setTypeface(Typeface.defaultFromStyle(0));
        this.mTitleTv.setTextSize(1, 14.0f);
        this.mTitleTv.setTextColor(getResources().getColor(554106895));
        // Deselected path mirrors the selected one, loading mTab.icon and applying it only while
        // iconSelected is false.
        if (this.mTab != null) {
            DisplayImageOptions options = DisplayOptionsFactory.getIconOptions(null);
            ImageLoader.ImageLoadCallback.loadBitmap(this.mTab.icon, options, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(@Nullable String str, @Nullable ImageView imageView, @Nullable Bitmap bitmap) {
                    if (HomeFlowViewTabItemV2.this.iconView != null && !HomeFlowViewTabItemV2.this.iconSelected) {
                        HomeFlowViewTabItemV2.this.iconView.setImageBitmap(bitmap);
                    }
                }
            });
        }
    }
}
