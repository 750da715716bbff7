/*
 * Groups a catalog name and food slogan with a mutable product list that starts empty, never null.
 */
package ctrip.android.publicproduct.home.view.model;

import java.util.ArrayList;

public class HomeDesProductsModel {
    public String mCatalogName = "";

    public ArrayList<HomeDisProductModel> mDesProducts = new ArrayList<HomeDisProductModel>();
    public String mFoodSlogan = "";
}
