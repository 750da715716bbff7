// Stand-in for the framework's base fragment (CtripBaseFragment): an androidx Fragment with the page code, the extra
// data of an exchange model and a self-removal.
package ctrip.base.component;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class CtripBaseFragment extends Fragment {

    /** Page code for logs. */
    public String PageCode;

    /** Extra data the page was started with (its arguments). */
    protected Bundle mExtraData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mExtraData = getArguments();
    }

    /**
     * Tag the fragment is added under.
     */
    public String getTagName() {
        return getClass().getName();
    }

    /**
     * Removes this fragment from its fragment manager.
     */
    public void dismissSelf() {
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
