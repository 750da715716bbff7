// Stand-in for the framework's CtripCustomerFragmentCallBack: gives the view of a CUSTOMER dialog.
package ctrip.base.component.dialog;

import android.view.View;

public interface CtripCustomerFragmentCallBack {
    View getCustomerView(String tag);
}
