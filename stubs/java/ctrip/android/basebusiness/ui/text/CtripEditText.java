// Stand-in for the framework's CtripEditText: an input field (child 0, an EditText) with a clear button (id 257) that
// empties it.
package ctrip.android.basebusiness.ui.text;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class CtripEditText extends RelativeLayout {

    private static final int CLEAN_IMG_ID = 257;

    private final EditText mEditText;
    private final ImageView cleanImg;

    public CtripEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = new EditText(context);
        mEditText.setBackground(null);
        cleanImg = new ImageView(context);
        cleanImg.setId(CLEAN_IMG_ID);
        cleanImg.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        cleanImg.setVisibility(GONE);
        cleanImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText.setText("");
            }
        });
        LayoutParams editParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        editParams.addRule(LEFT_OF, CLEAN_IMG_ID);
        editParams.addRule(CENTER_VERTICAL);
        addView(mEditText, editParams);
        LayoutParams cleanParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cleanParams.addRule(ALIGN_PARENT_RIGHT);
        cleanParams.addRule(CENTER_VERTICAL);
        addView(cleanImg, cleanParams);
    }

    public EditText getmEditText() {
        return mEditText;
    }

    public String getEditorText() {
        return mEditText.getText().toString();
    }

    public void setEditorText(String text) {
        mEditText.setText(text);
    }

    public void setEditorWatchListener(TextWatcher watcher) {
        mEditText.addTextChangedListener(watcher);
    }

    public void showClearButton(boolean show) {
        cleanImg.setVisibility(show ? VISIBLE : GONE);
    }

    public void setCleanImgLayoutParams(LayoutParams params) {
        cleanImg.setLayoutParams(params);
    }
}
