/*
 * Food, stay and transport block, holding destination-style sale items.
 */
package ctrip.android.publicproduct.home.view.model.secondblock;

import java.util.List;

/**
 * 类说明:美食 住 行接口解析
 */
public class HomeLocalToolsModel {
    public List<HomeSecondSaleItemModelForDes> mItemGroup;
}
