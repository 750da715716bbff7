/*
 * Holds one home-page block, filled in by calling code through setters. A block has a type string,
 * a title, a "more" link and label, and a log string. It also carries whichever nested payload it
 * needs: a main item, a card list, a sale layout, two super-discount cards or a hot-activity card.
 * Most getters return fields as stored. The exceptions are getType and getItemType, which
 * lowercase their value, getHomeSceneryCardModels, which swaps null for an empty list, and
 * getMoreText, which supplies a default label. Nothing ties the payload fields to the type, so
 * callers decide which ones are filled.
 */
package ctrip.android.publicproduct.home.view.model;

import ctrip.foundation.util.StringUtil;

import java.util.Collections;
import java.util.List;

public class HomeSceneryBlockModel {

    /**
     * Item-type values "a" and "b". getItemType lowercases the stored value before returning it,
     * so a stored "A" reads back as "a".
     */
    public static final String ITEM_TYPE_A = "a";

    public static final String ITEM_TYPE_B = "b";

    /**
     * Block-type strings. getType returns the stored type lowercased, so a stored "Picture" reads
     * back as "picture".
     */
    public static final String TYPE_COMM = "communication";

    public static final String TYPE_LOAF = "loaf";

    public static final String TYPE_RANK = "rank";

    public static final String TYPE_TEXT = "text";

    public static final String TYPE_PIC = "picture";

    public static final String TYPE_SELL = "coupon";

    public static final String TYPE_TRAVEL = "travel";

    public static final String TYPE_SCROLL = "tab";

    public static final String TYPE_HORI = "scroll";

    public static final String TYPE_ACTIVITY = "activity";

    public static final String TYPE_TOUR_SERVICE = "tourService";

    public static final String TYPE_TOUR_GUIDE = "tourGuidInfo";

    public static final String TYPE_PICTXT = "pictxt";

    public static final String TYPE_SUPER_DISCOUNT = "super_discount";

    public static final String TYPE_MULTI_SELL = "hp_up_insert_activity";

    public static final String TYPE_PRIVILEGE = "privilege";

    public static final String TYPE_HOT_ACTIVITY = "hot_activity";

    /**
     * Further key and type strings; none of them is read inside this class.
     */
    public static final String KEY_APP_HP_SS_MEMBER = "app_hp_ss_member";

    public static final String KEY_APP_HP_SS_SALE = "app_hp_ss_sale";

    public static final String TYPE_WEATHER = "app_hp_ss_weather";

    private String mTitle = null;

    private String mType = null;

    private String mMoreUrl = null;

    private String mMoreText = null;

    /**
     * The nested payload fields below all start null and stay null until their setters run. Every
     * getter except getHomeSceneryCardModels returns them unchanged, so callers must check for
     * null themselves.
     */
    private HomeSceneryMainItemModel mHomeSceneryMainItemModel = null;

    private HomeSceneryCardModel mSuperDiscountMainModel = null;

    private HomeSceneryCardModel mSuperDiscountSecondModel = null;

    private List<HomeSceneryCardModel> mHomeSceneryCardModels = null;

    private HomeSaleLayoutModel mHomeSaleLayoutModel = null;
    private String extension = null;
    private String itemType = null;

    private String key = null;

    private HomeSceneryCardModel mHotActivityModel = null;

    private String mLogData = null;

    public void setType(String type) {
        this.mType = type;
    }

    public void setMoreUrl(String url) {
        this.mMoreUrl = url;
    }

    public void setMoreText(String text) {
        this.mMoreText = text;
    }

    public void setHomeSceneryCardModels(List<HomeSceneryCardModel> cardModels) {
        this.mHomeSceneryCardModels = cardModels;
    }

    public void setHomeSaleLayoutModel(HomeSaleLayoutModel saleLayoutModel) {
        this.mHomeSaleLayoutModel = saleLayoutModel;
    }

    public void setHomeSceneryMainItemModel(HomeSceneryMainItemModel homeSceneryMainItemModel) {
        this.mHomeSceneryMainItemModel = homeSceneryMainItemModel;
    }

    public void setItemType(String type) {
        this.itemType = type;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }


    /**
     * Requires setItemType to have stored a non-null value first; otherwise toLowerCase throws
     * NullPointerException. The lowercasing follows the default locale.
     */
    public String getItemType() {
        return itemType.toLowerCase();
    }

    public String getExtension() {
        return extension;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Same precondition as getItemType: setType must have stored a non-null value, or this throws
     * NullPointerException.
     */
    public String getType() {
        return mType.toLowerCase();
    }

    public String getMoreUrl() {
        return mMoreUrl;
    }



    public void setTitle(String title) {
        this.mTitle = title;
    }


    public void setLogData(String logData) {
        this.mLogData = logData;
    }

    /**
     * Returns an empty immutable list when no cards were set, so callers can loop over the result
     * without a null check. Adding to that empty list throws UnsupportedOperationException. A
     * non-null list is returned as the same instance, so changes made through it reach this model.
     */
    public List<HomeSceneryCardModel> getHomeSceneryCardModels() {
        return mHomeSceneryCardModels == null ? Collections.emptyList() :
                mHomeSceneryCardModels;
    }

    public HomeSceneryMainItemModel getHomeSceneryMainItemModel() {
        return mHomeSceneryMainItemModel;
    }

    public HomeSceneryCardModel getHomeScenerySuperDiscountMainModel() {
        return mSuperDiscountMainModel;
    }

    public void setHomeScenerySuperDiscountMainModel(HomeSceneryCardModel superDiscountMainModel) {
        this.mSuperDiscountMainModel = superDiscountMainModel;
    }

    public HomeSceneryCardModel getHomeScenerySuperDiscountSecondModel() {
        return mSuperDiscountSecondModel;
    }

    public void setHomeScenerySuperDiscountSecondModel(HomeSceneryCardModel superDiscountSecondModel) {
        this.mSuperDiscountSecondModel = superDiscountSecondModel;
    }

    public HomeSceneryCardModel getHomeSceneryHotActivityModel() {
        return mHotActivityModel;
    }

    public void setHomeSceneryHotActivityModel(HomeSceneryCardModel mHotActivityModel) {
        this.mHotActivityModel = mHotActivityModel;
    }

    public String getLogData() {
        return mLogData;
    }

    public String getMoreText() {
        // Whenever StringUtil.isEmpty flags the stored text, the fixed label "更多" is returned in
        // its place.
        return StringUtil.isEmpty(mMoreText) ? "更多" : mMoreText;
    }

    public HomeSaleLayoutModel getHomeSaleLayoutModel() {

        return mHomeSaleLayoutModel;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        // Prints only the title, type, more-link fields, main item, card list, sale layout and log
        // data. It leaves out extension, itemType, key and the super-discount and hot-activity
        // cards.
        return "HomeSceneryBlockModel{" +
                "mTitle='" + mTitle + '\'' +
                ", mType='" + mType + '\'' +
                ", mMoreUrl='" + mMoreUrl + '\'' +
                ", mMoreText='" + mMoreText + '\'' +
                ", mHomeSceneryMainItemModel=" + mHomeSceneryMainItemModel +
                ", mHomeSceneryCardModels=" + mHomeSceneryCardModels +
                ", mHomeSaleLayoutModel=" + mHomeSaleLayoutModel +
                ", mLogData='" + mLogData + '\'' +
                '}';
    }
}
