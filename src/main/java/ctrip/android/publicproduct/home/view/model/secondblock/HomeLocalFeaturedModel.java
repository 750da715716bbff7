/*
 * Local featured block, holding a list of destination-style sale items.
 */
package ctrip.android.publicproduct.home.view.model.secondblock;

import java.util.List;

/**
 * 类说明:本地精选接口解析
 */
public class HomeLocalFeaturedModel {
    public List<HomeSecondSaleItemModelForDes> mItemGroup;
}
