/*
 * Global hot destinations block: groups that each pair a title with a list of destination sale
 * items.
 */
package ctrip.android.publicproduct.home.view.model.secondblock;

import java.util.List;

/**
 * 类说明:全球热门目的地接口解析
 */
public class HomeGlobalHotDestModel {

    public List<DestItem> mItemGroup;

    public static class DestItem {
        public String mTitle;
        public List<HomeSecondSaleItemModel> mDests;
    }

}
