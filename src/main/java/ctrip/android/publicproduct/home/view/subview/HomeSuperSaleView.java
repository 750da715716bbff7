/*
 * A home-page section that shows three sale entries and, when available, a coupon banner with one
 * or more promotion cards. setData fills the entries from built-in defaults, replaces any slot
 * named by a server item's index and returns how many sections it logged. bindCouponBanner decides
 * whether the banner shows: a single card is bound directly, while two or more go into a ViewPager
 * with thumbnail indicators. The pager imitates endless scrolling with an adapter 1000 times the
 * card count and is advanced every 3 seconds by a main-looper handler. resume and pause start and
 * stop that timer, and sectionCount is shared with the click logs.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.home.view.model.secondblock.HomeAppHpSsModel;
import ctrip.android.publicproduct.home.view.model.secondblock.HomeSecondSaleItemModel;
import ctrip.android.publicproduct.home.view.model.secondblock.HomeSecondSaleItemModelForDes;
import ctrip.android.publicproduct.home.view.model.secondblock.HomeSuperSaleModel;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.ViewUtils;
import ctrip.android.publicproduct.home.view.utils.fresco.ImageLoadUtils;
import ctrip.android.publicproduct.home.view.utils.transformer.DurationScroller;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.foundation.util.LogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeSuperSaleView extends LinearLayout {
    /**
     * Defaults for the three entries; the four arrays are index-aligned, and setData overwrites
     * slots by the same index.
     */
    private static final String[] titleArray = new String[]{"特惠机票", "特价酒店", "门票·一日游"};
    private static final String[] subTitleArray = new String[]{"低价航线任你挑", "限时抢购", "9元起"};
    private static final String[] imageUrlArray = new String[]{
        "http://images.example/target/zc050n000000el3vv50A8.png",
        "http://images.example/target/zc0j0n000000ei3q89593.png",
        "http://images.example/target/zc0c0n000000el88uF3FC.png"
    };
    private static final String[] appUrlArray = new String[]{
        "/rn_flight_budget_fare/_crn_config?CRNModuleName=flight_budget_fare&CRNType=1&to=areaList&bakURL=aHR0cHM6Ly9tLmN0cmlwLmNvbS93ZWJhcHAvZmxpZ2h0YWN0aXZpdHkvYXNzZXRzL3ByZWNpc2VMb3dwcmljZS9wcmVjaXNlTG93cHJpY2UuaHRtbA==",
        "ctrip://wireless/h5?url=L2hvdGVsL2luZGV4Lmh0bWwjL3dlYmFwcC9ob3RlbC9zYWxlaG90ZWxsaXN0L3NoYW5naGFpMj9zaG93YnJhbmQ9MSZpc0hpZGVOYXZCYXI9WUVTJg==&type=1",
        "https://pages.example/commerce/promote/common/tpl3.0/dest/index.html?promoteid=36&mod=3"
    };

    private View rootView;
    private TextView titleView;
    private ImageView bannerImage;
    private LinearLayout bannerContainer;
    private View moreButton;
    private HomeLocalDestView localDestView;
    private View sectionView;
    private ViewPager bannerPager;

    private ThumbAdapter thumbAdapter;
    private BannerPagerAdapter bannerPagerAdapter;
    private ImageView cornerImageLeft;
    private ImageView cornerImageRight;
    private Bitmap cornerBitmap;
    /**
     * Message 0 is the only auto-scroll tick. scheduleScroll posts it and cancelScroll removes it,
     * and each idle pager state posts the next one.
     */
    private Handler scrollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                scrollToNext();
            }
        }
    };

    // 包含banner时为5，不包含时为3
    private int sectionCount;
    /**
     * Real card index, meaning the pager position modulo the card count, used to highlight the
     * matching thumbnail.
     */
    private int currentPosition;
    private View singleBannerView;
    private RecyclerView thumbRecycler;
    /**
     * Default target of the more button, replaced only when the model supplies a non-empty url.
     */
    private String moreUrl = "/deals/index.html#index?coupon=true&from=ctrip_home&ctm_ref=vdeals_api_cindex";

    /**
     * Holds at most four cards; both adapters read this list, so it must be filled before either
     * adapter is notified.
     */
    private List<HomeSuperSaleModel.BannerData> banners = new ArrayList<>();
    private List<HomeSecondSaleItemModelForDes> saleItems;
    private View pagerContainer;

    public HomeSuperSaleView(Context context) {
        super(context);
        initViews();
    }

    public HomeSuperSaleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HomeSuperSaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.home_presale_second_block_first_sale, this, true);
        titleView = rootView.findViewById(R.id.block_title);
        localDestView = (HomeLocalDestView) rootView.findViewById(R.id.sale_section_items);
        bannerImage = rootView.findViewById(R.id.sale_section_banner_image);
        bannerContainer = rootView.findViewById(R.id.sale_section_banner);
        moreButton = rootView.findViewById(R.id.sale_more);
        sectionView = rootView.findViewById(R.id.sale_section_second);
        bannerPager = rootView.findViewById(R.id.view_pager);
        singleBannerView = rootView.findViewById(R.id.single_banner);
        cornerImageLeft = rootView.findViewById(R.id.left_corner);
        cornerImageRight = rootView.findViewById(R.id.right_corner);
        pagerContainer = rootView.findViewById(R.id.pager_container);
        thumbRecycler = rootView.findViewById(R.id.thumb_recycler);
        thumbRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        thumbAdapter = new ThumbAdapter();
        thumbRecycler.setAdapter(thumbAdapter);

        // Exactly three slots are prefilled, so setData can call set(index) without growing the
        // list.
        saleItems = new ArrayList<>(3);
        for (int i = 0; i < 3; i++) {
            HomeSecondSaleItemModelForDes model = new HomeSecondSaleItemModelForDes();
            model.mTitle = titleArray[i];
            model.mSubTitle = subTitleArray[i];
            model.mFittedImage = imageUrlArray[i];
            model.mAppUrl = appUrlArray[i];
            saleItems.add(model);
        }
        // Swaps ViewPager's private scroller through reflection so that page changes animate
        // linearly over 500 ms; if this throws, the exception is swallowed and the pager keeps its
        // stock scroller.
        try {
            // 获取ViewPager的类对象
            Class pagerClass = Class.forName("androidx.viewpager.widget.ViewPager");
            // 从这个类对象中获得mScroller字段
            Field mField = pagerClass.getDeclaredField("mScroller");
            // 定义一个新的mScroller,它是继承自Scroller类的，当然也有系统自带的方法了。
            DurationScroller mScroller = new DurationScroller(getContext(), new LinearInterpolator(), 500);
            // 可以访问private的字段
            mField.setAccessible(true);
            // 第一个参数是指定哪个对象的字段，第二个是要设置为什么值
            mField.set(bannerPager, mScroller);
        } catch (Exception e) {
        }
    }

    public int setData(HomeAppHpSsModel<HomeSuperSaleModel> result) {
        // The view is made visible first, because scheduleScroll, which bindCouponBanner reaches,
        // does nothing while the view is GONE.
        setVisibility(View.VISIBLE);
        String title = null;
        boolean includeBanner = false;
        if (result != null) {
            title = result.mBlockTitle;
            HomeSuperSaleModel model = result.mBlockData;
            if (model != null) {
                if (!TextUtils.isEmpty(model.mMoreUrl)) {
                    this.moreUrl = model.mMoreUrl;
                }
                includeBanner = bindCouponBanner(model.mItemGroup, model.mCoupon);
                List<HomeSecondSaleItemModel> items = model.mItems;
                if (items != null) {
                    int size = items.size();
                    for (int i = 0; i < size; i++) {
                        try {
                            HomeSecondSaleItemModelForDes forDes = toDesModel(items.get(i));
                            // mBuIndex picks which default slot the server item replaces. A
                            // non-numeric index, an index outside 0..2 or a null item throws, so
                            // that item is skipped and the default stays.
                            int index = Integer.parseInt(items.get(i).mBuIndex);
                            saleItems.set(index, forDes);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
        ViewUtils.setTextOrFallback(titleView, title, "超值特惠");
        localDestView.setData(saleItems, false);
        localDestView.logCode = "c_scenery_sale_click";
        if (includeBanner) {
            // With the banner present the entries' positions are offset by 2, because the banner
            // cards and the coupon image already log positions 1 and 2.
            localDestView.logOffset = 2;
        } else {
            localDestView.logOffset = 0;
        }
        // The listener reads moreUrl when clicked, so it uses the latest value stored by setData.
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripH5Manager.openUrl(v.getContext(), moreUrl, null);
                HomeTrackUtil.logAction("c_scenery_sale_more", HomeIndexUtil.generateSceneryLogMap());
            }
        });
        sectionCount = includeBanner ? 5 : 3;
        return sectionCount;
    }

    private HomeSecondSaleItemModelForDes toDesModel(HomeSecondSaleItemModel model) {
        HomeSecondSaleItemModelForDes forDes = new HomeSecondSaleItemModelForDes();
        forDes.mTitle = model.mTitle;
        forDes.mFittedImage = model.mFittedImage;
        forDes.mOriginalImage = model.mOriginalImage;
        forDes.mSubTitle = model.mSubTitle;
        forDes.mAppUrl = model.mAppUrl;
        // The server field mTag is carried over as mImageTag.
        forDes.mImageTag = model.mTag;
        return forDes;
    }

    private boolean bindCouponBanner(List<HomeSuperSaleModel.BannerData> bannerData, final HomeSuperSaleModel.CouponData couponData) {
        boolean bindBanner = false;
        // The banner shows only when there is a coupon with a non-empty app url and at least one
        // card; in every other case the banner and sectionView are hidden and false is returned.
        if (couponData == null || TextUtils.isEmpty(couponData.mAppUrl)) {
            bannerContainer.setVisibility(View.GONE);
            sectionView.setVisibility(View.GONE);
        } else {
            if (bannerData == null || bannerData.isEmpty()) {
                bannerContainer.setVisibility(View.GONE);
                sectionView.setVisibility(View.GONE);
            } else {
                bannerContainer.setVisibility(View.VISIBLE);
                sectionView.setVisibility(View.VISIBLE);
                ImageLoadUtils.displayImage(
                    couponData.mFittedImage, couponData.mOriginalImage,
                    bannerImage, 0,
                    3
                );
                bannerImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CtripH5Manager.openUrl(v.getContext(), couponData.mAppUrl, null);
                        Map<String, Object> map = HomeIndexUtil.generateSceneryLogMap();
                        map.put("Position", 2);
                        // sectionCount is read when clicked, so it reflects the value setData
                        // stores after this method returns.
                        map.put("SectionCount", sectionCount);
                        HomeTrackUtil.logAction("c_scenery_sale_click", map);
                    }
                });
                bindBanner = true;
                if (bannerData.size() == 1) {
                    // Cancelling first stops a timer left from an earlier multi-card bind from
                    // advancing a pager that is about to be hidden.
                    cancelScroll();
                    pagerContainer.setVisibility(View.GONE);
                    singleBannerView.setVisibility(View.VISIBLE);
                    bindBannerItem(singleBannerView, bannerData.get(0));
                } else {
                    cancelScroll();
                    pagerContainer.setVisibility(View.VISIBLE);
                    singleBannerView.setVisibility(View.GONE);
                    bindBannerPager(bannerData);
                }
            }
        }
        return bindBanner;
    }

    private void bindBannerPager(List<HomeSuperSaleModel.BannerData> bannerData) {
        banners.clear();
        // Caps the pager at four cards; for example, six cards give four pages and four
        // thumbnails.
        if (bannerData.size() > 4) {
            banners.addAll(bannerData.subList(0, 4));
        } else {
            banners.addAll(bannerData);
        }
        thumbAdapter.notifyDataSetChanged();

        // A fresh adapter on each bind makes the pager drop the pages it built for the old list.
        bannerPagerAdapter = new BannerPagerAdapter();
        bannerPager.setOffscreenPageLimit(3);
        bannerPager.setAdapter(bannerPagerAdapter);
        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int scrollPosition;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Example: with 4 cards, position 7 maps to card 3.
                currentPosition = position % banners.size();
                scrollPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Every state change cancels the pending tick, so a drag by the user is not
                // followed at once by an automatic jump. When the pager settles, the tick is
                // rescheduled and the highlight moves.
                cancelScroll();
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    scheduleScroll();
                    thumbAdapter.selectedIndex = currentPosition;
                    thumbAdapter.notifyDataSetChanged();
                    // At the start of the last cycle, which is count*1000 - count, for example
                    // 3996 for 4 cards, the pager jumps to position 0 without animation. Both
                    // positions show card 0, so the jump cannot be seen.
                    if (scrollPosition == (bannerPagerAdapter.getCount() - banners.size())) {
                        bannerPager.setCurrentItem(0, false);
                    }
                }
            }
        });
        // Starts the first tick; the pager then keeps itself going through the idle callback.
        scheduleScroll();
    }

    private void bindBannerItem(View view, final HomeSuperSaleModel.BannerData data) {
        if (view == null || data == null) {
            return;
        }
        TextView tagView = view.findViewById(R.id.banner_tag);
        ImageView imageView = view.findViewById(R.id.banner_image);
        TextView titleView = view.findViewById(R.id.banner_title);
        TextView priceView = view.findViewById(R.id.price_integer);
        LinearLayout priceLayout = view.findViewById(R.id.price_panel);
        TextView savedView = view.findViewById(R.id.saved);
        ViewUtils.setTextOrHide(tagView, data.mTag);
        // The saving and price rows are hidden when their text is empty instead of showing blank
        // labels.
        if (TextUtils.isEmpty(data.mSaving)) {
            savedView.setVisibility(View.GONE);
        } else {
            savedView.setVisibility(View.VISIBLE);
            savedView.setText("省¥" + data.mSaving);
        }
        titleView.setText(data.mTitle);
        ImageLoadUtils.displayImage(data.mFittedImage, data.mOriginalImage, imageView, 0, 3);
        if (TextUtils.isEmpty(data.mPrice)) {
            priceLayout.setVisibility(View.GONE);
        } else {
            priceLayout.setVisibility(View.VISIBLE);
            priceView.setText(data.mPrice);
        }
        // Every card logs position 1 together with its own tag, whether it sits in the pager or in
        // the single view.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripH5Manager.openUrl(v.getContext(), data.mAppUrl, null);
                Map<String, Object> map = HomeIndexUtil.generateSceneryLogMap();
                map.put("Position", 1);
                map.put("Biztype", data.mTag);
                map.put("SectionCount", sectionCount);
                HomeTrackUtil.logAction("c_scenery_sale_click", map);
            }
        });
    }

    private void scheduleScroll() {
        // Only GONE stops scheduling; an INVISIBLE section still schedules ticks.
        if (getVisibility() == View.GONE) {
            return;
        }
        LogUtil.d("HomeSuperSaleView", "delayScroll");
        scrollHandler.sendEmptyMessageDelayed(0, 3 * 1000);
    }

    private void cancelScroll() {
        scrollHandler.removeMessages(0);
    }

    private void scrollToNext() {
        // Skipped during a fake drag. Otherwise it moves forward one page with animation; the
        // large adapter count leaves room to keep going forward until the wrap in
        // onPageScrollStateChanged.
        if (!bannerPager.isFakeDragging()) {
            int position = bannerPager.getCurrentItem();
            bannerPager.setCurrentItem(position + 1, true);
        }
    }

    public void resume() {
        // Only the pager auto-scrolls, so the timer is tied to having more than one stored card.
        if (banners != null && banners.size() > 1) {
            scheduleScroll();
        }
    }

    public void pause() {
        if (banners != null && banners.size() > 1) {
            cancelScroll();
        }
    }

    public void changeConerTheme(Bitmap ninePatchBackground) {
        // Built from the first background passed in; later calls reuse it and ignore their
        // argument.
        if (this.cornerBitmap == null) {
            this.cornerBitmap = Bitmap.createBitmap(ninePatchBackground);
        }

        // A recycled bitmap is never set, so the corners keep whatever they already show.
        if (cornerImageLeft != null && !this.cornerBitmap.isRecycled()) {
            cornerImageLeft.setImageBitmap(this.cornerBitmap);
        }

        if (cornerImageRight != null && !this.cornerBitmap.isRecycled()) {
            cornerImageRight.setImageBitmap(this.cornerBitmap);
        }
    }

    /**
     * Holds one indicator per stored card; the one at selectedIndex gets the highlighted
     * background.
     */
    class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.ThumbHolder> {

        /**
         * Set from currentPosition whenever the pager settles, followed by a full rebind.
         */
        int selectedIndex = 0;

        @Override
        public void onBindViewHolder(@NonNull ThumbHolder holder, int position) {
            bindThumb(holder, position);
        }

        @NonNull
        @Override
        public ThumbHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createThumb(parent, viewType);
        }

        public ThumbHolder createThumb(@NonNull ViewGroup parent, int viewType) {
            return new ThumbHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_super_sale_thumb_item, parent, false));
        }

        public void bindThumb(@NonNull ThumbHolder holder, int position) {
            if (selectedIndex == position) {
                holder.thumbView.setBackgroundResource(R.drawable.home_super_sale_thumb_item_bg);
            } else {
                holder.thumbView.setBackgroundResource(R.drawable.home_super_sale_thumb_normal_item_bg);
            }
        }

        @Override
        public int getItemCount() {
            return banners.size();
        }

        class ThumbHolder extends RecyclerView.ViewHolder {
            View thumbView;

            ThumbHolder(View itemView) {
                super(itemView);
                thumbView = itemView.findViewById(R.id.thumb_item);
            }
        }
    }


    class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A count 1000 times the card count gives the pager room to scroll forward as if
            // endless; for example, 4 cards give 4000 positions.
            return banners.size() * 1000;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // With an offscreen limit of 3, up to seven pages are alive at once: the current page
            // plus three on each side, and the rest are removed here.
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without a parent and then added by hand, because the pager expects
            // instantiateItem to add the page to the container itself.
            View view = LayoutInflater.from(container.getContext()).inflate(
                R.layout.home_banner_pager_item, null
            );
            // Maps the virtual position back to a card; for example, position 4001 with 4 cards
            // binds card 1.
            int trueIndex = position % banners.size();
            bindBannerItem(view, banners.get(trueIndex));
            container.addView(view);
            return view;
        }
    }
}
