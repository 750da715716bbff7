// Stand-in for the framework's CtripTitleView: a title bar with a back (logo) button, the title and a right button, each
// reported to the OnTitleClickListener.
package ctrip.android.basebusiness.ui.text;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CtripTitleView extends LinearLayout {

    public interface OnTitleClickListener {
        void onLogoClick(View view);

        void onTitleClick(View view);

        void onButtonClick(View view);
    }

    /** A listener that ignores the clicks it does not override. */
    public static class SimpleTitleClickListener implements OnTitleClickListener {
        @Override
        public void onLogoClick(View view) {
        }

        @Override
        public void onTitleClick(View view) {
        }

        @Override
        public void onButtonClick(View view) {
        }
    }

    private final TextView logoView;
    private final TextView titleView;
    private final TextView buttonView;
    private OnTitleClickListener listener;

    public CtripTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        logoView = new TextView(context);
        logoView.setText("<");
        logoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        logoView.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER);
        buttonView = new TextView(context);
        buttonView.setPadding(padding, padding, padding, padding);
        // No caller gives the right button a word or an icon (there is no setter for one), so it stays hidden,
        // keeping its room so that the title stays centred.
        buttonView.setVisibility(INVISIBLE);
        addView(logoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(buttonView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        logoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLogoClick(v);
                }
            }
        });
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTitleClick(v);
                }
            }
        });
        buttonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onButtonClick(v);
                }
            }
        });
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.listener = listener;
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }
}
