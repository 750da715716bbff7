/*
 * Holds the "main" block of an on-sale feed item as a list of ItemModel entries, each carrying
 * display strings, begin/end/current times as raw strings and an Ext block. getItems never returns
 * null: when nothing was set it hands back an immutable empty list.
 */
package ctrip.android.publicproduct.home.view.model;

import java.util.Collections;
import java.util.List;

public class FlowOnSaleMainModel {

    private List<ItemModel> items;

    public List<ItemModel> getItems() {
        // The empty list returned here cannot be modified; replace the contents through setItems
        // instead.
        return items == null ? Collections.<ItemModel>emptyList() : items;
    }

    public void setItems(List<ItemModel> items) {
        this.items = items;
    }


    public static class ItemModel {

        public String fittedimage;
        public String title;
        public String id;
        public String price;
        public String cornertitle;
        public String producttype;
        public String jumpurl;
        public String tag;
        public String currenttime;
        public String begintime;
        public String endtime;
        public String businesscode;
        public FlowItemModel.Ext ext;


    }


}
