/*
 * Weekly-hot section that combines a favorites card with a short list of articles. setData hides
 * the section first, then each part shows itself only when it has content, so the section is
 * visible when either part is. The favorites card opens the favorites page through an app-scheme
 * URL whose target path is Base64 encoded. populateArticles inflates up to three article rows,
 * each with an image sized to a third of the usable width, a title, a formatted update time and an
 * optional type; a tap on a row opens its URL. Both kinds of click log tracking events tagged with
 * the scene passed to setData.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.publicproduct.home.view.model.HomeDisHotArticleModel;
import ctrip.android.publicproduct.home.view.model.HomeDisReductionModel;
import ctrip.android.publicproduct.home.view.utils.ImageDisplayUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.foundation.util.DeviceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import ctrip.android.publicproduct.R;

/**
 * 发现目的地本周热门
 */
public class HomeDisHotOfWeekView extends LinearLayout {

    private Context context;
    private HomeDisFavoriteView favoriteView;
    private LinearLayout listContainer;
    private ArrayList<HomeDisHotArticleModel> articles;
    /**
     * This is the upper bound on article rows; longer lists are cut to their first three entries.
     */
    private final int maxItems = 3;
    private LayoutInflater inflater;
    private int itemWidth = 0;
    private final float aspectRatio = 0.86538464F;

    /**
     * The input format parses update times and the output format renders them in the shorter
     * pattern. populateArticles replaces both before each fill.
     */
    private SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
    private SimpleDateFormat outputFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINESE);
    private Calendar calendar;
    /**
     * The article click handlers read this field, so they report the scene of the latest setData
     * call.
     */
    private String scene;

    public HomeDisHotOfWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeDisHotOfWeekView(Context context) {
        super(context);
        init();
    }

    private void init() {
        context = getContext();
        LayoutInflater.from(context).inflate(R.layout.home_dis_hot_of_week_layout, this, true);
        // This uses the same rule as the favorites card: (screen width minus 63 dp in pixels)
        // divided by 3.
        itemWidth = (DeviceUtil.getScreenWidth() - ResoucesUtils.getPixelFromDip(getContext(), 63.0F)) / 3;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        favoriteView = (HomeDisFavoriteView) findViewById(R.id.home_dis_hot_week_fv_favorite);
        listContainer = (LinearLayout) findViewById(R.id.home_dis_hot_week_ll_article_container);
    }

    public void setData(ArrayList<HomeDisReductionModel> favorites, ArrayList<HomeDisHotArticleModel> articles, String scene) {
        // Starting hidden lets each branch below decide visibility. With no favorites and at most
        // one article, the whole section stays hidden.
        setVisibility(GONE);
        this.scene = scene;
        if (favorites != null && favorites.size() > 0) {
            setVisibility(View.VISIBLE);
            favoriteView.setVisibility(View.VISIBLE);
            favoriteView.setFavorites(favorites);
            // The listener captures the scene argument of this call rather than the field.
            favoriteView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map map = new HashMap<>();
                    map.put("scene", scene);
                    HomeTrackUtil.logAction("c_discovery_inspiration_favorite", map);
                    String params = "favorite/index.html?sortby=range_pricereduce";
                    // NO_WRAP keeps the Base64 text on one line so it can sit inside the query
                    // string.
                    String jumpUrl = Base64.encodeToString(params.getBytes(), Base64.NO_WRAP);
                    CtripH5Manager.openUrl(context, "ctrip://wireless/h5?url=" + jumpUrl + "&type=1", null);
                }
            });
        } else {
            favoriteView.setVisibility(View.GONE);
        }

        // articles is stored only in this branch, so populateArticles always reads a list with at
        // least two entries.
        if (articles != null && articles.size() > 1) {   // 数量大于1则显示
            setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.VISIBLE);
            this.articles = articles;
            populateArticles(); // 填充文章的条目
        } else {
            listContainer.setVisibility(View.GONE);
        }
    }

    private void populateArticles() {
        inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        outputFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINESE);
        calendar = Calendar.getInstance();
        inflater = LayoutInflater.from(context);
        // Old rows are removed so that repeated setData calls do not stack rows.
        listContainer.removeAllViews();
        // This takes the smaller of the list size and maxItems: five articles give three rows, and
        // two give two.
        int size = articles.size() > maxItems ? maxItems : articles.size();
        for (int i = 0; i < size; i++) {
            View item = inflater.inflate(R.layout.home_dis_hot_week_alrticle_layout, null, false);
            final ImageView imageView = (ImageView) item.findViewById(R.id.home_dis_hot_week_alr_item_fv_image);
            TextView title = (TextView) item.findViewById(R.id.home_dis_hot_week_alr_item_tv_title);
            final TextView time = (TextView) item.findViewById(R.id.home_dis_hot_week_alr_item_tv_time);
            TextView isHot = (TextView) item.findViewById(R.id.home_dis_hot_week_alr_item_tv_ishot);
            final TextView type = (TextView) item.findViewById(R.id.home_dis_hot_week_alr_item_tv_type);
            final HomeDisHotArticleModel article = articles.get(i);
            // Each image is sized to itemWidth with the ratio before its picture is loaded.
            HomeViewUtil.setViewWidthByRatio(imageView, itemWidth, aspectRatio);
            ImageDisplayUtil.display(article.getImageUrl(), imageView);
            title.setText(article.getTitle());
            time.setText(formatTime(article.getUpdateTime()));
            isHot.setVisibility(GONE);  // 目前不显示
            // Rows are freshly inflated, so a present type keeps the label's default visibility
            // from the layout; only a missing type hides it.
            if (!TextUtils.isEmpty(article.getTypeName())) {
                type.setText(article.getTypeName());
            } else {
                type.setVisibility(GONE);
            }
            // The tracked index is 1-based, so the first row reports 1.
            final int index = i + 1;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map map = new HashMap<>();
                    map.put("scene", scene);
                    map.put("index", index);
                    map.put("id", article.getTypeId());
                    HomeTrackUtil.logAction("c_discovery_inspiration_hot", map);
                    CtripH5Manager.openUrl(context, article.getUrl(), null);
                }
            });

            listContainer.addView(item);
        }

    }

    // yyyy-MM-dd HH:mm:ss -> MM-dd HH:mm
    private String formatTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            Date date = inputFormat.parse(time);
            if (date.getTime() < 0) {
                return "";
            } else {

                return outputFormat.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }
}
