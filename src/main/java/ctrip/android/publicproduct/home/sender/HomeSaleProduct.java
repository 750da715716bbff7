package ctrip.android.publicproduct.home.sender;

/**
 * Strings default to "" and numeric fields to 0 until assigned.
 */
public class HomeSaleProduct {

    public long productId;
    public String productType = "";
    public String discount = "";
    public String productName = "";
    public String imageUrl = "";
    public String linkedUrl = "";
    public int originalPrice;
    public int salesPrice;
}
