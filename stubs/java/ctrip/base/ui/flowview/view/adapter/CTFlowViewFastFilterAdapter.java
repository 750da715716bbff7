// Stand-in for the framework's flow view CTFlowViewFastFilterAdapter: the fast filter tags as a row of chips, a selected
// one highlighted; a tap is logged and reported to the callback by position.
package ctrip.base.ui.flowview.view.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import ctrip.base.ui.flowview.data.CTFlowViewTagModel;

public class CTFlowViewFastFilterAdapter extends RecyclerView.Adapter<CTFlowViewFastFilterAdapter.TagHolder> {

    public interface CTFlowViewCallback {
        void onTagClick(int position);
    }

    private final List<CTFlowViewTagModel> items;
    private final String topicId;
    private Map<String, Object> extraLog;
    private CTFlowViewCallback callback;

    public CTFlowViewFastFilterAdapter(List<CTFlowViewTagModel> items, String topicId) {
        this.items = items;
        this.topicId = topicId;
    }

    public void setExtraLog(Map<String, Object> extraLog) {
        this.extraLog = extraLog;
    }

    public void setCallback(CTFlowViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, parent.getResources().getDisplayMetrics());
        int v = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, parent.getResources().getDisplayMetrics());
        view.setPadding(h, v, h, v);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TagHolder(view);
    }

    @Override
    public void onBindViewHolder(final TagHolder holder, int position) {
        CTFlowViewTagModel tag = items.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(TextUtils.isEmpty(tag.getTitle()) ? tag.getId() : tag.getTitle());
        boolean selected = tag.getSelected();
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(8);
        background.setColor(selected ? 0xffe6f3fe : 0xfff5f7fa);
        view.setBackground(background);
        view.setTextColor(selected ? 0xff0086f6 : Color.DKGRAY);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                Log.i("UBT", "flow fast filter click tag=" + items.get(index).getId() + " topic=" + topicId + " " + extraLog);
                if (callback != null) {
                    callback.onTagClick(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        TagHolder(View itemView) {
            super(itemView);
        }
    }
}
