/*
 * One grid cell showing an image with a title and subtitle. initView loads the image and shows
 * each text only when it is non-empty. Child views are found in onFinishInflate, so initView must
 * be called after the layout is inflated.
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

import ctrip.android.publicproduct.home.view.utils.ImageDisplayUtil;
import ctrip.android.publicproduct.R;

/**
 * 发现目的地大家都在找
 */
public class HomeDisRecommendItemView extends LinearLayout {

    private Context context;
    private ImageView imageView;
    private TextView titleView;
    private TextView subtitleView;

    public HomeDisRecommendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeDisRecommendItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        context = getContext();
        LayoutInflater.from(context).inflate(R.layout.home_dis_recommend_grid_item_layout, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = (ImageView) findViewById(R.id.home_dis_recommed_item_image);
        titleView = (TextView) findViewById(R.id.home_dis_recommend_item_title);
        subtitleView = (TextView) findViewById(R.id.home_dis_recommend_item_sub_title);
    }

    /**
     * An empty title is hidden independently of the subtitle. A missing subtitle hides that line
     * and gives the title 30 px of bottom padding, replacing any padding it had; a present
     * subtitle leaves the title's padding as it is.
     */
    public void initView(String title, String Subtitle, String image) {
        ImageDisplayUtil.display(image, imageView);
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(Subtitle)) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(Subtitle);
        } else {
            titleView.setPadding(0,0,0,30);
            subtitleView.setVisibility(View.GONE);
        }
    }
}
