/*
 * Card showing a fixed title, with one fragment colored, and a price-drop line derived from a list
 * of favorites. setFavorites hides the card for a null or empty list; otherwise it stores the list
 * and fills both texts, skipping any text view not yet looked up. The image is sized once in
 * onFinishInflate from a width computed in init.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.publicproduct.home.view.model.HomeDisReductionModel;
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;
import ctrip.android.publicproduct.R;

/**
 * 发现目的地内的低价收藏
 */
public class HomeDisFavoriteView extends LinearLayout {

    private Context context;

    private TextView titleView;
    private TextView priceView;
    private ArrayList<HomeDisReductionModel> favorites;
    private ImageView imageView;

    private int itemWidth = 0;
    private final float aspectRatio = 0.86538464F;
    public HomeDisFavoriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeDisFavoriteView(Context context) {
        super(context);
        init();
    }

    private void init() {
        context = getContext();
        // This is the width of one of three columns: the screen width minus 63 dp converted to
        // pixels, divided by 3 with integer division. On a 1080 px screen where 63 dp comes to 189
        // px, this gives 297.
        itemWidth = (DeviceUtil.getScreenWidth() - ResoucesUtils.getPixelFromDip(getContext(), 63.0F)) / 3;
        LayoutInflater.from(context).inflate(R.layout.home_dis_favorite_view_layout, this, true);
    }

    public void setFavorites(ArrayList<HomeDisReductionModel> favorites) {
        if (favorites == null || favorites.size() == 0) {
            setVisibility(GONE);
            return;
        }
        this.favorites = favorites;
        if (titleView != null) {
            titleView.setText(getTitle());
        }

        if (priceView != null) {
            priceView.setText(getDownPrice());
        }
    }

    /**
     * Colors the first occurrence of the highlight string inside the full title string, both read
     * from resources. The exclusive span does not extend to text inserted at either edge.
     */
    private CharSequence getTitle() {
        String strAll = this.getResources().getString(R.string.home_favorite_view_title);
        String strColor = this.getResources().getString(R.string.home_favorite_view_title_blue);
        SpannableStringBuilder ssb = new SpannableStringBuilder(strAll);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.home_color_00d1d1));
        int index = strAll.indexOf(strColor);
        ssb.setSpan(span, index, index + strColor.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Takes the largest getPriceDiff across the list, starting from 0, so zero or negative diffs
     * give 0. A maximum of 5 or more yields the prefix plus the amount; anything lower yields the
     * short fallback label. For example, diffs 3, 12 and 7 give the amount 12, while diffs 2 and 4
     * give the fallback.
     */
    private String getDownPrice() {
        int down = 0;
        for (HomeDisReductionModel model : favorites) {
            down = model.getPriceDiff() > down ? model.getPriceDiff() : down;
        }
        return down >= 5 ? "直降￥" + down : "降";
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.home_favorite_view_desc_textview);
        priceView = (TextView) findViewById(R.id.home_favorite_view_subtitle_textivew);
        imageView = (ImageView) findViewById(R.id.home_favorite_view_image);
        // itemWidth is already set here, because init runs in the constructor before inflation
        // finishes.
        HomeViewUtil.setViewWidthByRatio(imageView, itemWidth, aspectRatio);
    }
}
