/*
 * Theme settings for a scenery title: icon, "more" icon, colours and resource package.
 */
package ctrip.android.publicproduct.home.imagedownloader;

public class ThemeSceneryTitleConfigModel {
	public String resourceUrl = "";
	public String resourceMD5 = "";
	public String img; //标题上的小图标
	public String moreImg; //更多图标
	public String titleColor; //标题文字颜色
	public String numberColor;//数字部分颜色
}
