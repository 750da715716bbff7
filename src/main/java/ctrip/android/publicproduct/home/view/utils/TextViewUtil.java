package ctrip.android.publicproduct.home.view.utils;

import android.widget.TextView;

/**
 * 文本设置
 */
public class TextViewUtil {

    /**
     * A null text clears the view.
     */
    public static void setText(TextView textView, CharSequence text) {
        textView.setText(text == null ? "" : text);
    }
}
