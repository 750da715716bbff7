package ctrip.android.publicproduct.home.view.model;

/**
 * One low-price flight of the secondary home block (PackageList.ads). Strings default to empty and
 * numbers to zero, as in PackageList.PackageItem.
 */
public class AdItem {

    public String label;
    public String moreUrl;
    public String jumpUrl;
    public String departCityCode;
    public String departCityName;
    public String arriveCityCode;
    public String arriveCityName;
    public String departDate;
    public String returnDate;
    public int totalPrice;
    public double discountRate;
    public int tripType;
    public boolean isTypeTwo;

    public AdItem() {
        label = "";
        moreUrl = "";
        jumpUrl = "";
        departCityCode = "";
        departCityName = "";
        arriveCityCode = "";
        arriveCityName = "";
        departDate = "";
        returnDate = "";
    }
}
