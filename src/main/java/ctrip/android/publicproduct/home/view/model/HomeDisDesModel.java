package ctrip.android.publicproduct.home.view.model;

/**
 * 首页 发现 目的地产品实体
 */
public class HomeDisDesModel {
    /**
     * String fields start as empty strings rather than null. The ID fields without an initializer
     * start at 0.
     */
    public String title = "";//目的地名称
    public String subtitle = "";//副标题
    public int cityStatus = 0;//是否购买了导游 0是没买，1是已经购买了
    public long cityID;//目的地的ID
    public String cityName = "";//城市名字
    public String provinceName = "";//省份名字
    public String countryName = "";//国家名字
    public String recID = "";//推荐Id
    public String imageUrl = "";//图片地址
    public int provinceID;//省份id
    public int countryID;//国家ID
    public String month = "";//推荐的月份
    public String RecommendReason = "";//推送理由
    public int districtId = 0;
    public int itemType = 0;//item类型
    public String slogan = "";//标语
    public long albumID = 0;//用于点击游记去玩，去拍跳转用的id
    public String albumName = "";//用于点击游记去玩，去拍跳转用的标题  目前是目的地名称，用于埋点
}
