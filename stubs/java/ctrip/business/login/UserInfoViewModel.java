// Stand-in for the framework's signed-in user details (the fields the module reads).
package ctrip.business.login;

public class UserInfoViewModel {
    public String bindedMobilePhone = "";
    public String mobilephone = "";
}
