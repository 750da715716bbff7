package ctrip.android.publicproduct.home.view.model;

/**
 * 目的地必备word
 */
public class HomeDisNecessartModel {
    public long id = 0;//id
    public String name = "";//名字
    public String subName = "";//小标题名字
    /**
     * The default -1 lies outside the listed 0 to 4 range and marks an unset type.
     */
    public int type = -1;//标准数据类型 0：交通；1：天气；2：美食; 3：景点； 4：活动
    public String url = "";//点击跳转
}
