package ctrip.android.view.slideviewlib;

/**
 * 风控请求加密参数。Placeholders, like the appid: each app sets its own (salt and iv are hex, the iv 16 bytes).
 */
public class KeyConstants {
    public static final String AES_SALT = "00000000000000000000000000000000";
    public static final String AES_IV = "00000000000000000000000000000000";
    public static final String AES_KEY = "YOUR_AES_KEY";
}
