/*
 * Shows a list of day counts, one row per entry. One selected row has a check icon and blue bold
 * text, and every other row has grey plain text. The selection is a row index stored in the
 * adapter. setSelectedIndex changes that index and asks the list to redraw, so getView restyles
 * each visible row.
 */
package ctrip.android.publicproduct.home.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class DayAdapter extends BaseAdapter {

    /**
     * This is a position in days, not a day value. With days [-1, 3, 5] and index 1, the "3天" row
     * is checked. A value outside 0..size-1 leaves no row checked.
     */
    private int selectedIndex;

    private LayoutInflater inflater;
    private ArrayList<Integer> days;

    public DayAdapter(Context context, ArrayList<Integer> days, int selectedIndex) {
        this.days = days;
        this.selectedIndex = selectedIndex;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int index) {
        // Indexes at or past the end return null instead of throwing.
        return index < days.size() ? days.get(index) : null;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        DayHolder holder;
        if (convertView == null) {
            holder = new DayHolder();
            convertView = inflater.inflate(553844792, null);
            holder.dayText = (TextView) convertView.findViewById(ctrip.android.publicproduct.R.id.day_adapter_day_text);
            holder.checkIcon = (ImageView)convertView.findViewById(ctrip.android.publicproduct.R.id.day_adapter_check_icon);
            convertView.setTag(holder);
        } else {
            holder = (DayHolder) convertView.getTag();
        }
        String labelText;
        int day = days.get(index);
        // -1 means no limit on the number of days
        if (day == -1) {
            labelText = "不限";
        } else {
            labelText = day + "天";
        }
        holder.dayText.setText(labelText);

        // Both branches set the icon, colour and boldness because a recycled row keeps the styling
        // of whichever row it showed before.
        if (index == selectedIndex) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.dayText.setTextColor(Color.parseColor("#66adff"));
            TextPaint paintLandCity = holder.dayText.getPaint();
            paintLandCity.setFakeBoldText(true);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
            holder.dayText.setTextColor(Color.parseColor("#333333"));
            TextPaint paintLandCity = holder.dayText.getPaint();
            paintLandCity.setFakeBoldText(false);
        }
        return convertView;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // Makes getView run again so the old row loses its check and the new row gains it.
        this.notifyDataSetChanged();
    }

    public class DayHolder {
        TextView dayText;
        ImageView checkIcon;
    }
}
