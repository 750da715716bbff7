/*
 * Groups a title and footer with lists of package items, ads and booking infos. PackageItem is a
 * static nested class that holds one package's texts, stock and sold counts, rating, price and
 * distance.
 */
package ctrip.android.publicproduct.home.view.model;

import java.util.ArrayList;

public class PackageList {
    
    public static class PackageItem {
        
        public String code;
        public String name;
        public String subtitle;
        public String tag;
        public String imageUrl;
        public int stock;
        public int sold;
        public double rating;
        public double price;
        public double distance;
        public String detailUrl;
        public String cityName;
        
        /**
         * Sets all twelve fields: texts to empty text and numbers to zero.
         */
        public PackageItem() {
            code = "";
            name = "";
            subtitle = "";
            imageUrl = "";
            price = 0.0;
            tag = "";
            detailUrl = "";
            cityName = "";
            sold = 0;
            stock = 0;
            rating = 0.0;
            distance = 0.0;
        }
    }
    
    public String title;
    public ArrayList<PackageItem> packages;
    public String footer;
    public ArrayList<AdItem> ads;
    public ArrayList<BookingInfo> infos;
    
    /**
     * Only footer is initialised; title and all three lists stay null until they are assigned.
     */
    public PackageList() {
        footer = "";
    }
}
