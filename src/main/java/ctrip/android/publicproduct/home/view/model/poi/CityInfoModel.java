/*
 * City data for a destination: id, name, image, province, coordinate and extras. Its strings start
 * empty rather than null, but the coordinate and extData start null.
 */
package ctrip.android.publicproduct.home.view.model.poi;

import java.util.Map;

/**
 * 类说明:城市信息
 */
public class CityInfoModel {
    public int id = 0;                //城市ID
    public String name = "";
    public String imageUrl = "";      //城市热门图片
    public String superRegionName = "";    //所属省份
    public CoordinateModel coordinateModel;
    public Map<String, String> extData;
}
