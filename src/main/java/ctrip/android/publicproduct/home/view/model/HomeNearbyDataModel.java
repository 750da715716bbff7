/*
 * Mutable holder for one nearby point of interest, with its place, distance, price and rating
 * texts, tags and an attached map marker.
 */
package ctrip.android.publicproduct.home.view.model;

import ctrip.business.map.CtripMarker;

import java.util.ArrayList;

public class HomeNearbyDataModel {
    public static final String HOTEL = "Hotel";
    public static final String RESTAURANT = "Restaurant";
    public static final String ENTERTAINMENT = "Entertainment";
    public static final String SHOPPING = "Shopping";
    public static final String SIGHT = "Sight";
    public long id = 0;//ID
    public String name = "";//名字
    /**
     * Null until a position is set, so map code must check coord before reading latitude or
     * longitude.
     */
    public HomeNearbyCoordModel coord = null;
    public long distance = 0;//距离,单位：米
    public String feature = "";//特色
    public String price;//价格
    public String comment;//点评(ChoicenessReview)
    public String rating;//评论
    public String url = "";//跳转
    /**
     * Both tag lists start as empty lists, so they can be iterated without a null check unless
     * replaced with null.
     */
    public ArrayList<String> strongTags = new ArrayList<>();//强标
    public ArrayList<String> weakTags = new ArrayList<>();//弱标
    public String buType;//bu类型
    public String imgUrl;//图片
    public int star = 0;//酒店的星级
    public long saleVolumePerMonth = 0;//销量
    public CtripMarker marker;
    public boolean isLight = false;
}
