/*
 * Holds the "second" block of an on-sale feed item: a corner title, an image and a list of
 * ItemModel route entries with cities, price, jump url and an Ext. getItems returns an immutable
 * empty list instead of null when nothing was set.
 */
package ctrip.android.publicproduct.home.view.model;

import java.util.Collections;
import java.util.List;

public class FlowOnSaleSecondModel {

    public String cornertitle;

    public String fittedimage;

    private List<ItemModel> items;


    public List<ItemModel> getItems() {
        return items == null ? Collections.<ItemModel>emptyList() : items;
    }

    public void setItems(List<ItemModel> items) {
        this.items = items;
    }


    public static class ItemModel {

        public String tag;

        public String dcity;

        public String price;

        public String acity;

        public String roundtrip;

        public String businesscode;

        public FlowItemModel.Ext ext;

        public String jumpurl;


    }


}
