/*
 * Represents a special-price flight with a route string of the form "A-B", a price, extra info and
 * a url. isAvilable validates the route and url and also refreshes the cached city split,
 * getCityParts calls it first, and getLocCity and getDesCity read the two ends from that split.
 * getPriceDes turns the price into a display string with a currency sign.
 */
package ctrip.android.publicproduct.home.view.model;

import android.text.TextUtils;

public class HomeDesSpecialPriceFlightModel {
    private String id;
    private String flightLine;
    private String price;
    private String extInfo;
    private String url;

    /**
     * Cache of flightLine split on "-"; it is rewritten on every isAvilable call, so a new
     * flightLine is picked up the next time any city getter runs.
     */
    private String[] cities;

    private String[] getCityParts() {
        if (!isAvilable())
            return null;
        if (cities == null) {
            cities = flightLine.split("-");
        }
        return cities;
    }

    public boolean isAvilable() {
        // Needs at least three characters and a "-". Example: "A-B" splits into ["A","B"] and
        // passes; "A-" drops the trailing empty part, leaving one element, and fails; "-B" has an
        // empty first part and fails.
        if (flightLine == null
                || flightLine.length() < 3
                || !flightLine.contains("-")) {
            return false;
        }

        cities = flightLine.split("-");
        if (cities == null || cities.length < 2
                || TextUtils.isEmpty(cities[0]) || TextUtils.isEmpty(cities[1])) {
            return false;
        }
        // The route alone is not enough; an empty url also makes the entry unavailable.
        return !TextUtils.isEmpty(url);
    }

    public String getLocCity() {
        // Returns null whenever isAvilable is false, including when only the url is missing; with
        // "A-B-C" it returns "A" and getDesCity returns "B".
        return getCityParts() == null ? null : getCityParts()[0];
    }

    public String getDesCity() {
        return getCityParts() == null ? null : getCityParts()[1];
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFlightLine() {
        return flightLine;
    }

    public void setFlightLine(String flightLine) {
        this.flightLine = flightLine;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Example: "120" gives "￥120"; null, "", "0" or anything starting with "-" gives null.
     */
    public String getPriceDes() {
        return (price == null || price.length() == 0 ||
                price.equals("0") || price.startsWith("-")) ? null : "￥" + price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
