/*
 * Plain public-field record of a sale product. It holds the id, type, discount, name, image and
 * link, the two prices, and the city, province and country of its destination plus a month string.
 * All strings start empty.
 */
package ctrip.android.publicproduct.home.sender;

public class HomeSaleProduct {

    public long productId;
    public String productType = "";
    public String discount = "";
    public String productName = "";
    public String imageUrl = "";
    public String linkedUrl = "";
    public int originalPrice;
    public int salesPrice;
    // Destination city of the discovery route (DiscoveryRouteLoader)
    public long cityId;
    public String cityName = "";
    public int provinceId;
    public String provinceName = "";
    public int countryId;
    public String countryName = "";
    public String month = "";
}
