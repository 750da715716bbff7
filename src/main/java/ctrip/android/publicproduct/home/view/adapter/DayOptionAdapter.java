/*
 * Backs a single-choice list of day counts: each row shows an integer option as text, and the row
 * at selectedPosition gets a check icon, blue text and fake bold. Rows reuse a view holder kept in
 * each recycled view's tag, and setSelectedPosition moves the mark by redrawing every row.
 */
package ctrip.android.publicproduct.home.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ctrip.android.publicproduct.R;

import java.util.ArrayList;

public class DayOptionAdapter extends BaseAdapter {
    private ArrayList<Integer> dayOptions;
    private LayoutInflater inflater;
    /**
     * Index into dayOptions, not a day value; if it matches no row position, no row is marked.
     */
    private int selectedPosition;

    public DayOptionAdapter(Context context, ArrayList<Integer> dayOptions, int selectedPostion) {
        this.dayOptions = dayOptions;
        this.selectedPosition = selectedPostion;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return dayOptions.size();
    }

    @Override
    public Object getItem(int position) {
        return position < dayOptions.size() ? dayOptions.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DayViewHolder holder;
        // A new row is inflated and its two child views are looked up once; a recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            holder = new DayViewHolder();
            convertView = inflater.inflate(R.layout.home_commom_popwin_single_select_item, null);
            holder.label = (TextView) convertView.findViewById(R.id.tv_pop_select_item);
            holder.check = (ImageView) convertView.findViewById(R.id.iv_pop_select_item);
            convertView.setTag(holder);
        } else {
            holder = (DayViewHolder) convertView.getTag();
        }

        int dayOption = dayOptions.get(position);
        String dayTxt;
        // -1 means no limit and gets its own label; any other value is followed by the day suffix,
        // so 3 becomes "3天".
        if (dayOption == -1) {
            dayTxt = "不限";
        } else {
            dayTxt = dayOption + "天";
        }

        holder.label.setText(dayTxt);
        // Both branches set visibility, colour and boldness, because a recycled row may still
        // carry the marked state of the row it last showed.
        if (position == selectedPosition){
            holder.check.setVisibility(View.VISIBLE);
            holder.label.setTextColor(Color.parseColor("#66adff"));
            holder.label.getPaint().setFakeBoldText(true);
        } else {
            holder.check.setVisibility(View.GONE);
            holder.label.setTextColor(Color.parseColor("#333333"));
            holder.label.getPaint().setFakeBoldText(false);
        }

        return convertView;
    }

    /**
     * 更新选中位置
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full data change redraws every row, which both clears the old mark and draws the new
        // one.
        notifyDataSetChanged();
    }

    public class DayViewHolder {
        TextView label;
        ImageView check;
    }
}
