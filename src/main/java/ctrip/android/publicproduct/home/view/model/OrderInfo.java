/*
 * Holds one order with a product type, title, dates, city, counts, free texts and cruise and
 * ticket details, and builds a one-line summary from them. getDisplayText chooses which fields to
 * join by comparing productType against fixed type names. The constructor sets nothing, so every
 * string starts as null and every number as 0.
 */
package ctrip.android.publicproduct.home.view.model;

public class OrderInfo {
    
    private int status;
    private String productType;
    private String title;
    private String startDate;
    private String endDate;
    private String city;
    private int quantity;
    private int days;
    private int nights;
    private String mainText;
    private String subText;
    private String cruiseName;
    private String cruiseDate;
    private long createTime;
    private String ticketType;
    private String ticketDetail;
    
    public void setStatus(int status) {
        this.status = status;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getNights() {
        return nights;
    }

    public void setNights(int nights) {
        this.nights = nights;
    }

    public void setMainText(String mainText) {
        this.mainText = mainText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public void setCruiseName(String cruiseName) {
        this.cruiseName = cruiseName;
    }

    public void setCruiseDate(String cruiseDate) {
        this.cruiseDate = cruiseDate;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public void setTicketDetail(String ticketDetail) {
        this.ticketDetail = ticketDetail;
    }
    
    /**
     * Types are matched exactly and case-sensitively. PLANE_HOTEL, any unlisted type and a null
     * productType all give empty text.
     */
    public String getDisplayText() {
        String text = "";
        if ("HOTEL".equals(productType)) {
            // Parts are joined with single spaces. String concatenation turns a field that was
            // never set into the word null, so a hotel order with only mainText A reads "A null".
            text = mainText + " " + subText;
        } else if ("GROUP_TRAVEL".equals(productType)) {
            // Group travel, weekend and activity orders all show mainText alone.
            text = mainText;
        } else if ("CRUISE".equals(productType)) {
            // Cruise orders ignore mainText and use only the cruise name and cruise date.
            text = cruiseName + " " + cruiseDate;
        } else if ("WEEKEND".equals(productType)) {
            text = mainText;
        } else if ("PLANE_HOTEL".equals(productType)) {
            text = "";
        } else if ("ACTIVITY".equals(productType)) {
            text = mainText;
        } else if("TICKET".equals(productType)) {
            // Ticket orders join three parts: mainText T, ticketType U and ticketDetail V give "T
            // U V".
            text = mainText + " " + ticketType + " " + ticketDetail;
        } else {
            text = "";
        }
        
        return text;
    }
    
    public OrderInfo() {
        
    }
}
