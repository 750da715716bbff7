/*
 * Theme settings for the local section: seven icon images, a background colour and a resource
 * package with its MD5.
 */
package ctrip.android.publicproduct.home.imagedownloader;

public class ThemeLocalConfigModel {
	public String resourceUrl = "";
	public String resourceMD5 = "";
	/**
	 * The image and colour fields default to null, unlike the two resource fields.
	 */
	public String localGridImg_1; //7个图标
	public String localGridImg_2;
	public String localGridImg_3;
	public String localGridImg_4;
	public String localGridImg_5;
	public String localGridImg_6;
	public String localGridImg_7;
	public String localGridBgColor; //背景色
}
