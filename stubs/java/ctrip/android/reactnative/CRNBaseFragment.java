// Stand-in for the framework's React Native fragment (CRNBaseFragment): shows the URL of its arguments ("CRNURLKey") in a
// TextView that takes the taps on it, and records it (lastOpenedUrl).
package ctrip.android.reactnative;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ctrip.base.component.CtripBaseFragment;

public class CRNBaseFragment extends CtripBaseFragment {

    public static final String CRNURL_KEY = "CRNURLKey";

    /** The URL of the last React Native page shown, null before any. */
    public static volatile String lastOpenedUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String url = getArguments() == null ? null : getArguments().getString(CRNURL_KEY);
        lastOpenedUrl = url;
        TextView textView = new TextView(inflater.getContext());
        textView.setPadding(24, 24, 24, 24);
        textView.setText(url);
        // the page takes the taps that fall on it, as a real page does
        textView.setClickable(true);
        return textView;
    }
}
