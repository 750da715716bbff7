// Stand-in for the flight, hotel and train modules' search screens, which the bus hands out for flight/GET_INQUIRE_CLASS
// (the class), hotel/inquire_action, train/inquire_class and flight/GET_INQUIRE_CLASSNAME (its name), and opens for
// hotel/home_page_to_hotel_action: one plain screen showing the link it was opened with.
package ctrip.android.search;

import android.os.Bundle;
import android.widget.TextView;

import ctrip.android.basebusiness.activity.CtripBaseActivity;

public class StandInSearchActivity extends CtripBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setPadding(24, 24, 24, 24);
        textView.setText("Search" + (getIntent().getData() == null ? "" : "\n" + getIntent().getData()));
        setContentView(textView);
    }
}
