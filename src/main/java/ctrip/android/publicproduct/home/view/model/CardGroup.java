/*
 * Groups product models under a title, subtitle, tag and code; the four texts start empty, but
 * items stays null until it is assigned.
 */
package ctrip.android.publicproduct.home.view.model;

import java.util.ArrayList;

public class CardGroup {
    
    public String title;
    public String subtitle;
    public String tag;
    public String code;
    public ArrayList<HomeDisProductModel> items;
    
    public CardGroup() {
        title = "";
        subtitle = "";
        tag = "";
        code = "";
    }
}
