/*
 * The area a client queries for POIs, given by two corner coordinates that are fixed at
 * construction and not checked for null.
 */
package ctrip.android.publicproduct.home.view.model.poi;

/**
 * 类说明:客户端查询的POI列表的区域
 */
public class MapAreaModel {

    private final CoordinateModel from;          /*起点*/
    private final CoordinateModel to;          /*终点*/


    public MapAreaModel(CoordinateModel from, CoordinateModel to) {
        this.from = from;
        this.to = to;
    }


    public CoordinateModel getFrom() {
        return from;
    }


    public CoordinateModel getTo() {
        return to;
    }


}
