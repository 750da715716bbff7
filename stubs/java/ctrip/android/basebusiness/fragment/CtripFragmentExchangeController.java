// Stand-in for the framework's CtripFragmentExchangeController: puts page fragments into an activity's content view and
// takes them out again.
package ctrip.android.basebusiness.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class CtripFragmentExchangeController {

    /**
     * The first page fragment of an activity: it takes the content view.
     */
    public static void initFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        if (fragmentManager == null || fragment == null) {
            return;
        }
        fragmentManager.beginTransaction().replace(android.R.id.content, fragment, tag).commitAllowingStateLoss();
    }

    /**
     * A fragment over the current page; back takes it away.
     */
    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        if (fragmentManager == null || fragment == null) {
            return;
        }
        fragmentManager.beginTransaction().add(android.R.id.content, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    public static void removeFragment(FragmentManager fragmentManager, String tag) {
        if (fragmentManager == null) {
            return;
        }
        removeFragment(fragmentManager, fragmentManager.findFragmentByTag(tag));
    }

    public static void removeFragment(FragmentManager fragmentManager, Fragment fragment) {
        if (fragmentManager == null || fragment == null) {
            return;
        }
        // a fragment added with a back-stack entry (addFragment) takes its entry with it
        String tag = fragment.getTag();
        for (int i = 0; tag != null && i < fragmentManager.getBackStackEntryCount(); i++) {
            if (tag.equals(fragmentManager.getBackStackEntryAt(i).getName())) {
                fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                return;
            }
        }
        fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
