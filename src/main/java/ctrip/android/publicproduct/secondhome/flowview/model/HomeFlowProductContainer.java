/*
 * Plain data holder for a home feed product list, with public fields for product models,
 * per-category counts, a cascade type, a more URL and category and cuisine info.
 */
package ctrip.android.publicproduct.secondhome.flowview.model;

import java.util.ArrayList;

public class HomeFlowProductContainer {

    /**
     * Category codes 1 through 5; this class never reads them itself.
     */
    public static final int sightCategory = 1;
    public static final int oneDayTourCategory = 2;
    public static final int restaurantCategory = 3;
    public static final int shoppingCategory = 4;
    public static final int mixCategory = 5;

    /**
     * Not initialized here, so it stays null until a caller assigns a list.
     */
    public ArrayList<HomeFlowProductModel> homeFlowProductModels;

    public int sightCount;
    public int oneDayTourCount;
    public int restaurantCount;
    public int shoppingCount;
    public int mixCount;

    public int cascadeType;

    public String moreUrl;

    public HomeFlowCategoryInfoModel categoryInfoModel;
    public HomeFlowCuisineInfoModel cuisineInfoModel;

}
