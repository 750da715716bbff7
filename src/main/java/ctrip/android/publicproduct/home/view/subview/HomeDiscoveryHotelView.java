/*
 * Builds a hotel card in one of four layouts, chosen by whether a HomeDiscoveryInfo carries both a
 * product name and URL and whether it has a coupon. Callers must invoke initView after
 * construction, because the constructors inflate nothing. initView stores the info, picks the
 * layout type and calls the matching inflate method, which inflates a layout resource into this
 * view and then fills in its text and click handlers. The two product layouts share
 * bindProductView for the product tile and its timer. Clicks log an action code and open H5 pages,
 * and the gift entry falls back to a fixed page when its own link fails.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.activity.manager.CtripH5Manager;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.home.view.model.HomeDiscoveryInfo;
import ctrip.android.publicproduct.home.view.utils.HomeImageLoader;
import ctrip.android.publicproduct.home.view.utils.HomeImageSizer;
import ctrip.base.logical.util.CtripActionLogUtil;
import ctrip.business.util.AppInfoUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

/**
 * The view fields below are reassigned by whichever inflate method runs, so they only point at
 * views of the current layout.
 */
public class HomeDiscoveryHotelView extends LinearLayout {

    /**
     * Because inflate is given this view as its root, the inflater attaches the layout here and
     * returns this same view, so rootView ends up referring to this.
     */
    private View rootView;
    private LinearLayout productLayout;
    /**
     * Only the two product layouts set this field; it is started with the product's times inside
     * bindProductView.
     */
    private HomeTimerView productTimer;

    /**
     * In the long layout this field holds the gift title, while in the other layouts it holds the
     * head title. The two title fields swap roles between layouts.
     */
    private TextView couponTitleView;
    private TextView couponSubtitleView;
    private LinearLayout bigCouponLayout;
    private LinearLayout smallCouponLayout;
    private LinearLayout giftLayout;
    private LinearLayout smallGiftLayout;
    private TextView couponPriceView;
    private TextView couponNameView;
    private TextView couponEntryView;
    private TextView giftEntryView;

    /**
     * 默认布局，只展示长条的“免费领券”入口
     */
    public static final int TYPE_LAYOUT_DEFAULT = 0;

    /**
     * 秒杀商品 + 酒店优惠券 + 免费领券
     */
    public static final int TYPE_LAYOUT_PRODUCT_COUPON = 1;

    /**
     * 无秒杀商品：酒店优惠券 + 免费领券
     */
    public static final int TYPE_LAYOUT_NO_PRODUCT = 2;

    /**
     * 无酒店优惠券：秒杀商品 + 免费领券
     */
    public static final int TYPE_LAYOUT_NO_COUPON = 3;
    /**
     * Written only by initView and used there to pick the inflate method; no other method reads
     * it.
     */
    private int layoutType = TYPE_LAYOUT_DEFAULT;

    //arguments
    private HomeDiscoveryInfo hotelInfo = new HomeDiscoveryInfo();

    /**
     * Kept for inflating layouts and converting dp to px; it is the same context the superclass
     * was given.
     */
    private Context context;

    public HomeDiscoveryHotelView(Context context) {
        super(context);
        this.context = context;
    }

    public HomeDiscoveryHotelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * The info may be null, in which case the default long coupon entry is shown with built-in
     * fallback texts. Otherwise the object is kept for later clicks, which read its URLs when
     * tapped.
     */
    public void initView(HomeDiscoveryInfo hotelInfo) {
        this.hotelInfo = hotelInfo;

        // A null info skips the classification below, which would dereference it.
        if(this.hotelInfo == null) {
            layoutType = TYPE_LAYOUT_DEFAULT;
            inflateLongCouponView();
            return;
        }

        // 确定布局类型
        if(!StringUtil.emptyOrNull(hotelInfo.productName) && !StringUtil.emptyOrNull(hotelInfo.productUrl)) {
            if(hotelInfo.hasCoupon) {
                layoutType = TYPE_LAYOUT_PRODUCT_COUPON;
            } else {
                layoutType = TYPE_LAYOUT_NO_COUPON;
            }
        } else if(hotelInfo.hasCoupon) {
            layoutType = TYPE_LAYOUT_NO_PRODUCT;
        } else {
            layoutType = TYPE_LAYOUT_DEFAULT;
        }

        // 填充内容生成对应布局
        if(layoutType == TYPE_LAYOUT_DEFAULT) {
            inflateLongCouponView();
        } else if(layoutType == TYPE_LAYOUT_PRODUCT_COUPON) {
            inflateProductCouponLayout();
        } else if(layoutType == TYPE_LAYOUT_NO_PRODUCT) {
            inflateNoProductView();
        } else if(layoutType == TYPE_LAYOUT_NO_COUPON) {
            inflateNoCouponView();
        }
    }

    /**
     * 类型0：长条的“免费领券”入口
     */
    private void inflateLongCouponView() {
        // Because the root is passed in, the layout is attached to this view; rootView is this
        // view.
        rootView = LayoutInflater.from(context).inflate(R.layout.home_discovery_hotel_item_coupon_long, this);

        couponSubtitleView = (TextView) rootView.findViewById(R.id.tv_giftHeadTitle);         //百元
        // Each text falls back to a built-in string when the info is null or the field is empty,
        // so the entry is never blank.
        couponSubtitleView.setText((hotelInfo == null || StringUtil.emptyOrNull(hotelInfo.giftHeadTitle)) ? "百元" : hotelInfo.giftHeadTitle);
        couponTitleView = (TextView) rootView.findViewById(R.id.tv_giftTitle);                //品牌酒店券
        couponTitleView.setText((hotelInfo == null || StringUtil.emptyOrNull(hotelInfo.giftTitle)) ? "品牌酒店券" : hotelInfo.giftTitle);
        giftEntryView = (TextView) rootView.findViewById(R.id.tv_entranceTitle);                    //免费领券
        giftEntryView.setText((hotelInfo == null || StringUtil.emptyOrNull(hotelInfo.entranceTitle)) ? "免费领券" : hotelInfo.entranceTitle);

        // The whole strip is one tap target that goes to the gift coupon page.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openHotelCoupon();
            }
        });
    }

    /**
     * Logs the click even when nothing opens. With no coupon URL, the tap has no other effect.
     */
    private void openDestinationCoupon() {
        CtripActionLogUtil.logCode("c_discovery_inspiration_destinationhotelcoupon");
        if (hotelInfo != null && !StringUtil.emptyOrNull(hotelInfo.couponUrl)) {
            CtripH5Manager.openUrl(getContext(), hotelInfo.couponUrl, null);
        }
    }

    /**
     * openUrl's boolean result decides the fallback: the fixed page opens when the info is null or
     * when opening giftUrl returns false.
     */
    private void openHotelCoupon() {
        CtripActionLogUtil.logCode("c_discovery_inspiration_hotelcoupon");
        //没有领券的H5链接，或链接打不开（openUrl返回false）时，打开兜底的H5链接
        if(hotelInfo == null || !CtripH5Manager.openUrl(getContext(), hotelInfo.giftUrl, null)) {
            CtripH5Manager.openUrl(getContext(), "http://m.travel.example/events/hotelcentercouponx3h5#ctm_ref=hybird_lq_findcn_def_n_1", null);
        }
    }

    //region 秒杀商品 + 酒店优惠券 + 免费领券

    /**
     * 类型1：秒杀商品 + 酒店优惠券 + 免费领券
     */
    private void inflateProductCouponLayout() {
        // Only reached when initView saw a product and hasCoupon, so hotelInfo is non-null here.
        rootView = LayoutInflater.from(context).inflate(R.layout.home_discovery_hotel_view_1, this);

        productLayout = (LinearLayout) rootView.findViewById(R.id.hotel_product_layout1);
        // productLayout must be assigned before this call, because bindProductView reads it.
        bindProductView();

        smallCouponLayout = (LinearLayout) rootView.findViewById(R.id.hotel_1_yhq);
        smallCouponLayout.setBackgroundResource(R.drawable.home_discovery_hotel_1_yhq);
        smallCouponLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openDestinationCoupon();
            }
        });
        // couponPriceView must be set before setCouponPriceText, which writes into this field and
        // not into a passed view.
        couponPriceView = (TextView) smallCouponLayout.findViewById(R.id.coupon_title_small);
        setCouponPriceText(hotelInfo.couponPrice);
        couponNameView = (TextView) smallCouponLayout.findViewById(R.id.coupon_subtitle_small);
        couponNameView.setText("酒店优惠券");
        couponEntryView = (TextView) smallCouponLayout.findViewById(R.id.entry_small);
        // Coupon and gift entries use different color resources, so each tile is colored
        // separately.
        couponEntryView.setTextColor(getResources().getColor(R.color.home_discovery_coupon_entry_shape_color));
        couponEntryView.setText("立即使用");
        setEntryArrow(couponEntryView, getResources().getDrawable(R.drawable.home_discovery_hotel_arrow_orange));

        // Impression code logged once per inflate of a layout that shows the destination coupon
        // tile.
        CtripActionLogUtil.logCode("o_discovery_inspiration_destinationhotelcoupon_show");

        // In this layout the gift tile calls openHotelCoupon directly, so giftUrl is tried once
        // before the fallback.
        smallGiftLayout = (LinearLayout) rootView.findViewById(R.id.hotel_1_mflq);
        smallGiftLayout.setBackgroundResource(R.drawable.home_discovery_hotel_1_mflq);
        smallGiftLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openHotelCoupon();
            }
        });
        couponTitleView = (TextView) smallGiftLayout.findViewById(R.id.coupon_title_small);    //百元
        couponTitleView.setText((hotelInfo == null || StringUtil.emptyOrNull(hotelInfo.giftHeadTitle)) ? "百元" : hotelInfo.giftHeadTitle);
        couponSubtitleView = (TextView) smallGiftLayout.findViewById(R.id.coupon_subtitle_small);    //品牌酒店券
        couponSubtitleView.setText((hotelInfo == null || StringUtil.emptyOrNull(hotelInfo.giftTitle)) ? "品牌酒店券" : hotelInfo.giftTitle);
        giftEntryView = (TextView) smallGiftLayout.findViewById(R.id.entry_small);    //免费领券
        giftEntryView.setText((hotelInfo == null || StringUtil.emptyOrNull(hotelInfo.entranceTitle)) ? "免费领券" : hotelInfo.entranceTitle);
        giftEntryView.setTextColor(getResources().getColor(R.color.home_discovery_gift_entry_shape_color));
        setEntryArrow(giftEntryView, getResources().getDrawable(R.drawable.home_des_detail_arrow_icon));
    }
    //endregion

    //region 秒杀商品样式布局
    private void bindProductView() {
        // Depends on rootView and productLayout already being set by the calling inflate method.
        if(rootView != null) {
            // 布局时的内容填充
            productLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 打开秒杀商品
                    CtripActionLogUtil.logCode("c_discovery_inspiration_seckilling");
                    // Reached only from layouts that initView picked because productUrl was
                    // non-empty, and the URL is read at tap time from the stored info.
                    CtripH5Manager.openUrl(getContext(), hotelInfo.productUrl, null);
                }
            });

            // The timer is looked up before the name check so the field is set either way. It is
            // made visible only when start succeeds.
            productTimer = (HomeTimerView) productLayout.findViewById(R.id.hotel_product_timer);
            if (!StringUtil.emptyOrNull(hotelInfo.productName)) {
                if(productLayout != null) {
                    productLayout.setVisibility(VISIBLE);
                }
                ImageView image = (ImageView) productLayout.findViewById(R.id.hotel_product_image);
                ((TextView) productLayout.findViewById(R.id.hotel_product_name)).setText(hotelInfo.productName);
                setPriceText((TextView) productLayout.findViewById(R.id.hotel_product_price), hotelInfo.productPrice);

                // The target width is half of the screen width minus 45dp. For example, a 1080px
                // screen at density 3 gives (1080 - 135) / 2 = 472px, with 0.5993691 as the ratio.
                HomeImageSizer.resizeByRatio(image, (AppInfoUtil.getScreenWidth() - AppInfoUtil.dip2px(getContext(), 45)) / 2, 0.5993691f);
                HomeImageLoader.displayImage(hotelInfo.productImageUrl, image);

                // 倒计时周期为一天
                if(productTimer.start(hotelInfo.timerStartTime, hotelInfo.endTime - hotelInfo.beginTime, 86400000L)) {
                    productTimer.setVisibility(View.VISIBLE);
                }
            }else{
                if(productLayout != null) {
                    productLayout.setVisibility(View.GONE);
                }
            }
        }
    }
    //endregion

    //region 无秒杀商品的布局
    private void inflateNoProductView() {
        // Coupon plus gift layout, with no product tile; initView picks it only when hasCoupon is
        // true and no complete product exists.
        rootView = LayoutInflater.from(context).inflate(R.layout.home_discovery_hotel_view_3, this);

        bigCouponLayout = (LinearLayout) rootView.findViewById(R.id.homediscover_hotel_coupon_layout);
        bigCouponLayout.setBackgroundResource(R.drawable.home_discovery_hotel_2_yhq);
        bigCouponLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //酒店优惠券
                openDestinationCoupon();
            }
        });
        couponPriceView = (TextView) bigCouponLayout.findViewById(R.id.coupon_title_big);
        setCouponPriceText(hotelInfo.couponPrice);
        couponNameView = (TextView) bigCouponLayout.findViewById(R.id.coupon_subtitle_big);
        couponNameView.setText("酒店优惠券");
        couponEntryView = (TextView) bigCouponLayout.findViewById(R.id.entry_big);
        couponEntryView.setTextColor(getResources().getColor(R.color.home_discovery_coupon_entry_shape_color));
        couponEntryView.setText("立即使用");
        setEntryArrow(couponEntryView, getResources().getDrawable(R.drawable.home_discovery_hotel_arrow_orange));
        ((GradientDrawable) couponEntryView.getBackground()).setStroke(AppInfoUtil.dip2px(context, 1), getResources().getColor(R.color.home_discovery_coupon_entry_shape_color));

        // Same impression code as the layout with both product and coupon, since both show the
        // destination coupon tile.
        CtripActionLogUtil.logCode("o_discovery_inspiration_destinationhotelcoupon_show");

        giftLayout = (LinearLayout) rootView.findViewById(R.id.homediscover_hotel_gift_layout1);
        giftLayout.setBackgroundResource(R.drawable.home_discovery_hotel_2_mflq);
        giftLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //先打开领券链接，打不开时走兜底
                if (hotelInfo == null || !CtripH5Manager.openUrl(getContext(), hotelInfo.giftUrl, null)) {
                    openHotelCoupon();
                }
            }
        });
        couponTitleView = (TextView) giftLayout.findViewById(R.id.coupon_title_big);            //百元
        couponTitleView.setText((hotelInfo == null || StringUtil.emptyOrNull(hotelInfo.giftHeadTitle)) ? "百元" : hotelInfo.giftHeadTitle);

        couponSubtitleView = (TextView) giftLayout.findViewById(R.id.coupon_subtitle_big);      //品牌酒店券
        couponSubtitleView.setText((hotelInfo == null || StringUtil.emptyOrNull(hotelInfo.giftTitle)) ? "品牌酒店券" : hotelInfo.giftTitle);

        giftEntryView = (TextView) giftLayout.findViewById(R.id.entry_big);                     //免费领券
        giftEntryView.setTextColor(getResources().getColor(R.color.home_discovery_gift_entry_shape_color));
        giftEntryView.setText((hotelInfo == null || StringUtil.emptyOrNull(hotelInfo.entranceTitle)) ? "免费领券" : hotelInfo.entranceTitle);
        setEntryArrow(giftEntryView, getResources().getDrawable(R.drawable.home_des_detail_arrow_icon));
        ((GradientDrawable) giftEntryView.getBackground()).setStroke(AppInfoUtil.dip2px(context, 1), getResources().getColor(R.color.home_discovery_gift_entry_shape_color));
    }
    //endregion

    //region 无酒店优惠券的布局

    private void inflateNoCouponView() {
        // Product plus gift layout; initView picks it when a complete product exists but hasCoupon
        // is false, so no coupon texts are set.
        rootView = LayoutInflater.from(context).inflate(R.layout.home_discovery_hotel_view_2, this);

        productLayout = (LinearLayout) rootView.findViewById(R.id.hotel_product_layout2);
        bindProductView();

        // Same gift handling as the coupon-only layout, but it uses the gift view ids of this
        // layout resource.
        giftLayout = (LinearLayout) rootView.findViewById(R.id.homediscover_hotel_gift_layout2);
        giftLayout.setBackgroundResource(R.drawable.home_discovery_hotel_2_mflq);
        giftLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //先打开领券链接，打不开时走兜底
                if (hotelInfo == null || !CtripH5Manager.openUrl(getContext(), hotelInfo.giftUrl, null)) {
                    openHotelCoupon();
                }
            }
        });
        couponTitleView = (TextView) giftLayout.findViewById(R.id.coupon_title_big);          //百元
        couponTitleView.setText((hotelInfo == null || StringUtil.emptyOrNull(hotelInfo.giftHeadTitle)) ? "百元" : hotelInfo.giftHeadTitle);

        couponSubtitleView = (TextView) giftLayout.findViewById(R.id.coupon_subtitle_big);    //品牌酒店券
        couponSubtitleView.setText((hotelInfo == null || StringUtil.emptyOrNull(hotelInfo.giftTitle)) ? "品牌酒店券" : hotelInfo.giftTitle);

        giftEntryView = (TextView) giftLayout.findViewById(R.id.entry_big);                           //免费领券
        giftEntryView.setText((hotelInfo == null || StringUtil.emptyOrNull(hotelInfo.entranceTitle)) ? "免费领券" : hotelInfo.entranceTitle);
        setEntryArrow(giftEntryView, getResources().getDrawable(R.drawable.home_des_detail_arrow_icon));
        // Here a background that is not a GradientDrawable is caught and logged, leaving the entry
        // without the border instead of failing the inflate.
        try {
            ((GradientDrawable) giftEntryView.getBackground()).setStroke(AppInfoUtil.dip2px(context, 1), getResources().getColor(R.color.home_discovery_gift_entry_shape_color));
        } catch (Exception e) {
            LogUtil.e("HomeDiscoveryHotelView", "error info: " + e);
        }
    }
    //endregion


    private void setEntryArrow(TextView entry, Drawable arrow) {
        // setCompoundDrawables draws using the drawable's existing bounds, so the bounds are set
        // to its minimum size first; otherwise the arrow would have zero size.
        arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
        // Puts the arrow only on the right of the entry text.
        entry.setCompoundDrawables(null, null, arrow, null);
    }

    /**
     * Writes into couponPriceView, so the caller must assign it first. A price of zero or less
     * leaves the text from the layout untouched.
     */
    private void setCouponPriceText(int couponPrice) {
        if (couponPrice > 0) {
            String privceStr = Integer.toString(couponPrice);
            // For example, 150 gives "￥150": the sign at index 0 and the digits at 1..4, matching
            // the spans below.
            SpannableString priceText = new SpannableString("￥" + couponPrice);
            priceText.setSpan(new AbsoluteSizeSpan(AppInfoUtil.dip2px(context, 12)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The end index privceStr.length() + 1 is the full text length, because the sign takes
            // one char.
            priceText.setSpan(new AbsoluteSizeSpan(AppInfoUtil.dip2px(context, 22)), 1, privceStr.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            priceText.setSpan(new StyleSpan(Typeface.BOLD), 1, privceStr.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The color span covers both the sign and the digits.
            priceText.setSpan(new ForegroundColorSpan(Color.parseColor("#fff0c8")), 0, privceStr.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            couponPriceView.setText(priceText);
        }
    }

    /**
     * Unlike the coupon price, any value is shown, including zero as "￥0". A negative sign would
     * fall inside the larger digit span.
     */
    private void setPriceText(TextView view, int priceValue) {
        if (view != null) {
            SpannableString priceText = new SpannableString("￥" + priceValue);
            // For example, 299 gives "￥299" with length 4: the sign at 14dp and the digits 1..4 at
            // 20dp, bold.
            priceText.setSpan(new AbsoluteSizeSpan(AppInfoUtil.dip2px(getContext(), 14)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            priceText.setSpan(new AbsoluteSizeSpan(AppInfoUtil.dip2px(getContext(), 20)), 1, priceText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            priceText.setSpan(new StyleSpan(Typeface.BOLD), 1, priceText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            priceText.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7800")), 0, priceText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            view.setText(priceText);
        }
    }

}
