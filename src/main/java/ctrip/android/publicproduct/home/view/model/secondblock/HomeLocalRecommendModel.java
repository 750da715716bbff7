/*
 * Local recommendation block, holding a list of destination-style sale items.
 */
package ctrip.android.publicproduct.home.view.model.secondblock;

import java.util.List;

/**
 * 类说明:好玩到无可救药接口解析
 */
public class HomeLocalRecommendModel {
    public List<HomeSecondSaleItemModelForDes> mItemGroup;
}
