package ctrip.android.publicproduct.home.view.model;

public class HomeDisProductModel {
    /**
     * No field in this class holds these DES_ codes. The type field uses its own numbering, so
     * equal numbers in the two carry different meanings.
     */
    public static final int DES_ITEM_NORMAL = 0;//通用的地接跟目的地去玩都是一样的数据
    public static final int DES_ITEM_ALBUM = 1;//目的地去玩，游记图片
    public static final int DES_ITEM_LABEL = 2;//目的地去玩，文本，中间一条分割线
    public static final int DES_ITEM_INN = 3;//目的地去玩，目的地民宿 要changeColor
    public static final int DES_ITEM_HOTEL = 4;//目的地去玩，全球购。热销爆款
    public static final int DES_SPECIAL_SALE=5;//目的地去玩，特价优惠
    public static final int DES_HOTEL_COUPON=6;//目的地去玩，酒店优惠券
    public static final int DES_FOOD_ALBUM=7;//目的地去玩，美食游记
    public static final int DES_LOCAL_GUIDE_ALBUM=8;//目的地去玩，本地导游游记

    public boolean isPredeparture;//是否为出发前看
    public boolean isDestination;//是否目的地
    public String recommendReasonID;//推荐理由Id  ,点击跳转出去的游记或海岛专列需要
    public long id = 0;//用于跳转
    /**
     * -1 is the unset default and matches none of the listed values.
     */
    public int type = -1;//标准数据类型 18：文章，2：自由行，3：邮轮，4：跟团，5：酒店，6：机票，7：签证，10：交通用车
    public String sbu = "";//用户跟踪sbu 目前在周末去有用
    public String name = "";//名字
    public String subName = "";//需要的情况下使用, 小标题名字
    public String extInfo = "";//扩展信息  目前在机票 会是市场价
    public String description = "";//描述  ，如： 适合7-9月  最佳旅行季节、共43篇故事、98人估值已建军等
    public int zoneId = 0;//88 cruise, 86 homestay, 85 Travel, 87 hotel
    public String zoneName = "";

    public int price = 0;//价格
    public String imageUrl = "";//图片地址
    public String subImageUrl = "";//目的地相关游记出图
    public String linkUrl = "";//跳转链接
    public String rating = "";//需要的情况下使用,评价
    public String categories = "";//需要的情况下使用,品类
    public String stars = "";//需要的情况下使用,星级
    public String level = "";//等级 --- destinationID
    /**
     * score is a double so that fractional ratings survive, while price stays an int.
     */
    public double score = 0;//评分，跟团支持小数

    public int minTravelDays = 0;//最少几天
    public int maxTravelDays = 0;//最多几天
    public int travelNum = 0;//出行人数
    public String specialInfo = "";//需要的情况下使用,特色
    public String favoriteID = "";//favoriteId
    public String cityName = "";//城市名字
    public int cityID = 0;//城市ID
    public String recommendReason = "";//推荐理由
    /**
     * The three times are raw longs. This class never compares them or converts their unit.
     */
    public long startTime = 0;//开始时间
    public long endTime = 0;//结束时间
    public long currentTime = 0;//当前时间
    public String status = "";//抢购状态信息
    public String hotelZone = "";//酒店位置区域
    public int saleCityID = 0;//出发地或者城市Id
    public String keyWord = "";//份额专区下的关键字
    public String subTitle = "";//份额专区下的副标题
    public String tag = "";//份额专区下的标签
    public int districtID = 0;//城市Id
    public String couponType = "";//优惠券类型信息
}
