/*
 * A dialog fragment with one line of text and two buttons, where the left button can be hidden.
 * Callers may set the text, single mode and listeners before the dialog is shown. setText and
 * setSingle store their values and apply them at once only if the views already exist. bindViews
 * applies the stored values when onCreateView inflates the layout. Each button runs its listener,
 * if one is set, and then always dismisses the dialog.
 */
package ctrip.android.publicproduct.home.view;

import ctrip.android.publicproduct.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * 自定义dialog，显示一行文字，可只保留一个按钮
 */
public class HomeDialog extends DialogFragment {

    private TextView messageView;// 标题中的文字
    private Button firstButton;// 第一个按钮
    private View contentView;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private CharSequence text;// set before the view exists, applied in bindViews
    private boolean single;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // 首先需要设置是否有标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside closes the dialog without calling either listener.
        getDialog().setCanceledOnTouchOutside(true);
        contentView = inflater.inflate(R.layout.modle_dialog_home, container);
        bindViews();

        return contentView;
    }

    private void bindViews() {
        messageView = (TextView) contentView.findViewById(R.id.title);
        firstButton = (Button) contentView.findViewById(R.id.btn_left);
        Button secondButton = (Button) contentView.findViewById(R.id.btn_right);
        if (text != null) {
            messageView.setText(text);
        }
        // Re-applies single mode now that firstButton exists, since an earlier setSingle call
        // returned before touching any view.
        setSingle(single);
        firstButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The left button runs the negative listener, and the right button below runs the
                // positive one.
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
                dismiss();
            }
        });
        secondButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    /**
     * 设置显示的文字
     */
    public void setText(CharSequence text) {
        this.text = text;
        if (messageView != null) {
            messageView.setText(text);
        }
    }

    public void setSingle(boolean single) {
        this.single = single;
        // Before onCreateView the flag is only stored, and bindViews applies it later.
        if (firstButton == null) {
            return;
        }
        if (single) {
            firstButton.setVisibility(View.GONE);
        } else {
            firstButton.setVisibility(View.VISIBLE);
        }
    }

    public void setPositiveButton(View.OnClickListener positive) {
        positiveListener = positive;
    }

    public void setNegtiveButton(View.OnClickListener negative) {
        negativeListener = negative;
    }
}
