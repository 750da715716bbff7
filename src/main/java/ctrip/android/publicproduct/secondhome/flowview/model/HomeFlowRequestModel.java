/*
 * Request parameters for loading flow data: paging, city and user location, coordinates, and a
 * success flag. The defaults are page size 10, client version "A" and requestSuccess false.
 */
package ctrip.android.publicproduct.secondhome.flowview.model;

public class HomeFlowRequestModel {
    /**
     * 分页参数
     */
    public int pageIndex;
    public int pageSize = 10;

    /* 城市相关*/
    public int cityId;
    public int usrGeoId;
    public int usrGeoType;

    /**
     * 流量相关
     */
    public String clientABtVersion = "A";
    public String cascadeType;
    public double latitude;
    public double longitude;
    public String coordinateType;
    public boolean requestSuccess = false;              // 请求是否成功
}
