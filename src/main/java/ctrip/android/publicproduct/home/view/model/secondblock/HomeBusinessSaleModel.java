/*
 * Business travel block: a "more" link plus its list of sale items.
 */
package ctrip.android.publicproduct.home.view.model.secondblock;

import java.util.List;

/**
 * 类说明:商旅接口解析
 */
public class HomeBusinessSaleModel {
    public String mMoreUrl;
    public List<HomeSecondSaleItemModel> mItem;
}
