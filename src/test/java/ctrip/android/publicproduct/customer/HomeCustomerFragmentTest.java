/*
 * Checks which tab class the home bus hands out for each customer-service A/B group, and that the
 * group B class, added to a FragmentActivity, hosts a React Native page that is shown. The test
 * changes the static HomeABTestConfig.customerAbGroup. restoreGroup puts back the value captured
 * when the test instance was built, so later tests see the original group.
 */
package ctrip.android.publicproduct.customer;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import ctrip.android.bus.Bus;
import ctrip.android.publicproduct.StandInTest;
import ctrip.android.publicproduct.home.view.utils.HomeABTestConfig;
import ctrip.android.reactnative.CRNBaseFragment;

/**
 * The customer-service tab of group B, as the home bus hands its class out, holding the React Native page.
 */
public class HomeCustomerFragmentTest extends StandInTest {

    /**
     * Captured when the instance is constructed, before any test body changes the static group.
     */
    private final String group = HomeABTestConfig.customerAbGroup;

    @After
    public void restoreGroup() {
        HomeABTestConfig.customerAbGroup = group;
    }

    @Test
    public void groupBGetsTheTabThatShowsTheServicePage() throws Exception {
        HomeABTestConfig.customerAbGroup = "A";
        // group A asks the customer-service module, which is not loaded here
        assertNull(Bus.callData(null, "home/get_home_customer_class"));

        HomeABTestConfig.customerAbGroup = "B";
        Class<?> tab = (Class<?>) Bus.callData(null, "home/get_home_customer_class");
        assertSame(HomeCustomerFragment.class, tab);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // newInstance needs a public no-argument constructor on the class the bus returned.
        Fragment fragment = (Fragment) tab.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle(50);
        // The child page is looked up in the tab's child fragment manager under the tag
        // CRNBaseFragment's class name.
        Fragment page = fragment.getChildFragmentManager().findFragmentByTag(CRNBaseFragment.class.getName());
        assertTrue(page instanceof CRNBaseFragment);
        assertTrue(page.getView() != null && page.getView().isShown());
        // lastOpenedUrl is static. Only its prefix is checked, up to the t parameter whose value
        // follows it.
        assertTrue(CRNBaseFragment.lastOpenedUrl.startsWith("/rn_ai_service/_crn_config?CRNModuleName=rn_ai_service&CRNType=1&t="));
    }
}
