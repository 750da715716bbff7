package ctrip.android.publicproduct.home.view.model;

import java.util.ArrayList;

/**
 * String fields start empty; products stays null until assigned.
 */
public class AlbumAndProductType {
    public String id = "";
    public String title = "";//Theme name of album and other types
    public String imageUrl = "";//Picture of album and other types
    public String url = "";//Link to the album and other types
    public ArrayList<HomeDisProductModel> products;
}
