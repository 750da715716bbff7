/*
 * Plain guide entry with public title, subtitle, link, image, id and type fields, defaulting to ""
 * or 0.
 */
package ctrip.android.publicproduct.home.view.model;

public class HomeDesGuideModel {

    public String title = "";
    public String subTitle = "";
    public String linkUrl = "";
    public String imageUrl = "";
    public long id = 0;
    public String type = "";
}
