/*
 * Describes a hotel coupon entry and turns it into a HomeDisProductModel for display. isAvilable
 * requires a link and a positive-looking amount; parseProDuct builds the display name from amount
 * and title, copies link, subtitle and flags, maps the coupon type through getTypeTrace and marks
 * the product as type 6.
 */
package ctrip.android.publicproduct.home.view.model;

import android.text.TextUtils;

public class HomeDesAbroadHotelCouponModel {

    public String url;
    public String title;
    public String subTitle;
    public String type;
    public String amount;
    public boolean isDestination;
    public boolean isPredeparture;

    /**
     * Rejects only the exact strings "0" and "0.0" or a leading "-"; for example "0.00" still
     * passes.
     */
    public boolean isAvilable() {
        return !TextUtils.isEmpty(url)
                && !TextUtils.isEmpty(amount)
                && !amount.equals("0")
                && !amount.equals("0.0")
                && !amount.startsWith("-");
    }

    /**
     * Maps "ToReceive" to "get" and "ToUse" to "use"; any other value, including null, gives null.
     */
    public String getTypeTrace() {
        if ("ToReceive".equals(type))
            return "get";
        if ("ToUse".equals(type))
            return "use";
        return null;
    }

    public HomeDisProductModel parseProDuct() {
        HomeDisProductModel item = new HomeDisProductModel();
        StringBuilder builder = new StringBuilder();
        // Same amount test as isAvilable, but url is not required here, so a coupon without a link
        // still converts.
        if (!TextUtils.isEmpty(amount)
                && !amount.equals("0")
                && !amount.equals("0.0")
                && !amount.startsWith("-")) {
            builder.append("￥" + amount);
        }

        // Example: amount "50" and title "Room" give "￥50 Room"; without a usable amount the name
        // is just "Room"; with neither it is "".
        if (!TextUtils.isEmpty(title))
            if (builder.length() > 0)
                builder.append(" " + title);
            else
                builder.append(title);

        item.name = builder.toString();
        item.subName = subTitle;
        item.linkUrl = url;
        item.couponType = getTypeTrace();
        item.type = 6;
        item.isDestination = isDestination;
        item.isPredeparture = isPredeparture;
        return item;
    }
}
