/*
 * Shows a full-width dialog at the bottom of the screen that lists stay lengths from 2 to 15 days,
 * and reports a tapped value to an OnDaySelectListener before closing. Call setSelectedDay and
 * setListener before showing the dialog. onCreate reads selectedDay for the first scroll, and
 * DayAdapter reads it on every row bind. DayAdapter renders dayOptions through DayViewHolder and
 * draws the selected day larger and in selectedColor.
 */
package ctrip.android.publicproduct.home.view.subview.priceTrend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class DaySelectDialog extends Dialog {

    private final int smallTextSize = 16;
    private final int largeTextSize = 20;
    private final int normalColor = Color.parseColor("#333333");
    private final int selectedColor = Color.parseColor("#66A0FF");
    private Activity activity;
    private ListView listView;
    private DayAdapter adapter;
    private DayViewHolder holder;
    private OnDaySelectListener listener;
    private int selectedDay;
    private LayoutInflater inflater;
    private int[] dayOptions;

    public DaySelectDialog(Context context) {
        super(context, 2131820870);
        // The cast requires an Activity context. Its window manager is used in onCreate to size
        // the dialog.
        activity = (Activity) context;
        inflater = LayoutInflater.from(context);
        dayOptions = buildDayOptions();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(553844848);
        setCanceledOnTouchOutside(true);
        Display display = activity.getWindowManager().getDefaultDisplay();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Matching the display width, together with bottom gravity, makes the list span the screen
        // along its bottom edge.
        layoutParams.width = display.getWidth();
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        listView = (ListView) findViewById(554107446);
        adapter = new DayAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener a tap neither reports nor dismisses, so the dialog stays open.
                if (listener != null) {
                    listener.onDaySelected(adapter.getDay(position));
                    dismiss();
                }
            }
        });
        // Position p holds day p + 2, so selectedDay - 4 puts the day two below the selected one's
        // predecessor at the top. For day 10, position 6 (day 8) comes first and day 10 shows
        // third. Values below 6 leave the list at its top.
        if (selectedDay >= 6) {
            listView.setSelection(selectedDay - 4);
        }
    }
    /**
     * onCreate reads this once for the first scroll, and rows compare against it each time they
     * bind.
     */
    public void setSelectedDay(int day) {
        selectedDay = day;
    }

    /**
     * Index i holds i + 2, so the 14 entries run from 2 to 15.
     */
    private int[] buildDayOptions() {
        int[] options = new int[14];
        for (int i = 0; i < options.length; i++) {
            options[i] = i + 2;
        }
        return options;
    }
    public void setListener(OnDaySelectListener listener) {
        this.listener = listener;
    }

    protected class DayAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return getDay(position);
        }

        @Override
        public int getCount() {
            return dayOptions.length;
        }

        /**
         * Returns the stay length of a row, which is the value passed to the listener.
         */
        public Integer getDay(int position) {
            return dayOptions[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row inflates its layout once and keeps its TextView in a tag. Recycled rows
            // take it back from the tag instead of searching again.
            if (convertView == null) {
                convertView = inflater.inflate(553844847, null);
                holder = new DayViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (DayViewHolder) convertView.getTag();
            }
            int day = dayOptions[position];
            holder.dayText.setText(dayOptions[position] + "天");
            // Every non-selected row is reset to the small size and normal colour, so a recycled
            // row keeps no old highlight.
            if (day == selectedDay) {
                holder.dayText.setTextSize(largeTextSize);
                holder.dayText.setTextColor(selectedColor);
            } else {
                holder.dayText.setTextSize(smallTextSize);
                holder.dayText.setTextColor(normalColor);
            }
            return convertView;
        }
    }

    public class DayViewHolder {
        public TextView dayText;

        public DayViewHolder(View view) {
            dayText = (TextView) view.findViewById(554107445);
        }
    }

    public interface OnDaySelectListener {
        void onDaySelected(int day);
    }
}
