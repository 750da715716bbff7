/*
 * Nearby trip block: destination-style sale items plus a "more" link.
 */
package ctrip.android.publicproduct.home.view.model.secondblock;

import java.util.List;

/**
 * 类说明:开启你的周边之旅的接口解析model
 */
public class HomeLocalNearbyModel {
    public List<HomeSecondSaleItemModelForDes> mItemGroup;
    public String mMoreUrl;
}
