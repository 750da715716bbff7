// Stand-in for the framework's app info: the signed-in user's id ("" when nobody is signed in).
package ctrip.foundation.config;

import ctrip.business.login.User;

public class AppInfoConfig {

    public static String getUserId() {
        String userId = User.getUserID();
        return userId == null ? "" : userId;
    }
}
