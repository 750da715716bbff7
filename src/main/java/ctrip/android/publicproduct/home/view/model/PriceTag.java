/*
 * Holds a price label with a name, a hyphen-separated date range, a price, a tag text and a unit.
 * isValidRange checks the range and the unit and splits the range into dateParts, which
 * getStartDate and getEndDate read through getDateParts.
 */
package ctrip.android.publicproduct.home.view.model;

import android.text.TextUtils;

public class PriceTag {
    
    private String[] dateParts;
    private String name;
    private String dateRange;
    private String price;
    private String tagText;
    private String priceUnit;
    
    /**
     * Returns null whenever the range check fails. Because isValidRange splits the range again on
     * each call, the parts always match the current dateRange.
     */
    private String[] getDateParts() {
        if (!isValidRange()) {
            return null;
        }
        
        if (dateParts == null) {
            dateParts = dateRange.split("-");
        }
        return dateParts;
    }
    
    public boolean isValidRange() {
        if (dateRange == null
                || dateRange.length() < 3
                || !dateRange.contains("-")) {
            return false;
        }
        
        // Splits at every hyphen, so abc-def gives abc and def; when there are more hyphens, only
        // the first two parts are used.
        dateParts = dateRange.split("-");
        if (dateParts == null
                || dateParts.length < 2
                || TextUtils.isEmpty(dateParts[0])
                || TextUtils.isEmpty(dateParts[1])) {
            return false;
        }
        
        // A well-formed range is not enough: a null or empty priceUnit also fails the check, and
        // then the start and end dates read as null.
        if (TextUtils.isEmpty(priceUnit)) {
            return false;
        }
        
        return true;
    }

    public String getStartDate() {
        return getDateParts() != null ? getDateParts()[0] : null;
    }
    
    public String getEndDate() {
        return getDateParts() != null ? getDateParts()[1] : null;
    }
    
    public void setName(String name) {
        this.name = name;
    }

    public void setDateRange(String dateRange) {
        this.dateRange = dateRange;
    }

    public String getPriceText() {
        // A null, empty, 0 or negative price gives null; any other price is returned with the
        // U+FFE5 sign in front.
        return price == null || price.length() == 0 || price.equals("0") || price.startsWith("-") ? null : "\uffe5" + price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
    
    public String getTagText() {
        return tagText;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    public String getPriceUnit() {
        return priceUnit;
    }
    
    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }
}
