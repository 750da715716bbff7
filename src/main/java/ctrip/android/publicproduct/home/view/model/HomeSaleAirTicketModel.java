/*
 * Public-field holder for one sale air ticket route: city codes and names, depart and return
 * values, a price, a discount rate, a trip type, two links, a type string and an overseas flag.
 */
package ctrip.android.publicproduct.home.view.model;

public class HomeSaleAirTicketModel {
    public String moreLink;
    public String DepartCityCode;
    public String DepartCityName;
    public String ArriveCityCode;
    public String ArriveCityName;
    public String DepartData;
    public String ReturnData;
    public int TodayPrice;
    public double DiscountRate;
    public int TripType;
    public String LinkUrl_A;
    public String LinkUrl_B;
    public String type;
    public boolean isOversea;//是否为境外机票
    /**
     * String fields start empty and numeric fields start at zero. isOversea is not assigned here,
     * so it keeps the Java default of false.
     */
    public HomeSaleAirTicketModel() {
        this.moreLink = "";
        this.DepartCityCode = "";
        this.DepartCityName = "";
        this.ArriveCityCode = "";
        this.ArriveCityName = "";
        this.DepartData = "";
        this.ReturnData = "";
        this.TodayPrice = 0;
        this.DiscountRate = 0.0;
        this.TripType = 0;
        this.LinkUrl_A = "";
        this.LinkUrl_B = "";
        this.type="";
    }

}
