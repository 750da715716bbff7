/*
 * Displays one privilege card: a picture, an icon and a title from a HomeSceneryPrivilegeModel.
 * Tapping it logs a click event and opens the model's app URL. setData stores the model, which
 * getKey and setShowLog read later. Before any model is set, getKey returns an empty string and
 * setShowLog logs nothing.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ctrip.android.publicproduct.common.helper.ImageOptionsUtil;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.home.view.model.HomeSceneryPrivilegeModel;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.imageloader.DisplayImageOptions;

import java.util.Map;
import ctrip.android.publicproduct.R;

public class HomeSceneryPrivilegeView extends FrameLayout {

    private ImageView imageView;
    private ImageView iconView;
    private TextView titleView;
    private View clickView;

    private HomeSceneryPrivilegeModel privilegeModel;

    /**
     * Every constructor inflates the same layout, so the view is complete whether it is built in
     * code or from XML.
     */
    public HomeSceneryPrivilegeView(@NonNull Context context) {
        super(context);
        initView();
    }

    public HomeSceneryPrivilegeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeSceneryPrivilegeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.home_view_scenery_block_privilege, this, true);
        imageView = findViewById(R.id.home_scenery_privilege_image_ID);
        iconView = findViewById(R.id.home_scenery_privilege_icon_ID);
        titleView = findViewById(R.id.home_scenery_privilege_title_ID);
        clickView = findViewById(R.id.home_scenery_privilege_click_container);
    }

    public void setData(final HomeSceneryPrivilegeModel model) {
        this.privilegeModel = model;
        // One options object, built with null rounding parameters, serves both the picture and the
        // icon.
        DisplayImageOptions options = ImageOptionsUtil.createRoundedOptionsLight(null);
        CommonImageLoader.displayDrawableImage(model.getImgUrl(), imageView, options);
        CommonImageLoader.displayDrawableImage(model.getIconUrl(), iconView, options);
        titleView.setText(model.getTitle());
        // The listener is replaced on each setData and captures this call's model, so a tap always
        // acts on the latest data.
        clickView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> logData = HomeIndexUtil.generateSceneryLogMap();
                logData.put("extension", model.getExtension());
                logData.put("businessCode", model.getBusinessCode());
                // The style type is the fixed value "privilege", whereas the block views take
                // theirs from the block model.
                logData.put("styletype", "privilege".toLowerCase());
                logData.put("blocktitle", model.getLocalCardTitle());
                HomeTrackUtil.logAction("c_2nd_block_click", logData);
                // The URL is opened only after the click event has been logged.
                CtripH5Manager.openUrl(v.getContext(), model.getAppUrl(), null);
            }
        });
    }

    /**
     * A null model is ignored, which leaves the current content and listener as they were.
     */
    public void refreshView(HomeSceneryPrivilegeModel baseModel) {
        if (baseModel != null) {
            setData(baseModel);
        }
    }

    public String getKey() {
        return privilegeModel != null ? privilegeModel.getLocalKey() : "";
    }

    /**
     * Sends the same four fields as the click log, under the show event name and through logTrace
     * instead of logAction.
     */
    public void setShowLog() {
        if (privilegeModel != null) {
            Map<String, Object> logData = HomeIndexUtil.generateSceneryLogMap();
            logData.put("styletype", "privilege".toLowerCase());
            logData.put("businessCode", privilegeModel.getBusinessCode());
            logData.put("extension", privilegeModel.getExtension());
            logData.put("blocktitle", privilegeModel.getLocalCardTitle());
            HomeTrackUtil.logTrace("c_2nd_block_show", logData);
        }
    }
}
