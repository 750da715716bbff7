/*
 * Shows a frameless login dialog that collects a username and password, checks them by asking
 * BugReportApi for the product list, and on success passes that list to BugReportAct. onCreateView
 * binds the views, attaches one shared text watcher to both fields and routes both buttons to
 * onClick. onClick either validates the input and starts the request or dismisses the dialog.
 * While the request runs, showDialog keeps a progress dialog in progressDialog, which both result
 * callbacks dismiss, so showDialog has to run before loadProducts. A failed request keeps the
 * dialog open with the error label shown until the user edits either field.
 */
package ctrip.android.publicproduct.feedback.bugreport;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import ctrip.android.publicproduct.feedback.bugreport.manager.BugReportApi;
import ctrip.android.publicproduct.feedback.bugreport.manager.ProductModel;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripProcessDialogFragmentV2;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import ctrip.android.publicproduct.R;

public class CtripBugLoginDialog extends DialogFragment implements View.OnClickListener {

    private EditText usernameEdit;
    private EditText passwordEdit;
    private TextView loginButton;
    private TextView errorText;
    /**
     * Set by showDialog before each login request and dismissed by whichever loadProducts callback
     * fires; it stays null until the first login attempt.
     */
    private CtripProcessDialogFragmentV2 progressDialog;

    public static CtripBugLoginDialog getInstance() {
        return new CtripBugLoginDialog();
    }

    /**
     * The same watcher is attached to both fields, so an edit to either one hides the error label
     * that a failed login made visible.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            errorText.setVisibility(View.GONE);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME removes the default dialog frame, so the inflated layout and the common
        // dialog theme provide the whole appearance.
        setStyle(STYLE_NO_FRAME, R.style.CtripCommonDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root takes its layout parameters from
        // the dialog window rather than from a container.
        View view = inflater.inflate(R.layout.ctrip_feedback_bugreport_login_dialog, null);
        loginButton = (TextView) view.findViewById(R.id.ctrip_feedback_bugreport_login);
        usernameEdit = (EditText) view.findViewById(R.id.ctrip_feedback_bugreport_login_name);
        passwordEdit = (EditText) view.findViewById(R.id.ctrip_feedback_bugreport_login_psw);
        errorText = (TextView) view.findViewById(R.id.ctrip_feedback_bugreport_login_error);
        usernameEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);
        view.findViewById(R.id.ctrip_feedback_bugreport_cancel_login).setOnClickListener(this);
        loginButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Both buttons arrive here and are told apart by view id; any other id falls through the
     * switch and does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.ctrip_feedback_bugreport_login: {
                // Each field needs at least one non-space character after trimming. For example, "
                // " counts as empty: a toast asks for both fields and no request is sent.
                if (usernameEdit.getText() == null || StringUtil.emptyOrNull(usernameEdit.getText().toString().trim())
                        || passwordEdit.getText() == null || StringUtil.emptyOrNull(passwordEdit.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "用户名密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The trimmed values are the ones sent and later saved, so " alice " logs in and
                // is stored as "alice".
                final String username = usernameEdit.getText().toString().trim();
                final String password = passwordEdit.getText().toString().trim();
                // This has to come before loadProducts because both callbacks dereference
                // progressDialog.
                showDialog();
                // loadProducts delivers its callbacks on the UI thread. onSuccess fires only with
                // a non-empty product list, so an account that sees no products is reported
                // through onError.
                BugReportApi.getInstance().loadProducts(username, password, new BugReportApi.ProductCallback() {
                    @Override
                    public void onSuccess(ArrayList<ProductModel> products) {
                        progressDialog.dismissSelf();
                        // The credentials are written only after the server has accepted them, so
                        // a failed attempt never overwrites values saved earlier.
                        SharedPreferenceUtil.putString("bug_report_user", username);
                        SharedPreferenceUtil.putString("bug_report_psw", password);
                        CtripInputMethodManager.hideSoftInput(usernameEdit);
                        CtripInputMethodManager.hideSoftInput(usernameEdit);
                        dismiss();
                        // The product list reaches BugReportAct as a parcelable list under
                        // "bug_report_products", so ProductModel must stay Parcelable.
                        Intent intent = new Intent(getActivity(), BugReportAct.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("bug_report_products", products);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1);
                    }

                    @Override
                    public void onError() {
                        progressDialog.dismissSelf();
                        // The dialog stays open so the user can correct the input; the shared text
                        // watcher hides this label again on the next edit.
                        errorText.setVisibility(View.VISIBLE);
                    }
                });
            }
            break;
            case R.id.ctrip_feedback_bugreport_cancel_login: {
                CtripInputMethodManager.hideSoftInput(usernameEdit);
                CtripInputMethodManager.hideSoftInput(usernameEdit);
                dismiss();
            }
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds a progress dialog that the back key and taps outside cannot close. Cancelable is set
     * to false and then to true, and the later true is the value passed to creat(). The click
     * callback does nothing.
     */
    public void showDialog() {
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder loadingModel = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, "RECOMMEND").setBussinessCancleable(false).setDialogContext("页面跳转中...");
        loadingModel.setBackable(false).setSpaceable(false);
        // The cast relies on the manager returning a CtripProcessDialogFragmentV2 for the PROGRESS
        // type. getActivity() must be attached here, which holds while the login button is
        // clickable.
        progressDialog = (CtripProcessDialogFragmentV2) CtripDialogManager.showDialogFragment(getActivity().getSupportFragmentManager(), loadingModel.setBussinessCancleable(true).creat(), null, null);
        progressDialog.singleClickCallBack = new CtripDialogHandleEvent() {
            @Override
            public void callBack() {
            }

        };
    }

}
