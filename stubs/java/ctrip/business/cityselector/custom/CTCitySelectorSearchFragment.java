// Stand-in for the framework's CTCitySelectorSearchFragment (ctrip.business.cityselector.custom): the base of a city
// selector's search page. The selector page that holds it passes on the search box's events (onSearch,
// onSearchTextChange, onClearSearchText); the page reports a chosen place with onSelected and leaves with onClose. The
// stand-in keeps the last place chosen (lastSelected), and either choosing or closing takes the page off its fragment
// manager (popping the back stack when it was added to it).
package ctrip.business.cityselector.custom;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ctrip.business.cityselector.data.CTCitySelectorCityModel;

public abstract class CTCitySelectorSearchFragment extends Fragment {
    /** The place chosen last on any search page, null before any. */
    public static volatile CTCitySelectorCityModel lastSelected;

    public abstract void onSearch(String keyword);

    public abstract void onSearchTextChange(String text);

    public abstract void onClearSearchText();

    protected void onSelected(CTCitySelectorCityModel city) {
        lastSelected = city;
        Log.i("CTCitySelectorSearch", "selected " + city);
        onClose();
    }

    protected void onClose() {
        if (!isAdded()) {
            return;
        }
        FragmentManager manager = getParentFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
