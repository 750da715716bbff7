// Stand-in for the framework's CtripEditableInfoBar: a labelled input row.
package ctrip.android.basebusiness.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CtripEditableInfoBar extends LinearLayout {

    private final EditText editText;

    public CtripEditableInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
