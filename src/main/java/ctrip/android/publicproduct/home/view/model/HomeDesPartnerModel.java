/*
 * Plain partner entry with public profile, time, link, image and id fields, defaulting to "" or 0.
 */
package ctrip.android.publicproduct.home.view.model;

public class HomeDesPartnerModel {
	public String nickName = "";
	public String age = "";
	public String gender = "";
	public int interests = 0;
	public String time = "";
	public String linkUrl = "";
	public String imageUrl = "";
	public long id = 0;
}
