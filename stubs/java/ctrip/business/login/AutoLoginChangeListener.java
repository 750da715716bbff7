// Stand-in for the framework's listener for the end of automatic sign-in.
package ctrip.business.login;

public interface AutoLoginChangeListener {
    void autoLoginFinish(boolean succeed);
}
