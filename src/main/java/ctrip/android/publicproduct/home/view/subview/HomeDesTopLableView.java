/*
 * Header block for a destination list. setData stores the POI and detail lists, shows a cover
 * image, title, subtitle and temperature, and joins the POI names into one tappable line. A null
 * or empty POI list hides the whole block, whatever the other arguments hold. Tapping the names
 * line logs a click and opens a PoiDetailDialog built lazily from the stored lists; setData drops
 * any built dialog so it is rebuilt from new data. Child views are looked up in onFinishInflate,
 * so setData must not run before the layout has been inflated.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.publicproduct.home.view.model.poi.POIInfoModel;
import ctrip.android.publicproduct.home.view.subview.poidetail.POIDetailModel;
import ctrip.android.publicproduct.home.view.subview.poidetail.PoiDetailDialog;
import ctrip.android.publicproduct.home.view.utils.ImageDisplayUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;

import java.util.ArrayList;
import java.util.List;
import ctrip.android.publicproduct.R;

/**
 * 目的地专属顶部模块出游清单title
 */
public class HomeDesTopLableView extends LinearLayout {
    private final String TAG = "HomeDesTopLableView";
    private Context context;
    private LayoutInflater inflater;
    private ImageView coverImage;   // 出游清单封面
    private TextView titleView;   // 出游清单title
    private TextView subtitleView;   // 出游清单副title
    private View poiContainer;
    private TextView poiNamesView;  // 精选景点展示, 客户端拼接

    private View temperatureContainer;
    private TextView temperatureView;   // 当前目的地温度

    /**
     * This is kept for the detail dialog. It is overwritten on every setData call, even a call
     * that then hides the view.
     */
    private ArrayList<POIInfoModel> poiList;

    // poi列表的详情
    private List<POIDetailModel> poiDetailList;

    private PoiDetailDialog poiDetailDialog;

    public HomeDesTopLableView(Context context) {
        this(context, null);
    }

    public HomeDesTopLableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeDesTopLableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        context = getContext();
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.home_des_title_view_layout_new, this, true);
    }

    public void setData(ArrayList<POIInfoModel> poiInfoList, ArrayList<POIDetailModel> poiDetailList, String imageUrl, String subtitle, String title, String temperature) {
        poiList = poiInfoList;
        this.poiDetailList = poiDetailList;
        // The dialog is cleared before the empty check, so a dialog built from earlier lists is
        // never reused, even when this call hides the view.
        poiDetailDialog = null;
        if (poiList == null || poiList.size() <= 0) {
            this.setVisibility(View.GONE);
            return;
        }

        this.setVisibility(View.VISIBLE);
        ImageDisplayUtil.display(imageUrl, coverImage);
        titleView.setText(title);
        subtitleView.setText(subtitle);

        // 设置温度
        setTemperature(temperature);

        // 拼接景点名称, 并在前面加上标签
        StringBuilder stringBuilder = new StringBuilder();
        POIInfoModel model;
        // Null entries and empty names are skipped, and a separator goes only between kept names.
        // For the names A, null, an empty name and B, the result is A、B.
        for (int i = 0; i < poiList.size(); i++) {

            model = poiList.get(i);

            if (model != null && !TextUtils.isEmpty(model.name)) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append("、");
                }
                stringBuilder.append(model.name);
            }
        }

        // If no name survived, the container becomes INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        if (!TextUtils.isEmpty(stringBuilder.toString())) {
            // A fixed label is put in front of the joined names.
            poiNamesView.setText("[精选景点] " + stringBuilder.toString());
            poiContainer.setVisibility(View.VISIBLE);
            poiContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeTrackUtil.logClick("c_discovery_dest_guide_detail_pois");
                    showPoiDetail();
                }
            });
        } else {
            poiContainer.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * The dialog is built on the first tap and reused after that until setData passes new lists,
     * which drops the built dialog so the next tap builds one from them.
     */
    private void showPoiDetail() {
        if (poiDetailDialog == null) {
            poiDetailDialog = new PoiDetailDialog(context, poiList, poiDetailList);
        }
        poiDetailDialog.show();
    }

    /**
     * This is public so the temperature can be updated without a full setData. A null or empty
     * value hides the whole temperature container instead of showing a blank.
     */
    public void setTemperature(String temperature) {
        if (!TextUtils.isEmpty(temperature)) {
            temperatureContainer.setVisibility(View.VISIBLE);
            temperatureView.setText(temperature);

        } else {
            temperatureContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups depend on init having already inflated the layout into this view during
        // construction.
        coverImage = (ImageView) findViewById(R.id.home_des_sole_title_image);
        titleView = (TextView) findViewById(R.id.home_des_sole_title_text);
        subtitleView = (TextView) findViewById(R.id.home_des_sole_subtitle_text);
        poiContainer = findViewById(R.id.home_des_sole_title_layout_poi_container);
        poiNamesView = (TextView) findViewById(R.id.home_des_sole_title_layout_poi_text);
        temperatureContainer = findViewById(R.id.home_des_sole_title_layout_temperature_container);
        temperatureView = (TextView) findViewById(R.id.home_des_sole_title_layout_temperature_text);
    }
}
