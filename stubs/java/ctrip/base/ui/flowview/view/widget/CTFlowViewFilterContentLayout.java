// Stand-in for the framework's flow view CTFlowViewFilterContentLayout: the panel under an open filter tab. It lists the
// tab's tags (and sub-tags) for the user to tick (their temp selection), with "reset" (clears the ticks) and "confirm"
// (callback onSelect); a tap on the dimmed area closes it (onCancel).
package ctrip.base.ui.flowview.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ctrip.base.ui.flowview.data.CTFlowViewFilterTabModel;
import ctrip.base.ui.flowview.data.CTFlowViewTagModel;

public class CTFlowViewFilterContentLayout extends FrameLayout {

    public interface CTFlowViewFilterContentCallback {
        void onSelect();

        void onCancel();
    }

    private String topicId;
    private Map<String, Object> extraLog;
    private CTFlowViewFilterTabModel tabModel;
    private CTFlowViewFilterContentCallback callback;

    public CTFlowViewFilterContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setExtraLog(Map<String, Object> extraLog) {
        this.extraLog = extraLog;
    }

    public void setData(CTFlowViewFilterTabModel model, CTFlowViewFilterContentCallback callback) {
        this.tabModel = model;
        this.callback = callback;
        removeAllViews();
        if (model == null) {
            setVisibility(GONE);
            return;
        }
        Context context = getContext();
        View dim = new View(context);
        dim.setBackgroundColor(0x66000000);
        dim.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (CTFlowViewFilterContentLayout.this.callback != null) {
                    CTFlowViewFilterContentLayout.this.callback.onCancel();
                }
            }
        });
        addView(dim, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        int padding = dp(12);
        panel.setPadding(padding, padding, padding, padding);

        final List<CheckBox> boxes = new ArrayList<>();
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (CTFlowViewTagModel item : model.getValue().getItems()) {
            addTag(list, boxes, item, 0);
            if (item.getSubTag() != null) {
                for (CTFlowViewTagModel sub : item.getSubTag()) {
                    addTag(list, boxes, sub, dp(20));
                }
            }
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        panel.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView reset = button(context, "重置");
        reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (CheckBox box : boxes) {
                    box.setChecked(false);
                }
            }
        });
        TextView confirm = button(context, "确定");
        confirm.setTextColor(Color.WHITE);
        confirm.setBackgroundColor(0xff0086f6);
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("UBT", "flow filter confirm tab=" + tabModel.getId() + " topic=" + topicId + " " + extraLog);
                dismiss();
                if (CTFlowViewFilterContentLayout.this.callback != null) {
                    CTFlowViewFilterContentLayout.this.callback.onSelect();
                }
            }
        });
        buttons.addView(reset, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        panel.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, dp(320), Gravity.TOP));
        setVisibility(VISIBLE);
    }

    private void addTag(LinearLayout list, List<CheckBox> boxes, final CTFlowViewTagModel tag, int indent) {
        CheckBox box = new CheckBox(getContext());
        box.setText(TextUtils.isEmpty(tag.getTitle()) ? tag.getId() : tag.getTitle());
        box.setChecked(tag.getSelected());
        tag.setTempSelected(tag.getSelected());
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tag.setTempSelected(isChecked);
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = indent;
        list.addView(box, params);
        boxes.add(box);
    }

    private TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, dp(10), 0, dp(10));
        return button;
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Closes the panel; ticks not confirmed stay as the edited (temp) selection.
     */
    public void dismiss() {
        setVisibility(GONE);
    }
}
