/*
 * Shows a CRN page inside a home-tab fragment. onCreateView inflates the holder layout and, unless
 * the child fragment manager already holds a fragment tagged with CRNBaseFragment's class name,
 * adds a new CRNBaseFragment that loads the rn_ai_service module. onResume and onHiddenChanged
 * both call StatusBarHelper.applyLightStatusBar with false, so the status bar is reapplied
 * whenever the fragment becomes visible.
 */
package ctrip.android.publicproduct.customer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import ctrip.android.publicproduct.common.helper.StatusBarHelper;
import ctrip.android.reactnative.CRNBaseFragment;
import ctrip.base.component.CtripBaseFragment;
import ctrip.android.publicproduct.R;

public class HomeCustomerFragment extends CtripBaseFragment {
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.home_customer_fragment_customer, container, false);
    // Child fragments outlive view recreation in the child fragment manager, so this tag check
    // stops a recreated view from getting a second CRN fragment.
    if (getChildFragmentManager().findFragmentByTag(CRNBaseFragment.class.getName()) == null) {
      addCrnFragment();
    }
    return rootView;
  }
  private void addCrnFragment() {
    FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
    if (fragmentTransaction == null) {
      return;
    }
    CRNBaseFragment crnBaseFragment = new CRNBaseFragment();
    try {
      final Bundle bundle = new Bundle();
      // The t parameter is the current time in milliseconds, so each added fragment gets a
      // distinct URL.
      String url = "/rn_ai_service/_crn_config?CRNModuleName=rn_ai_service&CRNType=1&t=" + System.currentTimeMillis();
      bundle.putString("CRNURLKey", url);
      crnBaseFragment.setArguments(bundle);

    } catch (Exception e) {
    }
    // The tag must match the lookup in onCreateView. commitAllowingStateLoss lets the add go
    // through after state is saved, though such an add can be lost on restore.
    fragmentTransaction.add(R.id.home_customer_crn_holder, crnBaseFragment, CRNBaseFragment.class.getName()).commitAllowingStateLoss();
  }
  @Override
  public void onResume() {
    super.onResume();
    StatusBarHelper.applyLightStatusBar(this,false);
  }
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      StatusBarHelper.applyLightStatusBar(this,false);
    }
  }
}
