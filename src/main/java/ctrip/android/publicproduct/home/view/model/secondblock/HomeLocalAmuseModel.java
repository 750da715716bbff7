/*
 * Fun-things block, holding a list of destination-style sale items.
 */
package ctrip.android.publicproduct.home.view.model.secondblock;

import java.util.List;

/**
 * 类说明:有什么好玩解析接口
 */
public class HomeLocalAmuseModel {
    public List<HomeSecondSaleItemModelForDes> mItemGroup;
}
