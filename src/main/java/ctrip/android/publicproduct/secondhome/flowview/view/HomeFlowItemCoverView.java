/*
 * Mask with two action buttons laid over a flow card. Two XML attributes choose the button row
 * orientation and the background, and the button layout is inflated into the mask. The dislike
 * button and tip are hidden when CtripLoginManager reports the user logged out. Clicking the
 * dislike or submit button notifies the optional listener and then hides the mask, while clicking
 * the mask itself only hides it.
 */
package ctrip.android.publicproduct.secondhome.flowview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import ctrip.android.publicproduct.R;
import ctrip.business.login.CtripLoginManager;

/**
 * 覆盖上去俩按钮
 */
public class HomeFlowItemCoverView extends FrameLayout implements View.OnClickListener {

    private boolean horizontal;
    private boolean useDrawableBackground;

    private CoverClickListener listener;

    public HomeFlowItemCoverView(Context context) {
        super(context);
        // Without attributes both flags stay false, giving the color background and a horizontal
        // button row.
        applyAttributes(null);
    }

    public HomeFlowItemCoverView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.HomeFlowItemCoverLayout);
            // Reads indices 0 and 1, both defaulting to false; recycle runs only after both reads.
            horizontal = ta.getBoolean(0, false);
            useDrawableBackground = ta.getBoolean(1, false);
            ta.recycle();
        }
        if (useDrawableBackground) {
            setBackground(getContext().getResources().getDrawable(R.drawable.bg_home_flow_card_dislike));
        } else {
            // In #AARRGGBB form this is black with alpha 0x90, about 56% opaque.
            setBackgroundColor(Color.parseColor("#90000000"));
        }
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_home_flow_card_mask, this, true);
        LinearLayout linearLayout = rootView.findViewById(R.id.ll_btn_container);
        // horizontal true gives a VERTICAL button row, and false gives a HORIZONTAL one.
        linearLayout.setOrientation(horizontal ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);

        View cancelButton = rootView.findViewById(R.id.btn_dislike);
        View tipView = rootView.findViewById(R.id.tv_tip);
        View submitButton = rootView.findViewById(R.id.btn_submit);
        // 登录后显示偏好文案
        if (CtripLoginManager.isLoginOut()) {
            // Login state is read only here, at construction; a later login or logout does not
            // update the buttons.
            cancelButton.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.VISIBLE);
        }

        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // The mask itself is also a click target, so a tap on it hides it without a callback.
        setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each button notifies the listener, if one is set, before hiding. The view is only
        // hidden, not removed, so it can be shown again.
        if (v.getId() == R.id.btn_dislike) {

            if (listener != null) {
                listener.onCloseClick();
            }
            setVisibility(View.GONE);

        } else if (v.getId() == R.id.btn_submit) {

            if (listener != null) {
                listener.onActionClick();
            }
            setVisibility(View.GONE);

        } else if (v == this) {
            //点击蒙层,直接隐藏
            setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns the callbacks off.
     */
    public void setOnFlowCoverClickListenerr(CoverClickListener listener) {
        this.listener = listener;
    }


    /**
     * onCloseClick fires for the dislike button and onActionClick for the submit button.
     */
    public interface CoverClickListener {

        void onCloseClick();

        void onActionClick();
    }
}
