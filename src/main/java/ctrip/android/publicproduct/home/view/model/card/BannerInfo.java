/*
 * Flat banner payload that BlockParser.parseBannerBlock fills from the blockData keys of the same
 * names.
 */
package ctrip.android.publicproduct.home.view.model.card;

public class BannerInfo {
	public String imgUrl;
	public String subTitle;
	public String title;
	public String blockTitle;
	public String tag;
	public boolean enable;
	public String url;
}
