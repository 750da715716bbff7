/*
 * Wraps a HomeLocalDestView under a title and forwards data and video lifecycle calls to it.
 * setData shows the block only when the model has at least two items and the inner view returns a
 * non-zero code; otherwise it resets the video and hides itself. On success it stores a log map as
 * this view's tag. pause, resume, reset and destroy pass straight through to the inner view's
 * video.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.home.view.model.secondblock.HomeAppHpSsModel;
import ctrip.android.publicproduct.home.view.model.secondblock.HomeLocalAmuseModel;
import ctrip.android.publicproduct.home.view.model.secondblock.HomeSecondSaleItemModelForDes;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.ViewUtils;

import java.util.Map;

public class HomeAmuseLibView extends LinearLayout {
    private View rootView;
    private HomeLocalDestView destView;
    private TextView titleView;

    public HomeAmuseLibView(Context context) {
        super(context);
        initView();
    }

    public HomeAmuseLibView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeAmuseLibView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.home_amuse_lib_view, this, true);
        destView = rootView.findViewById(R.id.home_local_dest_view);
        destView.showTopCorner(true);
        titleView = rootView.findViewById(R.id.home_amuse_lib_view_title);
    }

    /**
     * Returns the inner view's code, or 0 whenever the block is hidden, so a caller can treat 0 as
     * nothing shown.
     */
    public int setData(HomeAppHpSsModel<HomeLocalAmuseModel> data) {
        int resultCode = 0;
        if (data != null && data.mBlockData != null && data.mBlockData.mItemGroup != null && data.mBlockData.mItemGroup.size() >= 2) {
            setVisibility(VISIBLE);
            int code = destView.setData(data.mBlockData.mItemGroup, true);
            destView.logCode = "c_scenery_media_click";
            if (code == 0) {
                reset();
                setVisibility(GONE);
                return code;
            }
            String title = data.mBlockTitle;
            ViewUtils.setTextOrFallback(titleView, title, "玩法研究院");
            Map<String, Object> map = HomeIndexUtil.generateSceneryLogMap();
            // SectionCount records the inner view's code alongside the shared scenery log fields.
            map.put("SectionCount", code);
            StringBuilder builder = new StringBuilder();
            // Joins each item's image tag with a trailing comma: tags a and b give a,b, and the
            // last comma is then cut to leave a,b.
            for (HomeSecondSaleItemModelForDes model: data.mBlockData.mItemGroup) {
                builder.append(model.mImageTag).append(",");
            }
            // At least two items are present on this path, so the builder holds at least two
            // commas and this check always passes here.
            if (builder.length() > 1) {
                map.put("tag", builder.substring(0, builder.length() -  1));
            }
            // Stores the map as the view's tag; nothing here sends it.
            setTag(map);
            resultCode = code;
        } else {
            reset();
            setVisibility(GONE);
        }
        return resultCode;
    }

    public void pause() {
        if (destView != null) {
            destView.pauseVideo();
        }
    }

    public void reset() {
        if (destView != null) {
            destView.resetVideo();
        }
    }

    public void destroy() {
        if (destView != null) {
            destView.destroyVideo();
        }
    }

    public void resume() {
        if (destView != null) {
            destView.resumeVideo();
        }
    }

    public void changeConerTheme(Bitmap bitmap){
        destView.changeConerTheme(bitmap);
    }
}
