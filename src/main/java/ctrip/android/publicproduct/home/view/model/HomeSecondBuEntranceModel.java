/*
 * Plain holder of four public string fields, with no logic.
 */
package ctrip.android.publicproduct.home.view.model;

public class HomeSecondBuEntranceModel {
    public String mainTitle;
    public String SubTitle;
    public String linkUrl;
    public String imageUrl;
}
