/*
 * Holds a titled section of product models with a link for more; the texts start empty and items
 * starts as an empty list.
 */
package ctrip.android.publicproduct.home.view.model;

import java.util.ArrayList;

public class SectionInfo {
    
    public String title;
    public String moreUrl;
    public ArrayList<HomeDisProductModel> items;
    
    public SectionInfo() {
        title = "";
        items = new ArrayList();
        moreUrl = "";
    }
}
