/*
 * Theme settings for the sub-grid: ten icons, a title colour, a background colour and the resource
 * package with its MD5.
 */
package ctrip.android.publicproduct.home.imagedownloader;

public class ThemeSubGridConfigModel {
	public String resourceUrl = "";
	public String resourceMD5 = ""; //包md5

	/**
	 * Every field defaults to "", so a field missing from the JSON reads as empty rather than
	 * null.
	 */
	public String subGridImg_1 = "";    //图标
	public String subGridImg_2 = "";
	public String subGridImg_3 = "";
	public String subGridImg_4 = "";
	public String subGridImg_5 = "";
	public String subGridImg_6 = "";
	public String subGridImg_7 = "";
	public String subGridImg_8 = "";
	public String subGridImg_9 = "";
	public String subGridImg_10 = "";
	public String titleColor = "";      //标题文字颜色
	public String subbgcolor = "";      //背景颜色
}
