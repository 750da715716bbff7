// Stand-in for the framework's attribute cache: the client id and the signed-in user's id.
package ctrip.business.cache;

import ctrip.android.service.clientinfo.ClientID;
import ctrip.business.login.User;

public class AttributeCache {

    public static String getAttribute(CacheKeyEnum key) {
        if (key == null) {
            return "";
        }
        switch (key) {
            case client_id:
                return ClientID.getClientID();
            case user_id:
                String userId = User.getUserID();
                return userId == null ? "" : userId;
            default:
                return "";
        }
    }
}
