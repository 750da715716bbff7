/*
 * Mutable holder for the order location tip section: a headline, a headline link and a list of
 * LocationModel cards, each card also inheriting the fields of HomeOrderTipsCardBaseModel.
 * getSingleTag reduces a card's tag list to one label for display.
 */
package ctrip.android.publicproduct.home.view.model;

import java.util.List;

/**
 * 定位服务实体类
 */
public class HomeOrderLocationTipModel {

    private String headline;        //订单位置提醒头头文字
    private String headlineLink;    //订单位置提醒标题跳转链接
    /**
     * Null until set; the getter returns this list as stored, so an empty section can show up as
     * either null or an empty list.
     */
    private List<LocationModel> locationTips;//订单位置数据列表


    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getHeadlineLink() {
        return headlineLink;
    }

    public void setHeadlineLink(String headlineLink) {
        this.headlineLink = headlineLink;
    }

    public List<LocationModel> getLocationTips() {
        return locationTips;
    }

    public void setLocationTips(List<LocationModel> locationTips) {
        this.locationTips = locationTips;
    }


    /**
     * Static nested class, so cards can be created without an outer instance; it adds product,
     * image, usage and tag fields to the base card.
     */
    public static class LocationModel extends HomeOrderTipsCardBaseModel {

        private String title;                   //卡片区标题
        private String titleLink;               //卡片区H5链接
        private String imgUrl;                  //图片链接
        private String usageTimeDescription;    //使用时间描述
        /**
         * Quantity is text, so any counting or formatting is done by the code that fills or shows
         * it.
         */
        private String quantity;                //数量
        /**
         * The list reference is stored as given; getSingleTag reads only its first element.
         */
        private List<String> tags;              //标签文案
        private String eName;                   //电子码
        private String id;                      //产品ID

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleLink() {
            return titleLink;
        }

        public void setTitleLink(String titleLink) {
            this.titleLink = titleLink;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getUsageTimeDescription() {
            return usageTimeDescription;
        }

        public void setUsageTimeDescription(String usageTimeDescription) {
            this.usageTimeDescription = usageTimeDescription;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        /**
         * Returns the first tag only, or null for a null or empty list; for tags ["A", "B"] it
         * returns "A" and drops "B".
         */
        public String getSingleTag() {
            return tags == null || tags.size() == 0 ? null : tags.get(0);
        }

        public String getEName() {
            return eName;
        }

        public void setEName(String ename) {
            this.eName = ename;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
