/*
 * Holds a sale air card's title, subtitle, image URL and jump URL, with a check that all four are
 * filled.
 */
package ctrip.android.publicproduct.home.view.model;

import android.text.TextUtils;

public class HomeSaleAirCardModel {
    public String Title;
    public String SubTitle;
    public String ImageUrl;
    public String JumpUrl;

    public HomeSaleAirCardModel() {
        Title = "";
        SubTitle = "";
        ImageUrl = "";
        JumpUrl = "";
    }

    /**
     * Returns true when any of the four fields is null or empty according to TextUtils.isEmpty.
     * Because the constructor sets empty defaults, a new instance counts as not valid until all
     * four fields are set.
     */
    public boolean isNotValid() {
        return TextUtils.isEmpty(Title)
                || TextUtils.isEmpty(SubTitle)
                || TextUtils.isEmpty(ImageUrl)
                || TextUtils.isEmpty(JumpUrl);
    }
}
