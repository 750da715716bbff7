// Stand-in for the framework's CtripBaseDialogFragmentV2: an androidx DialogFragment filling the window, dimmed around a
// card with the title, message and buttons of its CtripDialogExchangeModel (SINGLE, EXCUTE, CUSTOMER). Buttons run the
// callbacks handed with the dialog, then tell the page (the fragment given to CtripDialogManager, else the activity).
package ctrip.base.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ctrip.android.basebusiness.activity.CtripBaseActivity;

public class CtripBaseDialogFragmentV2 extends DialogFragment {

    static final String KEY_MODEL = "CtripDialogExchangeModel";

    protected CtripDialogType mDialogType;
    protected String mDialogTag;
    protected String mTitleTxt;
    protected String mContentTxt;
    protected String mPositiveBtnTxt;
    protected String mNegativeBtnTxt;
    protected String mSingleBtnTxt;
    protected int gravity = -1;
    protected boolean bIsBackable = true;
    protected boolean bIsSpaceable = true;
    protected boolean bIsBussinessCancleable;

    public CtripDialogHandleEvent positiveClickCallBack;
    public CtripDialogHandleEvent negativeClickCallBack;
    public CtripDialogHandleEvent singleClickCallBack;

    /** The page told of the buttons when it is a fragment; else the activity is. */
    Fragment callbackFragment;

    /** A tap outside the card: closes the dialog when it is spaceable. */
    protected View.OnClickListener mSpaceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (bIsSpaceable) {
                Object receiver = getReceiver();
                dismissSelf();
                if (receiver instanceof CtripSpaceAndCancelCallBack) {
                    ((CtripSpaceAndCancelCallBack) receiver).onSpaceClick(mDialogTag);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        CtripDialogExchangeModel model = args == null ? null : (CtripDialogExchangeModel) args.getSerializable(KEY_MODEL);
        if (model != null) {
            mDialogType = model.dialogType;
            mDialogTag = model.tag;
            mTitleTxt = model.dialogTitle;
            mContentTxt = model.dialogContext;
            mPositiveBtnTxt = model.postiveText;
            mNegativeBtnTxt = model.negativeText;
            mSingleBtnTxt = model.singleText;
            gravity = model.gravity;
            bIsBackable = model.backable;
            bIsSpaceable = model.spaceable;
            bIsBussinessCancleable = model.bussinessCancleable;
            setCancelable(bIsBackable);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(0x99000000);
        root.setOnClickListener(mSpaceClickListener);

        View content;
        if (mDialogType == CtripDialogType.CUSTOMER) {
            Object receiver = getReceiver();
            content = receiver instanceof CtripCustomerFragmentCallBack
                    ? ((CtripCustomerFragmentCallBack) receiver).getCustomerView(mDialogTag) : null;
            if (content == null) {
                content = new View(context);
            } else if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
        } else {
            content = createCard(context);
        }
        content.setClickable(true);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                mDialogType == CtripDialogType.CUSTOMER ? ViewGroup.LayoutParams.WRAP_CONTENT : dp(280),
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        root.addView(content, lp);
        return root;
    }

    /**
     * The white card: title, message, then the buttons of the dialog's type.
     */
    protected View createCard(Context context) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        int padding = dp(16);
        card.setPadding(padding, padding, padding, padding);

        if (!TextUtils.isEmpty(mTitleTxt) && !TextUtils.equals(mTitleTxt, mContentTxt)) {
            TextView title = new TextView(context);
            title.setText(mTitleTxt);
            title.setTextColor(Color.BLACK);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            title.setGravity(Gravity.CENTER);
            card.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        TextView message = new TextView(context);
        message.setText(TextUtils.isEmpty(mContentTxt) ? mTitleTxt : mContentTxt);
        message.setTextColor(0xff333333);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        message.setGravity(gravity != -1 ? gravity : Gravity.CENTER);
        message.setPadding(0, dp(12), 0, dp(16));
        card.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (mDialogType == CtripDialogType.EXCUTE) {
            buttons.addView(createButton(context, textOr(mNegativeBtnTxt, android.R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNegativeClick();
                }
            }), buttonParams());
            buttons.addView(createButton(context, textOr(mPositiveBtnTxt, android.R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPositiveClick();
                }
            }), buttonParams());
        } else {
            String single = !TextUtils.isEmpty(mSingleBtnTxt) ? mSingleBtnTxt : textOr(mPositiveBtnTxt, android.R.string.ok);
            buttons.addView(createButton(context, single, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSingleClick();
                }
            }), buttonParams());
        }
        card.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return card;
    }

    private TextView createButton(Context context, String text, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(0xff099fde);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, dp(10), 0, dp(10));
        button.setOnClickListener(listener);
        return button;
    }

    private LinearLayout.LayoutParams buttonParams() {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
    }

    private String textOr(String text, int defaultRes) {
        return !TextUtils.isEmpty(text) ? text : getString(defaultRes);
    }

    protected int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * The page told of this dialog: the fragment it was shown for, else its activity.
     */
    protected Object getReceiver() {
        if (callbackFragment != null) {
            return callbackFragment;
        }
        if (getTargetFragment() != null) {
            return getTargetFragment();
        }
        return getActivity();
    }

    protected void onPositiveClick() {
        Object receiver = getReceiver();
        if (positiveClickCallBack != null) {
            positiveClickCallBack.callBack();
        }
        dismissSelf();
        if (receiver instanceof CtripHandleDialogFragmentEventBase) {
            ((CtripHandleDialogFragmentEventBase) receiver).onPositiveBtnClick(mDialogTag);
        }
    }

    protected void onNegativeClick() {
        Object receiver = getReceiver();
        dismissSelf();
        if (receiver instanceof CtripHandleDialogFragmentEventBase) {
            ((CtripHandleDialogFragmentEventBase) receiver).onNegtiveBtnClick(mDialogTag);
        }
        if (negativeClickCallBack != null) {
            negativeClickCallBack.callBack();
        }
    }

    protected void onSingleClick() {
        Object receiver = getReceiver();
        if (singleClickCallBack != null) {
            singleClickCallBack.callBack();
        }
        dismissSelf();
        if (receiver instanceof CtripSingleDialogFragmentCallBack) {
            ((CtripSingleDialogFragmentCallBack) receiver).onSingleBtnClick(mDialogTag);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        Object receiver = getReceiver();
        removeTag();
        if (receiver instanceof CtripSpaceAndCancelCallBack) {
            ((CtripSpaceAndCancelCallBack) receiver).onCanceled(mDialogTag);
        }
    }

    /**
     * Closes this dialog (also after the page saved its state).
     */
    public void dismissSelf() {
        removeTag();
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    private void removeTag() {
        FragmentActivity activity = getActivity();
        if (activity instanceof CtripBaseActivity && mDialogTag != null) {
            ((CtripBaseActivity) activity).getDialogFragmentTags().remove(mDialogTag);
        }
    }
}
