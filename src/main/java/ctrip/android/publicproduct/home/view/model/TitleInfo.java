/*
 * Holds a title, a styled SpannableString form of it, a subtitle and a price text. The constructor
 * sets each to empty text, including an empty SpannableString for the styled title.
 */
package ctrip.android.publicproduct.home.view.model;

import android.text.SpannableString;

public class TitleInfo {
    
    private String title;
    private String subtitle;
    private String price;
    private SpannableString spannedTitle;
    
    public TitleInfo() {
        title = "";
        spannedTitle = new SpannableString("");
        subtitle = "";
        price = "";
    }

    public String getTitle() {
        return title;
    }

    public SpannableString getSpannedTitle() {
        return spannedTitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPrice() {
        return price;
    }
}
