// Stand-in for the framework's CtripLoadingLayout: a frame around a page's content that shows a progress view while the
// page loads and an error view with a refresh button when loading failed; as a BaseServerInterface it follows a service
// call (success: content, failure: error view) and tells its CtripLoadingCallBackListener.
package ctrip.base.ui.loadinglayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;

public class CtripLoadingLayout extends FrameLayout implements BaseServerInterface {

    private final ProgressBar progressView;
    private final LinearLayout errorView;
    private final TextView errorText;
    private final TextView refreshButton;
    private OnClickListener refreshListener;
    private CtripLoadingCallBackListener callBackListener;

    public CtripLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressView = new ProgressBar(context);
        progressView.setVisibility(GONE);
        errorView = new LinearLayout(context);
        errorView.setOrientation(LinearLayout.VERTICAL);
        errorView.setGravity(Gravity.CENTER);
        errorView.setBackgroundColor(Color.WHITE);
        errorView.setClickable(true);
        errorView.setVisibility(GONE);
        errorText = new TextView(context);
        errorText.setTextColor(0xff666666);
        errorText.setGravity(Gravity.CENTER);
        refreshButton = new TextView(context);
        refreshButton.setText("点击刷新");
        refreshButton.setTextColor(0xff099fde);
        refreshButton.setPadding(0, 24, 0, 24);
        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshListener != null) {
                    refreshListener.onClick(v);
                }
            }
        });
        errorView.addView(errorText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        errorView.addView(refreshButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachStateViews();
    }

    private void attachStateViews() {
        if (errorView.getParent() == null) {
            addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (progressView.getParent() == null) {
            addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        errorView.bringToFront();
        progressView.bringToFront();
    }

    public void setRefreashClickListener(OnClickListener listener) {
        this.refreshListener = listener;
    }

    public void setCallBackListener(CtripLoadingCallBackListener listener) {
        this.callBackListener = listener;
    }

    public void showProcess() {
        attachStateViews();
        errorView.setVisibility(GONE);
        progressView.setVisibility(VISIBLE);
    }

    public void removeProcess() {
        progressView.setVisibility(GONE);
        errorView.setVisibility(GONE);
    }

    public void showError() {
        showErrorInfo(null);
    }

    /**
     * Shows the error view, with the error code of the response when it has one.
     */
    public void showErrorInfo(ResponseModel responseModel) {
        attachStateViews();
        progressView.setVisibility(GONE);
        int code = responseModel == null ? 0 : responseModel.getErrorCode();
        errorText.setText(code == 0 ? "加载失败" : "加载失败 (" + code + ")");
        errorView.setVisibility(VISIBLE);
    }

    @Override
    public void bussinessSuccess(String serverKey, ResponseModel responseModel, boolean fromLocal) {
        removeProcess();
        if (callBackListener != null) {
            callBackListener.businessSuccess(serverKey, responseModel, fromLocal);
        }
    }

    @Override
    public void bussinessFail(String serverKey, ResponseModel responseModel, boolean fromLocal) {
        showErrorInfo(responseModel);
        if (callBackListener != null) {
            callBackListener.businessFail(serverKey, responseModel, fromLocal);
        }
    }
}
