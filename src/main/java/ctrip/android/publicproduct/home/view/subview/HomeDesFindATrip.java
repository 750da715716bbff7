/*
 * Runs a horizontal pager of album products followed by one extra trailing page, with logging and
 * navigation driven by touches. initView stores the list and the more-link, registers the
 * page-change listener through setPageSelect, and builds an adapter with one page per product plus
 * the trailing one. The listener records the scrolled page, the offset and the selected page, and
 * it toggles the pager's mCanScroll and mCanLoadMore flags near the end. The pager then calls back
 * onTouchUp to open and log the current product, and onScrollLoadMore to open the more-link after
 * a drag past the last product. initUbtData should run first, since both callbacks log its mid and
 * albumType.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.home.view.model.HomeDisProductModel;
import ctrip.android.publicproduct.home.view.utils.DensityUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.transformer.ZoomOutPageTransformer;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Des找专辑
 */
public class HomeDesFindATrip extends LinearLayout implements FindTripViewPager.TouchListener {
    private Context context;
    private View rootView;
    // 页面布局
    private FindTripViewPager pager;
    private FrameLayout pageContainer;
    private LayoutInflater inflater;
    private int screenWidth;

    public ArrayList<HomeDisProductModel> album;//列表数据内容

    /**
     * Written by onPageSelected and used by onTouchUp to choose which product to open.
     */
    private int currentPosition = 0; //当前被选中的页面
    /**
     * Left-hand page of the latest scroll callback; onScrollLoadMore compares it with the last
     * product index.
     */
    private int pageIndex = 0;//当前滑动的页面
    private String moreUrl;
    /**
     * positionOffset from the previous onPageScrolled call; a drop from one call to the next means
     * the drag is heading back left.
     */
    private float lastOffset;
    /**
     * Fraction of a page width that a drag from the last product must exceed to lock scrolling and
     * count as a load-more gesture.
     */
    private float threshold = 0.20f;
    private PagerAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private String mid = "";
    private String albumType = ""; // 专辑类型

    public HomeDesFindATrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = LayoutInflater.from(this.context).inflate(
                R.layout.comm_home_des_detail_other_album, this);
        pager = (FindTripViewPager) rootView.findViewById(R.id.vp_xindu_album);
        pageContainer = (FrameLayout) rootView.findViewById(R.id.layout_pagecontainer);
        screenWidth = DeviceUtil.getScreenWidth();

    }


    /**
     * Shared by every product page. The default picture stands in for an empty or failed URL, and
     * RGB_565 stores two bytes per pixel instead of four, with no alpha.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.new_default_pic)
            .showImageOnFail(R.drawable.new_default_pic)
            .cacheInMemory(true).cacheOnDisk(true)
            .setBitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Stores the ids used by the later click and load-more logs, and logs an album trace with the
     * album type right away.
     */
    public void initUbtData(final String mid, final String albumType) {
        this.mid = mid;
        this.albumType = albumType;
        HashMap homeTraceMap = new HashMap();
        homeTraceMap.put("albumtype", this.albumType);
        HomeTrackUtil.logTrace("o_discovery_inspiration_album", homeTraceMap);
    }

    /**
     * 初始化Find A Trip数据
     *
     * @param data_list
     */
    public void initView(final ArrayList<HomeDisProductModel> data_list, final int viewType, final String url) {
        // A null or empty list hides the view and leaves the pager as it was.
        if (data_list == null || data_list.size() < 1) {
            setVisibility(View.GONE);
            return;
        }
        album = data_list;
        moreUrl = url;
        // Passing the product count makes the listener treat index size − 1 as the last product
        // and index size as the trailing page.
        setPageSelect(data_list.size());
        // 设置Pager列表
        pager.setPageMargin(DensityUtil.dip2px(context, 8f));
        // Keeps up to three pages on each side of the current one attached, so the trailing page
        // is usually built before it is reached.
        pager.setOffscreenPageLimit(3);
        pagerAdapter = new PagerAdapter() {

            public int getCount() {
                // Adds one extra page after the products. With 4 products the pager has 5 pages: 0
                // to 3 for products and 4 for the trailing layout.
                return data_list.size() + 1;
            }

            public Object instantiateItem(ViewGroup container, int position) {
                View myView;
                // The trailing page has no product data; only this index skips the product binding
                // below.
                if (data_list.size() == position) {
                    myView = inflater.inflate(R.layout.album_rec_scenic_other, null);
                    container.addView(myView);
                } else {
                    int linkPosition = position % data_list.size();
                    inflater = LayoutInflater.from(context);
                    myView = inflater.inflate(R.layout.comm_view_home_des_detail_other_album_item, null);
                    ImageView iv = (ImageView) myView.findViewById(R.id.iv_icon);
                    TextView rankBadge = (TextView) myView.findViewById(R.id.tv_sort);
                    TextView title = (TextView) myView.findViewById(R.id.tv_title); // 标题
                    TextView priceView = (TextView) myView.findViewById(R.id.tv_price_desc); // 价格
                    TextView bottomDesc = (TextView) myView.findViewById(R.id.tv_bottom_desc); // 底部描述

                    if (viewType != 3) {
                        rankBadge.setVisibility(View.GONE);
                    } else {
                        rankBadge.setVisibility(View.VISIBLE);
                    }
                    // initView set album to data_list, and position is below its size in this
                    // branch, so album.get(position) is in range.
                    CommonImageLoader.INSTANCE.displayDrawableImage(album.get(position).imageUrl, iv, imageOptions);

                    // Badge text is one-based, so position 0 reads TOP1. Only the first three
                    // positions get a colour set in code; later ones keep the layout's background.
                    rankBadge.setText("TOP" + (position + 1));
                    if (position == 0) {
                        rankBadge.setBackgroundColor(Color.parseColor("#ff0031"));
                    } else if (position == 1) {
                        rankBadge.setBackgroundColor(Color.parseColor("#ff7800"));
                    } else if (position == 2) {
                        rankBadge.setBackgroundColor(Color.parseColor("#ffbc00"));
                    }

                    title.setText(album.get(position).name);
                    // A price of zero or less shows the real-time pricing text instead of a
                    // number.
                    if (album.get(position).price <= 0)
                        priceView.setText("实时计价");
                    else {
                        // For a price of 128 the text is "￥128 起", six characters. The first span
                        // covers indices 0–5 (symbol, digits and space) at 16dp, and the last
                        // character alone gets 12dp and grey.
                        SpannableString priceStr = new SpannableString("￥" + album.get(position).price + " 起");
                        priceStr.setSpan(new AbsoluteSizeSpan(ResoucesUtils.getPixelFromDip(context, 16)), 0, priceStr.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        priceStr.setSpan(new AbsoluteSizeSpan(ResoucesUtils.getPixelFromDip(context, 12)), priceStr.length() - 1, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        priceStr.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), priceStr.length() - 1, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        priceView.setText(priceStr);
                    }
                    // Only type 3 shows the buyer count, hidden when it is zero or less; other
                    // types show the city name.
                    if (viewType == 3) {
                        if (album.get(position).travelNum <= 0)//购买的人数为0，隐藏
                            bottomDesc.setVisibility(View.GONE);
                        else {
                            bottomDesc.setVisibility(View.VISIBLE);
                            bottomDesc.setText(album.get(position).travelNum + "人购买");
                        }
                    } else { //其他类型显示'城市名'
                        bottomDesc.setText(album.get(position).cityName);
                    }
                    container.addView(myView);
                }
                return myView;
            }

            public void destroyItem(ViewGroup container, int position, Object object) {
                // The object returned by instantiateItem is the page view itself. That is why
                // removal casts it back and isViewFromObject compares by identity.
                container.removeView((View) object);
            }

            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        pager.setAdapter(pagerAdapter);
        // ZoomOutPageTransformer animates pages while scrolling; true reverses the child drawing
        // order.
        pager.setPageTransformer(true, new ZoomOutPageTransformer()); // 滑动动画
        currentPosition = 0;
        pager.setCurrentItem(currentPosition);
        // Registers this view for the pager's touch callbacks: onTouchDown, onTouchUp and
        // onScrollLoadMore.
        pager.setOnDownListener(this);
    }

    public void setListView(ViewGroup listView) {
        pager.setNestedpParent(listView);
    }

    /**
     * The last product page is productCount - 1.
     */
    public void setPageSelect(final int productCount) {
        // Removing the previous listener keeps repeated initView calls from stacking listeners
        // that would each toggle the pager flags.
        if (pageChangeListener != null) {
            pager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag, position is the page left of the viewport and positionOffset is how
                // far the next page has come in.
                pageIndex = position;
                // 判断当前是否滑到最后一屏
                if (position == productCount - 1 && positionOffset > threshold) {
                    // 滑动到最后一屏不能滑动
                    pager.setCurrentItem(position, true);
                    pager.mCanScroll = false;

                    if (positionOffset > threshold) {
                        pager.mCanLoadMore = true;
                    }
                }
                // Any decrease in offset since the last callback re-enables scrolling, so the user
                // can drag back after the lock.
                if (lastOffset > positionOffset) {
                    pager.mCanScroll = true; //可以向左滑出下一页
                }
                lastOffset = positionOffset;
            }

            @Override
            public void onPageSelected(int position) {
                // The modulo keeps the index inside album. The trailing page, index productCount,
                // maps to product 0.
                pager.setPosition(album.get(position % productCount).linkUrl);
                currentPosition = position;
                // The external listener gets the raw page position, which can be the trailing page
                // index.
                if (pageSelectListener != null) {
                    pageSelectListener.onPageSelected2(position);
                }
                // Reaching the last product turns scrolling back on after a lock from an earlier
                // drag.
                if (position == productCount - 1) {
                    pager.mCanScroll = true; //可以向左滑出下一页
                }
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onTouchDown() {

    }

    @Override
    public void onTouchUp() {
        // Opens and logs the product at currentPosition; the log carries its id plus the mid and
        // albumType set by initUbtData.
        CtripH5Manager.openUrl(context, album.get(currentPosition).linkUrl, null);

        HashMap homeTraceMap = new HashMap();
        homeTraceMap.put("pid", album.get(currentPosition).id);
        homeTraceMap.put("MID", mid);
        homeTraceMap.put("albumtype", albumType);
        HomeTrackUtil.logAction("c_discovery_inspiration_album_product", homeTraceMap);
    }

    @Override
    public void onScrollLoadMore() {
        // Both conditions are needed: the latest recorded offset must be at least 0.2 and the
        // latest scrolled page must be the last product. For example, 4 products, pageIndex 3 and
        // lastOffset 0.3 open moreUrl and log the left-swipe action.
        if (lastOffset >= threshold) {
            if (pageIndex == album.size() - 1) {
                CtripH5Manager.openUrl(context, moreUrl, null);
                HashMap homeTraceMap = new HashMap();
                homeTraceMap.put("MID", mid);
                homeTraceMap.put("albumtype", albumType);
                HomeTrackUtil.logAction("o_discovery_inspiration_album_left", homeTraceMap);
            }
        }
    }

    /**
     * Optional; onPageSelected checks it for null before calling it.
     */
    OnPageSelectListener pageSelectListener;

    public interface OnPageSelectListener {

        public void onPageSelected2(int position);

    }

    public void setPageSelectListener(OnPageSelectListener l) {
        pageSelectListener = l;
    }

}
