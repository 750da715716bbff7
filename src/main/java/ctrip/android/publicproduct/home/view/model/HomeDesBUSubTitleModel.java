/*
 * Turns spot, play and hotel counts into rounded labels with a unit suffix, while food and
 * shopping are returned as stored. A count of zero or less gives an empty label; otherwise
 * formatCount rounds down to its leading digit and appends "+", and the getter adds the unit.
 */
package ctrip.android.publicproduct.home.view.model;

import android.text.TextUtils;

public class HomeDesBUSubTitleModel {
    public int spot;                    // 景点
    public int play;                    // 玩乐
    public int hotel;                   // 住宿
    public String food;                 // 美食
    public String shopping;             // 购物

    public String getSpot() {
        // formatCount returns "" for non-positive values, so the unit is appended only for
        // positive counts.
        return TextUtils.isEmpty(formatCount(spot)) ? "" : formatCount(spot) + "个";
    }

    public String getPlay() {
        return TextUtils.isEmpty(formatCount(play)) ? "" : formatCount(play) + "个";
    }

    public String getHotel() {
        return TextUtils.isEmpty(formatCount(hotel)) ? "" : formatCount(hotel) + "家";
    }

    public String getFood() {
        return food;
    }

    public String getShopping() {
        return shopping;
    }

    private String formatCount(int value) {
        return (value <= 0) ? "" : roundCount(value);
    }

    // 保留首位数字，其余位补零后加"+"；一位数显示为"10+"
    private String roundCount(int value) {
        String result;
        String strInt = String.valueOf(value);
        int length = strInt.length();
        if (length == 1) {
            result = "10+";
        } else {
            // Example: 347 has length 3, so "3" followed by two zeros gives "300+"; 5 has length 1
            // and gives "10+".
            StringBuffer stringBuffer = new StringBuffer("" + strInt.charAt(0));
            for (int i = 0; i < length - 1; i++) {
                stringBuffer.append("0");
            }
            result = stringBuffer.toString() + "+";
        }
        return result;
    }
}
