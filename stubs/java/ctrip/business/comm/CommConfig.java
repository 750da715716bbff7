// Stand-in for the framework's communication settings: their source answers the signed-in user's id.
package ctrip.business.comm;

import ctrip.business.login.User;

public class CommConfig {

    private static final CommConfig INSTANCE = new CommConfig();
    private final CommConfigSource source = new CommConfigSource();

    public static class CommConfigSource {
        public String getUserID() {
            String userId = User.getUserID();
            return userId == null ? "" : userId;
        }
    }

    public static CommConfig getInstance() {
        return INSTANCE;
    }

    public CommConfigSource getCommConfigSource() {
        return source;
    }
}
