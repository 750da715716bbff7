/*
 * Immutable holder for one destination-rights block: a subtitle, an image link, a click link and a
 * list of recommended destination products, all set once through the constructor.
 */
package ctrip.android.publicproduct.home.view.model;

import java.util.Collections;
import java.util.List;

/**
 * 目的地独家权益数据
 */

public final class HomeDesUserRightsModel {
    /**
     * 数据副标题
     */
    private final String subTitle;
    /**
     * 图片链接地址
     */
    private final String imageUrl;
    /**
     * url地址
     */
    private final String url;
    /**
     * 推荐默认目的地数据列表
     */
    private final List<HomeDisProductModel> productModels;

    /**
     * Stores the list reference as given, so later changes a caller makes to that list show
     * through the getter; a null list is allowed here.
     */
    public HomeDesUserRightsModel(String subTitle, String imageUrl, String url,
                                  List<HomeDisProductModel> productModels) {
        this.subTitle = subTitle;
        this.imageUrl = imageUrl;
        this.url = url;
        this.productModels = productModels;
    }

    /**
     * 获得副标题数据
     */
    public String getSubTitle() {
        return subTitle;
    }

    /**
     * 获得图片链接地址
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * 获得点击url地址
     */
    public String getUrl() {
        return url;
    }

    /**
     * 获得目的地数据列表，为空时返回空列表
     */
    public List<HomeDisProductModel> getHomeDisProductModels() {
        // Substitutes a shared immutable empty list for null, so callers can iterate without a
        // null check but must not add to the result.
        return productModels == null ? Collections.<HomeDisProductModel>emptyList() : productModels;
    }

}
