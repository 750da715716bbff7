// Stand-in for the framework's User facade over the sign-in state (see CtripLoginManager: logged out unless a
// test signs a user in).
package ctrip.business.login;

public class User {

    public static String getUserID() {
        return CtripLoginManager.getUserID();
    }
}
