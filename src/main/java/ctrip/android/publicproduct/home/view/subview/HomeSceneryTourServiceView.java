/*
 * Fills a tour-service card with a cover image, title, subtitle, four related entries and an
 * address. setData loads the image with rounded corners, wires the cover tap, then calls
 * setAddressData and setEntryData. Each of these shows or hides its own container. Finally the
 * divider is set from the visibility those two calls left behind. Every tap opens a URL and logs a
 * "c_2nd_hotelinfo" action. The close button only forwards to whatever CloseListener was
 * registered.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ctrip.android.publicproduct.common.helper.ImageOptionsUtil;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.home.view.model.HomeSceneryTourServiceModel;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.RoundParams;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

import java.util.List;
import java.util.Map;
import ctrip.android.publicproduct.R;

/**
 * This class describes a Homepage Scenery tour service View.
 * 首页Scenery 跟团服务 view
 */

public class HomeSceneryTourServiceView extends LinearLayout {


    private TextView titleView;

    private TextView subTitleView;

    private View entriesContainer;
    private View addressContainer;
    private TextView addressView;
    private TextView mapLinkView;
    /**
     * Fixed at four slots, filled in initViews from entry_1 to entry_4; setEntryData writes to
     * index i from the entry at the same index.
     */
    private TextView[] entryViews = new TextView[4];
    private ImageView coverImage;
    /**
     * May be null, in which case taps on the close button do nothing.
     */
    private CloseListener closeListener;

    public HomeSceneryTourServiceView(Context context) {
        super(context);
        this.initViews();
    }

    public HomeSceneryTourServiceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    private void initViews() {
        View rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.bc_home_index_scenery_tour_service, this, true);
        // Reads closeListener at tap time, so a listener set after inflation still receives the
        // event.
        rootView.findViewById(R.id.bc_home_index_scenery_tour_service_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
        this.titleView = rootView.findViewById(R.id.bc_home_index_scenery_tour_service_title);
        this.subTitleView = rootView.findViewById(R.id.bc_home_index_scenery_tour_service_subtitle);
        this.coverImage = rootView.findViewById(R.id.bc_home_index_scenery_tour_service_image);
        this.entriesContainer = rootView.findViewById(R.id.bc_home_index_scenery_tour_service_entries);
        this.entryViews[0] = this.entriesContainer.findViewById(R.id.bc_home_index_scenery_tour_service_entry_1);
        this.entryViews[1] = this.entriesContainer.findViewById(R.id.bc_home_index_scenery_tour_service_entry_2);
        this.entryViews[2] = this.entriesContainer.findViewById(R.id.bc_home_index_scenery_tour_service_entry_3);
        this.entryViews[3] = this.entriesContainer.findViewById(R.id.bc_home_index_scenery_tour_service_entry_4);
        this.addressContainer = rootView.findViewById(R.id.bc_home_index_scenery_tour_service_address);
        this.addressView = this.addressContainer.findViewById(R.id.bc_home_index_scenery_tour_service_address_text);
        this.mapLinkView = this.addressContainer.findViewById(R.id.bc_home_index_scenery_tour_service_address_link);
    }

    public void setData(final HomeSceneryTourServiceModel model) {
        // Corner radius of 23.5 dp converted to device pixels.
        RoundParams roundParams = ImageOptionsUtil.createRoundParams(DeviceInfoUtil.getPixelFromDip(23.5F));

        // The same error drawable is shown while loading, on failure and for an empty URL; images
        // are cached in memory and on disk.
        DisplayImageOptions imageOptions = (new DisplayImageOptions.Builder())
                .showImageOnFail(R.drawable.common_image_loading_error).showImageOnLoading(R.drawable.common_image_loading_error)
                .showImageForEmptyUri(R.drawable.common_image_loading_error).setRoundParams(roundParams).cacheInMemory(true)
                .cacheOnDisk(true).build();
        CommonImageLoader.displayDrawableImage(model.getImgUrl(), this.coverImage, imageOptions);
        this.titleView.setText(model.getTitle());
        this.subTitleView.setText(model.getSubTitle());
        // Opens the model's jump URL and then logs the tap with info "name".
        this.findViewById(R.id.bc_home_index_scenery_tour_service_cover).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CtripH5Manager.openUrl(view.getContext(), model.getJumpUrl(), null);
                Map<String, Object> map = HomeIndexUtil.generateSceneryLogMap();
                map.put("info", "name");
                HomeTrackUtil.logAction("c_2nd_hotelinfo", map);
            }
        });

        // Must run before the divider check below, which reads the visibility these two calls set.
        this.setAddressData(model.getLocation());
        this.setEntryData(model.getRelativeEntries());
        // The divider is hidden only when both the entries and the address are gone. Otherwise
        // it is shown, so binding the view again sets it to match the new data.
        if (this.entriesContainer.getVisibility() == GONE && this.addressContainer.getVisibility() == GONE) {
            this.findViewById(R.id.bc_home_index_scenery_tour_service_divider).setVisibility(GONE);
        } else {
            this.findViewById(R.id.bc_home_index_scenery_tour_service_divider).setVisibility(VISIBLE);
        }
    }

    /**
     * Replaces any earlier listener; passing null makes the close button inert.
     */
    public void setOnCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    private void setEntryData(List<HomeSceneryTourServiceModel.RelativeEntry> entries) {
        // Fewer than four entries, or none, hides the whole row rather than showing a partial one.
        if (entries == null || entries.size() < 4) {
            this.entriesContainer.setVisibility(View.GONE);
        } else {
            this.entriesContainer.setVisibility(View.VISIBLE);
            // Only the first four entries are shown, one per slot; any extras are ignored.
            for (int i = 0; i < 4; i++) {
                final HomeSceneryTourServiceModel.RelativeEntry entry = entries.get(i);
                this.entryViews[i].setText(entry.getTitle());
                this.entryViews[i].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CtripH5Manager.openUrl(view.getContext(), entry.getJumpUrl(), null);
                        Map<String, Object> map = HomeIndexUtil.generateSceneryLogMap();
                        map.put("info", entry.getTitle());
                        HomeTrackUtil.logAction("c_2nd_hotelinfo", map);
                    }
                });
            }
        }
    }

    private void setAddressData(@Nullable final HomeSceneryTourServiceModel.Location location) {
        if (location == null) {
            this.addressContainer.setVisibility(View.GONE);
        } else if (!StringUtil.isEmpty(location.getAddress()) && !StringUtil.isEmpty(location.getMapUrl())) {
            this.addressContainer.setVisibility(View.VISIBLE);
            this.addressView.setText(location.getAddress());
            this.addressContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the map URL and logs the tap with info "address".
                    CtripH5Manager.openUrl(view.getContext(), location.getMapUrl(), null);
                    Map<String, Object> map = HomeIndexUtil.generateSceneryLogMap();
                    map.put("info", "address");
                    HomeTrackUtil.logAction("c_2nd_hotelinfo", map);
                }
            });
        } else {
            this.addressContainer.setVisibility(View.GONE);
        }
    }

    public interface CloseListener {
        void onClose();
    }
}
