/*
 * Holds the data shared by the home-page tip cards: business and tip types, a key, recommendation
 * and action lists, and the headline texts and link shown with a card. HomeOrderTipsModel extends
 * it with order fields. HomeOrderTipsResponseModel copies a group headline and link into
 * cardHeadline and cardHeadlineLink before it hands cards out. RecommendItem and ActionItem are
 * nested holders for a card's entries. isLocationCard tells location cards apart by their runtime
 * class.
 */
package ctrip.android.publicproduct.home.view.model;

import ctrip.business.CtripBusinessBean;

import java.util.ArrayList;
import java.util.List;

public class HomeOrderTipsCardBaseModel {
    public static final String TYPR_FLIGHTDOMESTIC="FlightDomestic";
    public static final String TYPR_FLIGHTINTERNATIONAL="FlightInternational";
    public static final String TYPR_HOTELDOMESTIC="HotelDomestic";
    public static final String TYPR_HOTELINTERNATIONAL="HotelInternational";
    public static final String TYPR_TRAIN="Train";
    public static final String LOCATIONTIP="ScenicSpot";
    public static final String TYPR_BUS="Bus";
    public static final String TYPR_ACTIVITY="Activity";
    public static final String TYPR_CAR="Car";
    public static final String TYPR_PIAO="Piao";
    private String bizType;
    private String tipType;
    private String unionKey;
    private List<RecommendItem> recommendItems;
    private List<ActionItem> actionItems;
    /**
     * Kept separate from actionItems; its setter stores whatever list it is given, and no merging
     * is done in this class. Because it is typed as ArrayList rather than List, callers must pass
     * an ArrayList.
     */
    private ArrayList<ActionItem> mergedActions;
    /**
     * cardHeadline and cardHeadlineLink are the headline and link of the group a card belongs to.
     * They stay null until something sets them, such as
     * HomeOrderTipsResponseModel.getAllResponseCards, which stamps them onto each card it returns.
     */
    private String cardHeadline;
    private String cardHeadlineLink;
    /**
     * The card's own title. HomeOrderTipsModel overrides getHeadline and setHeadline to use a
     * field of its own, so for that subclass this field stays null.
     */
    private String headline;//卡片的标题
    private String orderTitle;
    public HomeOrderTipsCardBaseModel() {
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getTipType() {
        return tipType;
    }

    public void setTipType(String tipType) {
        this.tipType = tipType;
    }

    public String getUnionKey() {
        return unionKey;
    }

    public void setUnionKey(String unionKey) {
        this.unionKey = unionKey;
    }

    public List<RecommendItem> getRecommendItems() {
        return recommendItems;
    }

    public void setRecommendItems(List<RecommendItem> recommendItems) {
        this.recommendItems = recommendItems;
    }

    public List<ActionItem> getActionItems() {
        return actionItems;
    }

    public void setActionItems(List<ActionItem> actionItems) {
        this.actionItems = actionItems;
    }

    public ArrayList<ActionItem> getMergedActions() {
        return mergedActions;
    }

    public void setMergedActions(ArrayList<ActionItem> mergedActions) {
        this.mergedActions = mergedActions;
    }

    public String getCardHeadline() {
        return cardHeadline;
    }

    public void setCardHeadline(String cardHeadline) {
        this.cardHeadline = cardHeadline;
    }

    public String getCardHeadlineLink() {
        return cardHeadlineLink;
    }

    public void setCardHeadlineLink(String cardHeadlineLink) {
        this.cardHeadlineLink = cardHeadlineLink;
    }

    /**
     * Decided by the runtime class, not by bizType or tipType. It is true only for
     * HomeOrderLocationTipModel.LocationModel or its subclasses, and a plain
     * HomeOrderTipsCardBaseModel instance gives false.
     */
    public boolean isLocationCard(){return this instanceof HomeOrderLocationTipModel.LocationModel;}

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    /**
     * Plain holder for one recommended entry: an icon, a title and subtitle, a type, an action
     * code, a name and a link. All fields start null, and nothing here validates them.
     */
    public static class RecommendItem{
        private String icon;
        private String title;
        private String subtitle;
        private String type;
        private String actionCode;
        private String name;
        private String link;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getActionCode() {
            return actionCode;
        }

        public void setActionCode(String actionCode) {
            this.actionCode = actionCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    /**
     * One action on a card. Unlike RecommendItem, it extends the imported business bean base class
     * and adds an int rank, which is 0 when it is never set.
     */
    public static class ActionItem extends CtripBusinessBean {
        private String type;
        private String actionCode;
        private String name;
        private String link;
        private int rank;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getActionCode() {
            return actionCode;
        }

        public void setActionCode(String actionCode) {
            this.actionCode = actionCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }
    }

}
