/*
 * Generic wrapper pairing one block's title with block data of any type T.
 */
package ctrip.android.publicproduct.home.view.model.secondblock;

/**
 * 类说明:appHpSs接口解析
 */
public class HomeAppHpSsModel<T> {

    public T mBlockData;     //不同模块数据模型，可以是多个，也可以是一个
    public String mBlockTitle;       //模块标题
}
