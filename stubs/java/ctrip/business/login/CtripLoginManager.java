// Stand-in for the framework's sign-in manager. The user is logged out; automatic sign-in has finished without
// a user. signInForTest is for tests only: it is the one way to sign a user in (and, with a null id, out again).
package ctrip.business.login;

import java.util.ArrayList;
import java.util.List;

public class CtripLoginManager {
    private static String userID;
    private static UserInfoViewModel userModel;
    private static final List<AutoLoginChangeListener> autoLoginListeners = new ArrayList<>();

    /** Test only: signs in the user with this id and details; a null id signs out. */
    public static synchronized void signInForTest(String id, UserInfoViewModel model) {
        userID = id;
        userModel = id == null ? null : model;
    }

    public static synchronized boolean isLoginOut() {
        return userID == null;
    }

    public static boolean isMemberLogin() {
        return !isLoginOut();
    }

    /** No sign-in ticket has expired: a logged-out user holds none, and the stand-in's tickets do not expire. */
    public static boolean isLoginTicketValid() {
        return true;
    }

    /** Automatic sign-in is over (it signed nobody in). */
    public static boolean isAutoLoginFinish() {
        return true;
    }

    /** The signed-in user's id, or "" when logged out. */
    public static synchronized String getUserID() {
        return userID == null ? "" : userID;
    }

    public static synchronized UserInfoViewModel getUserModel() {
        return userModel;
    }

    public static void registerAutoLoginChangeListener(AutoLoginChangeListener listener) {
        synchronized (autoLoginListeners) {
            if (listener != null && !autoLoginListeners.contains(listener)) {
                autoLoginListeners.add(listener);
            }
        }
    }

    public static void unregisterAutoLoginChangeListener(AutoLoginChangeListener listener) {
        synchronized (autoLoginListeners) {
            autoLoginListeners.remove(listener);
        }
    }
}
