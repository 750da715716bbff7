// Stand-in for the framework's CtripEditableInfoBar: a labelled input row, its title and hint from the layout's
// android:text and android:hint.
package ctrip.android.basebusiness.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CtripEditableInfoBar extends LinearLayout {

    private final EditText editText;

    public CtripEditableInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        TextView title = new TextView(context);
        title.setText(a.getText(0));
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        editText = new EditText(context);
        editText.setHint(a.getText(1));
        a.recycle();
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
