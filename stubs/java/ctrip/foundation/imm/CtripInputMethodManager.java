// Stand-in for the framework's CtripInputMethodManager: shows and hides the soft keyboard.
package ctrip.foundation.imm;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

public class CtripInputMethodManager {

    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Hides the keyboard of the fragment's window. */
    public static void hideSoftInput(Fragment fragment) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        View focus = fragment.getActivity().getCurrentFocus();
        hideSoftInput(focus != null ? focus : fragment.getView());
    }
}
