/*
 * Carries one booking's name, city, check-in and check-out texts, each starting as empty text, and
 * reports whether any of them is still missing.
 */
package ctrip.android.publicproduct.home.view.model;

import android.text.TextUtils;

public class BookingInfo {
    
    public String name;
    public String city;
    public String checkIn;
    public String checkOut;
    
    public BookingInfo() {
        name = "";
        city = "";
        checkIn = "";
        checkOut = "";
    }
    
    /**
     * 检查信息是否完整
     * @return 信息不完整返回true，完整返回false
     */
    public boolean isIncomplete() {
        // A single null or empty field among the four makes the whole record incomplete, so a
        // fresh object always reports true.
        return TextUtils.isEmpty(name)
                || TextUtils.isEmpty(city)
                || TextUtils.isEmpty(checkIn)
                || TextUtils.isEmpty(checkOut);
    }
}
