// Stand-in for the framework's H5 container activity: shows the URL it was given ("load url" extra) and its title in a
// TextView, and records it as CtripH5Manager.lastOpenedUrl.
package ctrip.android.view.h5.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.view.h5.CtripH5Manager;

public class H5Container extends CtripBaseActivity {

    public static final String EXTRA_URL = "load url";
    public static final String EXTRA_TITLE = "url title";
    public static final String EXTRA_HIDE_NAV_BAR = "hide nav bar flag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String loadUrl = getIntent().getStringExtra(EXTRA_URL);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (loadUrl != null) {
            CtripH5Manager.lastOpenedUrl = loadUrl;
        }
        TextView textView = new TextView(this);
        textView.setPadding(24, 24, 24, 24);
        textView.setText(TextUtils.isEmpty(title) ? loadUrl : title + "\n" + loadUrl);
        setContentView(textView);
    }
}
