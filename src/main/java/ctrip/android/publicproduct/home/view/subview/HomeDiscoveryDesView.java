/*
 * Shows exactly three destination cards in one of two modes, hot cities or city albums, and routes
 * taps to tracking and navigation. initLayout inflates the layout and works out a per-column
 * width, which onFinishInflate applies to the three cards together with a fixed ratio. initView
 * checks the data, stores it, picks the titles and binding for the type and only then registers
 * this view as the click listener. onClick maps view ids to the more link or to a card index, and
 * onItemClick and openCollection branch on the stored type.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.publicproduct.home.view.HomeDesCollectionActivity;
import ctrip.android.publicproduct.home.view.HomeDesDetailActivity;
import ctrip.android.publicproduct.home.view.model.HomeDisDesModel;
import ctrip.android.publicproduct.home.view.utils.HomeABTestConfig;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeDiscoveryDesView extends LinearLayout implements View.OnClickListener {
    private final String tag = "HomeDiscoveryDesView";
    private final int columnCount = 3;
    private int itemWidth = 0;
    private final float aspectRatio = 0.86538464F;
    private Context context;
    private ArrayList<HomeDisDesModel> models;
    private TextView titleText, subtitleText, moreText;
    private HomeDisRecommendItemView firstItem;
    private HomeDisRecommendItemView secondItem;
    private HomeDisRecommendItemView thirdItem;
    private HomeDisRecommendItemView[] items;
    private int saleCityId;
    private long spotId;
    private String scene;
    private int type;

    public static final int TYPE_HOT_CITY = 101;
    public static final int TYPE_CITY_ALBUMS = 102;


    public HomeDiscoveryDesView(Context context) {
        super(context);
        initLayout();
    }

    public HomeDiscoveryDesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void initLayout() {
        context = getContext();
        LayoutInflater.from(context).inflate(553844855, this, true);
        // Three columns share the screen width less 63dp; on a 1080px screen at density 3 that is
        // (1080 - 189) / 3 = 297px per card.
        itemWidth = (DeviceUtil.getScreenWidth() - ResoucesUtils.getPixelFromDip(getContext(), 21 * 3)) / columnCount;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleText = findViewById(554107434);
        subtitleText = findViewById(2131297614);
        moreText = findViewById(554107476);

        firstItem = findViewById(554107473);
        secondItem = findViewById(554107474);
        thirdItem = findViewById(554107475);
        items = new HomeDisRecommendItemView[] {firstItem, secondItem, thirdItem};
        // itemWidth is already set here because initLayout computes it right after inflating,
        // before this method runs.
        HomeViewUtil.setViewsWidthByRatio(itemWidth, aspectRatio, new View[] {firstItem, secondItem, thirdItem});
    }

    public void initView(ArrayList<HomeDisDesModel> models, int saleCityId, long spotId, String scene, int type) {
        // Any count other than exactly three, or a null list, hides the whole view, since the
        // layout has exactly three fixed cards.
        if (models == null || models.size() != 3) {
            this.setVisibility(GONE);
            return;
        }
        this.setVisibility(VISIBLE);
        this.models = models;
        this.saleCityId = saleCityId;
        this.spotId = spotId;
        this.scene = scene;
        this.type = type;
        if (this.type == TYPE_HOT_CITY) {
            titleText.setText("你可能");
            subtitleText.setText("想去");
            // Only hot-city binding logs an exposure for each card; album binding logs nothing.
            bindCityItem(0);
            bindCityItem(1);
            bindCityItem(2);
            moreText.setVisibility(View.GONE);
        } else if (this.type == TYPE_CITY_ALBUMS) {
            titleText.setText("热门");
            subtitleText.setText("目的地");
            bindAlbumItem(0);
            bindAlbumItem(1);
            bindAlbumItem(2);
            moreText.setVisibility(View.VISIBLE);
        } else {
            this.setVisibility(GONE);
            return;
        }
        moreText.setOnClickListener(this);
        firstItem.setOnClickListener(this);
        secondItem.setOnClickListener(this);
        thirdItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == 554107476) {
            openCollection();
        } else if (id == 554107473) {
            onItemClick(0);
        } else if (id == 554107474) {
            onItemClick(1);
        } else if (id == 554107475) {
            onItemClick(2);
        }
    }

    private void openCollection() {
        // In hot-city mode the more link is hidden, and this check keeps it from doing anything
        // even if it is clicked.
        if (type == TYPE_CITY_ALBUMS) {
            Map<String, Object> map = new HashMap<>();
            map.put("scene", scene);
            HomeTrackUtil.logAction("c_discovery_inspiration_moredestination", map);
            Intent intent = new Intent(getContext(), HomeDesCollectionActivity.class);
            intent.putExtra("saleCityID", saleCityId);
            intent.putExtra("spotID", spotId);
            getContext().startActivity(intent);
        }
    }

    private void bindCityItem(int position) {
        HomeDisDesModel model = models.get(position);
        // Hot-city cards show the city name with its recommend reason, while album cards show the
        // album name with its slogan.
        bindItem(items[position], model.cityName, model.RecommendReason, model.imageUrl);
        trackCityShow(position);
    }

    private void bindAlbumItem(int position) {
        HomeDisDesModel model = models.get(position);
        bindItem(items[position], model.albumName, model.slogan, model.imageUrl);
    }

    private void trackCityShow(int position) {
        HomeDisDesModel model = models.get(position);
        Map<String, Object> map = new HashMap<>();
        map.put("CityID", model.cityID);
        // Index is 1-based, so the first card logs 1.
        map.put("Index", position + 1);
        map.put("scene", scene);
        HomeTrackUtil.logAction("o_discovery_inspiration_destination", map);
    }

    private void bindItem(HomeDisRecommendItemView item, String title, String subTitle, String image) {
        item.initView(title, subTitle, image);
    }

    private void onItemClick(int index) {
        HomeDisDesModel model = models.get(index);
        if (this.type == TYPE_HOT_CITY) {
            Map<String, Object> map = new HashMap<>();
            map.put("DID", model.cityID);
            map.put("Index", index + 1);
            map.put("scene", scene);
            map.put("reason", model.recID);
            HomeTrackUtil.logAction("c_discovery_inspiration_destination", map);
            // When the experiment's version B is active, the tap opens the destination main page
            // by districtId; otherwise the in-app detail screen opens.
            if (HomeABTestConfig.isDiscoveryExpVersionB()) {
                CtripH5Manager.openUrl(getContext(), "ctrip://wireless/destination/toDestMain?districtId=" + model.districtId, null);
            } else {
                openDetail(model);
            }
        } else if (this.type == TYPE_CITY_ALBUMS) {
            Map<String, Object> map = new HashMap<>();
            map.put("scene", scene);
            map.put("MID", model.albumID);
            map.put("Index", index + 1);
            HomeTrackUtil.logAction("c_discovery_inspiration_destinationalbum", map);
            Intent intent = new Intent(getContext(), HomeDesCollectionActivity.class);
            // Album taps pass only the album name to the collection screen, while the more link
            // passes the sale city and spot ids.
            intent.putExtra("albumName", model.albumName);
            getContext().startActivity(intent);
        }
    }

    private void openDetail(HomeDisDesModel model) {
        // Passes the city, country and recommendation data of the tapped card along with the
        // stored saleCityId.
        Intent intent = new Intent(getContext(), HomeDesDetailActivity.class);
        intent.putExtra("desCityID", model.cityID);
        intent.putExtra("desCityName", model.cityName);
        intent.putExtra("recID", model.recID);
        intent.putExtra("saleCityID", saleCityId);
        intent.putExtra("countryID", model.countryID);
        intent.putExtra("countryName", model.countryName);
        intent.putExtra("provinceName", model.provinceName);
        getContext().startActivity(intent);
    }
}
