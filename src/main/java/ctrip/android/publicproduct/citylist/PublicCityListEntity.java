/*
 * Serializable settings that describe the city list page: the top layout kind, the title and
 * search hint, the left, middle and right tab labels, and which tab is selected. It also carries
 * flags for the GPS tip, service mode, departure city and ticket page. Most setters return this
 * for chaining. The middle-text, middle-tab, business-type, depart and ticket-page setters return
 * void, so a chain must end before any of them is called.
 */
package ctrip.android.publicproduct.citylist;

import java.io.Serializable;

public class PublicCityListEntity implements Serializable {
    /**
     * Tab selection codes for mTabType; the four values are distinct, and TAB_SELECT_NONE is the
     * constructor default.
     */
    public static final int TAB_SELECT_LEFT = 8193;
    public static final int TAB_SELECT_MIDDLE = 8196;
    public static final int TAB_SELECT_NONE = 8195;
    public static final int TAB_SELECT_RIGHT = 8194;
    /**
     * Top layout codes for mTopLayoutType; TOP_LAYOUT_ALL is the constructor default.
     */
    public static final int TOP_LAYOUT_ALL = 4099;
    public static final int TOP_LAYOUT_SEARCH = 4097;
    public static final int TOP_LAYOUT_SWITCH = 4098;
    /**
     * Declared explicitly, so Java serialization uses this id instead of computing one from the
     * class shape.
     */
    private static final long serialVersionUID = 5952439741595150915L;

    /**
     * Holds one of the TOP_LAYOUT_* codes by convention, though the setter accepts any int.
     */
    private int mTopLayoutType;
    private String mTitle;
    private String mSearchHint;
    /**
     * When true, HomeCityListFragment skips building the top layout in onCreateView and skips
     * reloading in onResume; prepareDataForService does both instead.
     */
    private boolean mHasService;
    private String mLeftText;
    private String mRightText;
    private String mMiddleText;
    private boolean mShowMiddleTab;
    /**
     * Holds one of the TAB_SELECT_* codes by convention; nothing here checks it.
     */
    private int mTabType;
    private int mBusinessType;
    private boolean mShowGpsTipText;
    private boolean mIsDepart;
    private boolean mIsTicketPage;

    public PublicCityListEntity() {
        // Strings start empty rather than
        // null. Service, depart and ticket flags start false and business type starts at 0.
        this.mTopLayoutType = TOP_LAYOUT_ALL;
        this.mTitle = "";
        this.mSearchHint = "";
        this.mLeftText = "";
        this.mRightText = "";
        this.mMiddleText = "";
        this.mTabType = TAB_SELECT_NONE;
        this.mShowGpsTipText = false;
        this.mShowMiddleTab = false;
    }

    public int getmTopLayoutType() {
        return this.mTopLayoutType;
    }

    public PublicCityListEntity setmTopLayoutType(int topLayoutType) {
        this.mTopLayoutType = topLayoutType;
        return this;
    }

    public String getmTitle() {
        return this.mTitle;
    }

    /**
     * The string setters store the given reference as is, so passing null replaces the
     * empty-string default, and the matching getter then returns null.
     */
    public PublicCityListEntity setmTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public String getmSearchHint() {
        return this.mSearchHint;
    }

    public PublicCityListEntity setmSearchHint(String searchHint) {
        this.mSearchHint = searchHint;
        return this;
    }

    public String getmLeftText() {
        return this.mLeftText;
    }

    public PublicCityListEntity setmLeftText(String leftText) {
        this.mLeftText = leftText;
        return this;
    }

    public String getmRightText() {
        return this.mRightText;
    }

    public PublicCityListEntity setmRightText(String rightText) {
        this.mRightText = rightText;
        return this;
    }

    public int getmTabType() {
        return this.mTabType;
    }

    public PublicCityListEntity setmTabType(int tabType) {
        this.mTabType = tabType;
        return this;
    }

    public boolean ismShowGpsTipText() {
        return this.mShowGpsTipText;
    }

    public PublicCityListEntity setmShowGpsTipText(boolean showGpsTipText) {
        this.mShowGpsTipText = showGpsTipText;
        return this;
    }

    public boolean ismHasService() {
        return this.mHasService;
    }

    public PublicCityListEntity setmHasService(boolean hasService) {
        this.mHasService = hasService;
        return this;
    }

    /**
     * Returns void, unlike the setters above, so it cannot sit in the middle of a chain.
     */
    public void setmMiddleText(String middleText) {
        this.mMiddleText = middleText;
    }

    public String getmMiddleText() {
        return this.mMiddleText;
    }

    /**
     * Kept separate from mMiddleText, so a middle label can be set while the middle tab stays
     * hidden, which is the default.
     */
    public void setmShowMiddleTab(boolean showMiddleTab) {
        this.mShowMiddleTab = showMiddleTab;
    }

    public boolean ismShowMiddleTab() {
        return this.mShowMiddleTab;
    }

    public void setmBusinessType(int businessType) {
        this.mBusinessType = businessType;
    }

    public int getmBusinessType() {
        return this.mBusinessType;
    }

    public void setmIsDepart(boolean isDepart) {
        this.mIsDepart = isDepart;
    }

    public boolean ismIsDepart() {
        return this.mIsDepart;
    }

    public boolean ismIsTicketPage() {
        return this.mIsTicketPage;
    }

    public void setmIsTicketPage(boolean isTicketPage) {
        this.mIsTicketPage = isTicketPage;
    }
}
