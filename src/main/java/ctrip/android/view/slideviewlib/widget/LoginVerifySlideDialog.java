/*
 * Builds the dialog in code: a title, a SeekBar running from 0 to 100, and a cancel text. While
 * the user drags, each progress change is stored as a point in the bar's pixel coordinates.
 * Releasing at the end starts verify, which encrypts the track, signs the request from CheckLogin,
 * sends it through CheckLoginManager and reports to CheckLogin's listener. The cancelled flag
 * keeps a late result from reaching the listener, and the verifying flag stops a second request
 * while one is pending.
 */
package ctrip.android.view.slideviewlib.widget;

import android.app.DialogFragment;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

import ctrip.android.view.slideviewlib.CheckLogin;
import ctrip.android.view.slideviewlib.manager.CheckLoginManager;
import ctrip.android.view.slideviewlib.model.VerifySliderResultModel;
import ctrip.foundation.util.JsonUtils;

/**
 * 登录滑块验证弹窗：滑块拖到最右端后把拖动轨迹交给风控校验，结果交给 CheckLogin 的监听；
 * 松手时未到最右端则滑块回到起点。
 */
public class LoginVerifySlideDialog extends DialogFragment {

    /**
     * Track of the current drag. It is cleared when a new touch starts, so verify sends only the
     * last drag.
     */
    private final ArrayList<Point> points = new ArrayList<>();
    private boolean verifying = false;
    private boolean cancelled = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back and outside touches do not close the dialog, so leaving goes through the cancel
        // text, which reports onCancel.
        setCancelable(false);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = CheckLogin.getInstance(getActivity()).dip2px(16);
        root.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(getActivity());
        titleView.setText("请向右拖动滑块完成验证");
        root.addView(titleView);

        SeekBar slider = new SeekBar(getActivity());
        slider.setMax(100);
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress to an x in pixels at the bar's vertical middle. For a 600 px bar,
                // progress 25 of 100 gives x = 600 * 25 / 100 = 150. Multiplying before dividing
                // keeps the integer result exact.
                points.add(new Point(seekBar.getWidth() * progress / seekBar.getMax(), seekBar.getHeight() / 2));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                points.clear();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar.getProgress() >= seekBar.getMax()) {
                    verify();
                } else {
                    seekBar.setProgress(0);
                }
            }
        });
        root.addView(slider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CheckLogin.getInstance(getActivity()).dip2px(60)));

        TextView cancelView = new TextView(getActivity());
        cancelView.setText("取消");
        cancelView.setGravity(Gravity.END);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismissing, so a risk reply that arrives later is dropped instead of
                // reaching the listener.
                cancelled = true;
                dismissAllowingStateLoss();
                CheckLogin.CheckLoginListener listener = CheckLogin.getInstance(getActivity()).getCheckLoginListener();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        root.addView(cancelView);
        return root;
    }

    /**
     * 提交滑动轨迹，只在风控返回无风险时算验证通过
     */
    private void verify() {
        // Blocks a second request while one is outstanding; the flag is cleared when the reply
        // arrives.
        if (verifying) {
            return;
        }
        verifying = true;
        final CheckLogin checkLogin = CheckLogin.getInstance(getActivity());
        CheckLoginManager.CheckLoginRequestModel requestModel = checkLogin.getRequestModel();
        // verify_msg has to be filled before sign, because the signature is computed over it
        // together with dimensions, extend_param, captcha_type and token.
        requestModel.verify_msg = checkLogin.encrypt(checkLogin.getCoordinatesJsonStr(points));
        requestModel.captcha_type = "Slider";
        requestModel.sign = checkLogin.getMd5Sign(requestModel.verify_msg, requestModel.dimensions, requestModel.extend_param,
                requestModel.captcha_type, requestModel.token);
        CheckLoginManager.getInstance().sendRiskInspect(requestModel, new CheckLoginManager.CheckLoginCallBack() {
            @Override
            public void reqFinish(CheckLoginManager.CheckLoginBaseResponse responseData) {
                // The dialog closes on every reply, whether the check passed or failed.
                verifying = false;
                dismissAllowingStateLoss();
                CheckLogin.CheckLoginListener listener = checkLogin.getCheckLoginListener();
                if (listener == null || cancelled) {
                    return;
                }
                // A null response or a non-zero code skips parsing and ends in onFail. A code of 0
                // with risk_level "1" also ends in onFail, since only "0" passes.
                VerifySliderResultModel result = responseData != null && responseData.code == 0
                        ? JsonUtils.parse(responseData.result, VerifySliderResultModel.class) : null;
                if (result != null && result.risk_info != null && "0".equals(result.risk_info.risk_level)) {
                    listener.onSuccess(result.token);
                } else {
                    // The failure carries an empty message, so the listener cannot tell a failed
                    // request from a risky result.
                    listener.onFail("");
                }
            }
        });
    }
}
