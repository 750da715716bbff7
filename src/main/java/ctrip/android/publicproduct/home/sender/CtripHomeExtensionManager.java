/*
 * Defines two serializable data holders nested in an outer class. One is a sale product record
 * with prices, stock, a sold-out flag and three timestamps. The other is a cached longitude and
 * latitude pair. Every field has an initial value, so a fresh instance holds zero numbers, false
 * and empty strings rather than nulls.
 */
package ctrip.android.publicproduct.home.sender;

import java.io.Serializable;

public class CtripHomeExtensionManager {

    private static volatile CtripHomeExtensionManager instance = null;

    public static int counter = 0;

    public static class HomeSaleModel implements Serializable {
        public long productId = 0;
        public String productType = "";
        public String productName = "";
        public String discount = "";
        public String imageUrl = "";
        public String linkedUrl = "";
        public String stock = "";
        public int originalPrice = 0;
        public int salesPrice = 0;
        public String savedPrice = "";
        public String preDescription = "";
        public String saleCity = "";
        public boolean isSoldOut = false;
        public long currentTime = 0;
        public long startTime = 0;
        public long endTime = 0;
    }

    public static class LocationCacheModel implements Serializable {
        public double longitude = 0;
        public double latitude = 0;
    }

}
