/*
 * Turns hotel, attraction and shop counts into short rounded labels with a counting suffix, and
 * passes the tip and note through unchanged. Each count getter runs its count through formatCount,
 * which blanks zero or negative counts and rounds any other count down to a leading-digit label.
 */
package ctrip.android.publicproduct.home.view.model;

import android.text.TextUtils;

public class CountSummary {
    
    public int hotelCount;
    public int attractionCount;
    public int shopCount;
    public String tip;
    public String note;
    
    /**
     * 获取酒店数量文字
     * @return 酒店数量文字
     */
    public String getHotelText() {
        return TextUtils.isEmpty(formatCount(hotelCount)) ? "" : formatCount(hotelCount) + "个";
    }
    
    /**
     * 获取景点数量文字
     * @return 景点数量文字
     */
    public String getAttractionText() {
        return TextUtils.isEmpty(formatCount(attractionCount)) ? "" : formatCount(attractionCount) + "个";
    }
    
    /**
     * 获取店铺数量文字
     * @return 店铺数量文字
     */
    public String getShopText() {
        return TextUtils.isEmpty(formatCount(shopCount)) ? "" : formatCount(shopCount) + "家";
    }
    
    /**
     * 获取提示文字
     * @return 提示文字
     */
    public String getTip() {
        return tip;
    }
    
    /**
     * 获取附加信息文字
     * @return 附加信息文字
     */
    public String getNote() {
        return note;
    }
    
    /**
     * Zero and negative counts give an empty string, which the getters return as is, without a
     * suffix.
     */
    private String formatCount(int count) {
        return count <= 0 ? "" : toPlusLabel(count);
    }
    
    /**
     * Keeps the first digit, replaces the remaining digits with zeros and appends a plus sign: 345
     * becomes 300+ and 12 becomes 10+, while any single digit, such as 7, becomes 10+.
     */
    private String toPlusLabel(int count) {
        String countStr = String.valueOf(count);
        int size = countStr.length();
        
        String label = "";
        if (size == 1) {
            label = "10+";
        } else {
            StringBuffer sb = new StringBuffer("" + countStr.charAt(0));
            for (int i=0; i < size-1; i++) {
                sb.append("0");
            }
            sb.append("+");
            label = sb.toString();
        }
        
        return label;
    }
}
