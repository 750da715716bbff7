/*
 * Holds tab bar theme settings as public strings: a background image, normal and highlighted
 * images for five numbered slots, two text colors, and a resource zip address with its MD5.
 */
package ctrip.android.publicproduct.home.config;

import ctrip.foundation.ProguardKeep;

@ProguardKeep
public class ThemeTabbarConfigModel {
    /**
     * Unlike resourceUrl and resourceMD5, these fields have no initializer and stay null until
     * assigned.
     */
    public String BgImg;
    public String normalImg_1;
    public String normalImg_2;
    public String normalImg_3;
    public String normalImg_4;
    public String normalImg_5;
    public String hightlightImg_1;
    public String hightlightImg_2;
    public String hightlightImg_3;
    public String hightlightImg_4;
    public String hightlightImg_5;
    public String normalColor;
    public String hightlightColor;
    public String resourceUrl = "";//zip包地址。
    public String resourceMD5 = "";//zip MD5

}
