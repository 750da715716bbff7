// Stand-in for the framework's user settings table: settings kept in the app's preferences; an unset one reads "".
package ctrip.business.database;

import android.content.Context;

import ctrip.foundation.FoundationContextHolder;

public class UserSettingUtil {

    private static final String PREFS = "standin_user_setting";

    public static String getUserSetting(String key) {
        Context context = FoundationContextHolder.getContext();
        if (context == null || key == null) {
            return "";
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }
}
