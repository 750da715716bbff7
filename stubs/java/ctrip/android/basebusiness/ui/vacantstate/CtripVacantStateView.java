// Stand-in for the framework's CtripVacantStateView: the empty-page view, an icon for its type, a text, a retry button
// and a relocate button.
package ctrip.android.basebusiness.ui.vacantstate;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CtripVacantStateView extends LinearLayout {

    public interface OnVacantStateViewClickListener {
        void onClick();
    }

    private final ImageView iconView;
    private final TextView textView;
    private final TextView retryButton;
    private final TextView relocateButton;
    private OnVacantStateViewClickListener retryListener;

    public CtripVacantStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        iconView = new ImageView(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xff666666);
        textView.setPadding(padding, padding, padding, padding);
        retryButton = new TextView(context);
        retryButton.setTextColor(0xff099fde);
        retryButton.setPadding(padding, padding, padding, padding);
        retryButton.setVisibility(GONE);
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onClick();
                }
            }
        });
        relocateButton = new TextView(context);
        relocateButton.setTextColor(Color.GRAY);
        relocateButton.setVisibility(GONE);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(retryButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(relocateButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setupCtripVacantStateView(VacantStateViewType type) {
        iconView.setImageResource(type == VacantStateViewType.ERROR
                ? android.R.drawable.ic_dialog_alert : android.R.drawable.ic_menu_search);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setRetryButtonText(CharSequence text) {
        retryButton.setText(text);
        retryButton.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setRetryButtonClickListener(OnVacantStateViewClickListener listener) {
        this.retryListener = listener;
    }

    public void relocateViewStatus(int visibility) {
        relocateButton.setVisibility(visibility);
    }
}
