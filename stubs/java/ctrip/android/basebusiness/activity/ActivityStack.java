// Stand-in for the framework's ActivityStack: knows the activity class at the root of the app (the home).
package ctrip.android.basebusiness.activity;

public class ActivityStack {

    private static Class<?> homeRootClass;

    public static void setHomeRootClass(Class<?> rootClass) {
        homeRootClass = rootClass;
    }
}
