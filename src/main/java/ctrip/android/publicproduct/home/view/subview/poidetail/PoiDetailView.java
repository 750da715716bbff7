/*
 * Shows a point of interest as a vertical scrolling page: an image carousel on top, then the name,
 * an info line and optional recommendation and remark blocks. setData fills everything from a
 * POIDetailModel: it builds ImageViews, wires ImagePagerAdapter, and adds a page listener that
 * keeps PoiPagerPointView in step. To loop, the adapter reports many more pages than there are
 * images and maps each position back by remainder. startShow drives auto-advance: a Timer thread
 * posts to handler every IMG_TIME ms, and the handler moves the pager on one page. stopShow ends
 * this, and setData must run first or startShow does nothing.
 */
package ctrip.android.publicproduct.home.view.subview.poidetail;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil;
import ctrip.android.publicproduct.home.view.utils.ImageDisplayUtil;
import ctrip.android.publicproduct.home.view.utils.ScreenUtil;
import ctrip.base.component.CtripBaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * POI详情页面视图
 */
public class PoiDetailView extends ScrollView {

    /**
     * Delay before the first automatic page turn and the period between turns, in milliseconds.
     */
    public static final int IMG_TIME = 2000;
    /**
     * Multiplier for the adapter's page count, so the pager can be swiped a long way in either
     * direction before it reaches an end.
     */
    public static final int TIMES = 100;
    /**
     * Ratio passed with the screen width to HomeViewUtil when each carousel image is sized.
     */
    public static final float rale = 0.4f;
    public static final int SCREEN_WIDTH = ScreenUtil.getScreenWidth(CtripBaseApplication.getInstance());

    private Context context;

    private POIDetailModel detailModel;

    //图片轮播
    private ViewPager viewPager;
    private PoiPagerPointView pointView;
    private Timer timer;
    /**
     * The no-argument Handler binds to the constructing thread's looper, so ticks from the
     * background Timer thread reach the ViewPager on that thread; each message advances one page.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    };
    /**
     * One view per image URL, or a single placeholder; its size is the real image count used for
     * the dots and for the page remainder.
     */
    private List<View> imageViews;
    /**
     * Views the adapter actually hands out; the same as imageViews, except with two images, when a
     * second fresh set is appended.
     */
    private List<View> pagerViews;

    //基本信息
    private TextView nameView;
    private TextView topIdNameView;
    private TextView infoView;

    //推荐理由和备注
    private View recommendLayout;
    private TextView recommendView;
    private View remarkLayout;
    private TextView remarkView;


    public PoiDetailView(Context context) {
        this(context, null);
    }

    public PoiDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PoiDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_home_poi_detail_view, this, true);
        initViews();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.home_poi_detail_view_pager);
        pointView = (PoiPagerPointView) findViewById(R.id.home_poi_detail_point_view);
        nameView = (TextView) findViewById(R.id.home_poi_detail_name_view);
        topIdNameView = (TextView) findViewById(R.id.home_poi_detail_topidname_view);
        infoView = (TextView) findViewById(R.id.home_poi_detail_info_view);
        recommendLayout = findViewById(R.id.home_poi_detail_recommend_layout);
        recommendView = (TextView) findViewById(R.id.home_poi_detail_recommend_view);
        remarkLayout = findViewById(R.id.home_poi_detail_remark_layout);
        remarkView = (TextView) findViewById(R.id.home_poi_detail_remark_view);
    }


    /**
     * A null model is ignored and leaves the view as it was.
     */
    public void setData(POIDetailModel model) {
        if (model != null) {
            detailModel = model;

            //图片
            imageViews = getImgs();
            pagerViews = new ArrayList<>(imageViews);
            // With only two views, the current page and the neighbours the ViewPager keeps loaded
            // on both sides would map to just two objects, and a view can sit in only one parent;
            // a second set makes positions modulo 4 distinct.
            if (imageViews.size() == 2) {
                pagerViews.addAll(getImgs());
            }
            viewPager.setAdapter(new ImagePagerAdapter());
            if (imageViews.size() > 1) {
                // Starts far from position 0 so that swiping backwards also works; the value is a
                // multiple of the view count, so it lands on the first image, e.g. 3 images give
                // 150 and 150 % 3 = 0, while 2 images give 100 and 100 % 4 = 0.
                viewPager.setCurrentItem(imageViews.size() * TIMES / 2);
            }
            viewPager.addOnPageChangeListener(pageChangeListener);
            // The listener was added after setCurrentItem, so that jump fires no selection event;
            // the first dot is selected by hand.
            pointView.setPointNum(imageViews.size());
            pointView.select(0);

            //基本信息
            nameView.setText(detailModel.name);
            if (!TextUtils.isEmpty(detailModel.topidName)) {
                topIdNameView.setVisibility(View.VISIBLE);
                topIdNameView.setText(detailModel.topidName);
            } else {
                topIdNameView.setVisibility(View.GONE);
            }
            // Fields are joined with two spaces and the trailing gap is trimmed, e.g. level "5", a
            // non-positive score and price 0 give "5A景区  免费"; levels outside "1" to "7" and
            // negative prices add nothing.
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(detailModel.level) && (detailModel.level.equals("1") ||
                    detailModel.level.equals("2") ||
                    detailModel.level.equals("3") ||
                    detailModel.level.equals("4") ||
                    detailModel.level.equals("5") ||
                    detailModel.level.equals("6") ||
                    detailModel.level.equals("7"))) {
                sb.append(detailModel.level + "A景区");
                sb.append("  ");
            }
            if (detailModel.score > 0) {
                sb.append(detailModel.score + "分");
                sb.append("  ");
            }
            if (detailModel.price == 0) {
                sb.append("免费");
            } else if (detailModel.price > 0) {
                sb.append(detailModel.price + "元");
            }
            infoView.setText(sb.toString().trim());

            //推荐理由和备注
            if (!TextUtils.isEmpty(detailModel.recommendReason)) {
                recommendLayout.setVisibility(VISIBLE);
                recommendView.setVisibility(VISIBLE);
                recommendView.setText(detailModel.recommendReason);
            } else {
                recommendLayout.setVisibility(GONE);
                recommendView.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(detailModel.remark)) {
                remarkLayout.setVisibility(VISIBLE);
                remarkView.setVisibility(VISIBLE);
                remarkView.setText(detailModel.remark);
            } else {
                remarkLayout.setVisibility(GONE);
                remarkView.setVisibility(GONE);
            }
        }
    }

    /**
     * Builds fresh ImageViews on each call, which setData relies on when it needs a second set;
     * with no URLs it still returns one placeholder view loaded from an empty URL, so the list is
     * never empty.
     */
    private List<View> getImgs() {
        List<View> list = new ArrayList<>();
        if (detailModel.imageUrls != null && detailModel.imageUrls.size() > 0) {
            for (int i = 0; i < detailModel.imageUrls.size(); i++) {
                ImageView imageView = new ImageView(context);
                HomeViewUtil.setViewWidthByRatio(imageView, SCREEN_WIDTH, rale);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageDisplayUtil.display(detailModel.imageUrls.get(i), imageView);
                list.add(imageView);
            }
        } else {
            ImageView imageView = new ImageView(context);
            HomeViewUtil.setViewWidthByRatio(imageView, SCREEN_WIDTH, rale);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageDisplayUtil.display("", imageView);
            list.add(imageView);
        }
        return list;
    }

    /**
     * Does nothing unless more than one image is set; the timer thread only sends an empty message
     * and leaves the page change to handler on its own thread.
     */
    public void startShow() {
        if (imageViews != null && imageViews.size() > 1) {
            if (timer == null) {
                timer = new Timer();
            }
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }, IMG_TIME, IMG_TIME);
        }
    }

    /**
     * A cancelled Timer cannot be rescheduled, so the reference is cleared and the next startShow
     * creates a new one.
     */
    public void stopShow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * True when the outer scroll's vertical offset is 0.
     */
    public boolean isScrolledToTop() {
        return getScrollY() == 0;
    }

    //滑动监听
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Maps the virtual page back to an image index; with two images the pages cycle over
            // four views, but the dots still follow position % 2.
            position = position % imageViews.size();
            pointView.select(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public class ImagePagerAdapter extends PagerAdapter {
        /**
         * One image gives a single page, so there is no swiping; two images give 2 * 100 * 2 = 400
         * pages over the doubled view list; n images give n * 100, e.g. 3 give 300.
         */
        @Override
        public int getCount() {
            //如果只有一张图片，则不可滑动，不循环展示
            return imageViews.size() == 1 ? 1 : imageViews.size() == 2 ? imageViews.size() * TIMES * 2 : imageViews.size() * TIMES;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the view itself, which is what instantiateItem returns.
            return view == object;
        }

        /**
         * Nothing is removed here; views are reused across positions, and instantiateItem detaches
         * a view from any previous parent before it adds it.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Folds the virtual position into pagerViews; Java's remainder keeps the sign, so a
            // negative result is shifted back into range.
            position = position % pagerViews.size();
            if (position < 0) {
                position = position + pagerViews.size();
            }
            View view = pagerViews.get(position);
            ViewParent parent = view.getParent();
            if (parent != null) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(view);
            }
            container.addView(view);
            return view;
        }
    }

}
