package ctrip.android.publicproduct.home.view.utils;

/**
 * 首页特惠推荐位数据，按推荐位序号存放
 */
public class HomeRecommendData {

    public static final int SLOT_COUNT = 4;

    public static String[] brandNames = new String[SLOT_COUNT];
    public static String[] promoTitles = new String[SLOT_COUNT];
    public static String[] imageUrls = new String[SLOT_COUNT];
    public static String[] bannerUrls = new String[SLOT_COUNT];
}
