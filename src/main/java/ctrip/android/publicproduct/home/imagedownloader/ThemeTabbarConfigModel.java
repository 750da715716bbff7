/*
 * Theme settings for the tab bar: normal and highlight colours, a background image and five normal
 * plus five highlighted tab images.
 */
package ctrip.android.publicproduct.home.imagedownloader;

public class ThemeTabbarConfigModel {
	public String resourceUrl = "";
	public String resourceMD5 = "";

	/**
	 * These fields default to null, while the two resource fields default to "".
	 */
	public String normalColor;
	public String hightlightColor;
	public String tabbarevent;  //Tab点击埋点
	public String BgImg;        //背景图

	public String normalImg_1;    //5个正常态图
	public String normalImg_2;
	public String normalImg_3;
	public String normalImg_4;
	public String normalImg_5;

	public String hightlightImg_1;    //5个高亮图
	public String hightlightImg_2;
	public String hightlightImg_3;
	public String hightlightImg_4;
	public String hightlightImg_5;
}
