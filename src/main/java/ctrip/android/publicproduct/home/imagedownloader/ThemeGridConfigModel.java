/*
 * Theme settings for the main grid, deserialized from JSON by
 * HomeConfigLoader.getHomeGridConfigModel. Strings default to "" so that fields the JSON leaves
 * out read as empty rather than null. startLoadGridConfigUrl preloads only grid images 1 to 6, the
 * rounded background, the two floats and the city selector image.
 */
package ctrip.android.publicproduct.home.imagedownloader;

public class ThemeGridConfigModel {
	public String mainGridImg_1 = "";     //第一个
	public String mainGridImg_2 = "";     //第二个
	public String mainGridImg_3 = "";     //第三个
	public String mainGridImg_4 = "";     //第四个
	public String mainGridImg_5 = "";     //第五个
	public String mainGridImg_6 = "";     //第六个
	public String mainGridImg_7 = "";     //第七个
	public String mainGridImg_8 = "";     //第八个
	public String mainGridImg_9 = "";     //第九个
	public String mainGridImg_10 = "";    //第十个
	public String mainGridImg_11 = "";     //第十一个
	public String mainGridImg_12 = "";     //第十二个
	public String mainGridImg_13 = "";     //第十三个
	public String mainGridImg_14 = "";     //第十四个
	public String mainGridImg_15 = "";     //第十五个
	public String mainGridImg_16 = "";     //第十六个
	public String mainGridImg_17 = "";     //第十七个
	public String package_b_color = "";    //背景颜色

	/**
	 * Resource package URL and its MD5, kept as a pair.
	 */
	public String resourceUrl = "";       //package
	public String resourceMD5 = "";

	public String roundCornerImg = "";    // 圆角背景图（HomePage背景图）
	public String homeLeftFloatImg = "";  //左侧浮窗
	public String homeRightFloatImg = ""; //右侧浮窗

	/**
	 * Each colour array defaults to five empty strings.
	 */
	public String[] mainGridColor1 = {"", "", "", "", ""}; //主背景色1
	public String[] mainGridColor2 = {"", "", "", "", ""}; //主背景色2
	public String[] mainGridColor3 = {"", "", "", "", ""}; //主背景色3
	public String mainDividingLineColor = "";       // 内分割线颜色
	public String homeBgColor = "";                 //加大首页背景颜色，通栏的颜色
	public String citySelectorTitleColor = "";      //城市选择器图下标题文字颜色
	public String citySelectorCityColor = "";       //城市选择器当前城市名称颜色
	public String citySelectorImg = "";             //城市选择器背景图

}
