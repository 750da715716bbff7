/*
 * Runs a risk check before login through one shared instance that builds an AES-encrypted,
 * MD5-signed request once and sends it via CheckLoginManager. The response is routed to the
 * current CheckLoginListener: a token on low risk, a slider dialog on medium risk with Slider
 * processing, or a failure otherwise. getInstance swaps in the latest activity on every call, but
 * the request model, including screen size, keeps the values from the first build. goToCheckLogin
 * must be given a non-null listener, or nothing is sent.
 */
package ctrip.android.view.slideviewlib;

import android.app.Activity;
import android.graphics.Point;
import androidx.fragment.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import ctrip.android.view.slideviewlib.manager.CheckLoginManager;
import ctrip.android.view.slideviewlib.model.DimensionsModel;
import ctrip.android.view.slideviewlib.model.ExtendParamModel;
import ctrip.android.view.slideviewlib.model.VerifySliderResultModel;
import ctrip.android.view.slideviewlib.model.VerifySliderResultRiskInfoModel;
import ctrip.android.view.slideviewlib.util.AESEncrypt;
import ctrip.foundation.util.JsonUtils;
import ctrip.android.view.slideviewlib.util.MD5Util;
import ctrip.foundation.util.StringUtil;
import ctrip.android.view.slideviewlib.widget.LoginVerifySlideDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录风控
 */
public class CheckLogin {

    /**
     * Shared across calls and holds a strong reference to the last activity given to getInstance.
     */
    private static CheckLogin instance;

    private Activity activity;
    private CheckLoginListener checkLoginListener;
    private CheckLoginManager.CheckLoginRequestModel requestModel;
    private AESEncrypt aesUtil;
    private DialogFragment dialogFragment;

    private CheckLogin(Activity activity) {
        this.activity = activity;
        initData();
    }

    /**
     * The activity must be non-null: the first call reads its window in initData, and later calls
     * call equals on the stored one.
     */
    public static CheckLogin getInstance(Activity activity) {
        if (instance == null) {
            instance = new CheckLogin(activity);
        }
        if (!instance.activity.equals(activity)) {
            instance.activity = activity;
        }
        return instance;
    }

    /**
     * The null checks make the build run once; aesUtil is created first because dimensions and
     * extend_param are encrypted with it.
     */
    private void initData() {
        if (aesUtil == null) {
            aesUtil = new AESEncrypt(128, 1000, KeyConstants.AES_SALT, KeyConstants.AES_IV, KeyConstants.AES_KEY);
        }
        if (requestModel == null) {
            requestModel = new CheckLoginManager.CheckLoginRequestModel();
            requestModel.appid = "YOUR_APP_ID";
            requestModel.business_site = "crm_login_app";
            requestModel.version = "2.2";

            DimensionsModel dimensionsModel = new DimensionsModel();
            requestModel.dimensions = encrypt(dimensionsModel.toJSONObject().toString());

            WindowManager wm = activity.getWindowManager();
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            int widthPixels = dm.widthPixels;
            int heightPixels = dm.heightPixels;
            ExtendParamModel extendParamModel = new ExtendParamModel();
            // dip2px(60) is turned into a string; at density 2.0 it becomes "120".
            extendParamModel.select_height = dip2px(60) + "";
            extendParamModel.resolution_width = widthPixels + "";
            extendParamModel.resolution_height = heightPixels + "";
            requestModel.extend_param = encrypt(extendParamModel.toJSONObject().toString());
        }
    }

    public CheckLoginManager.CheckLoginRequestModel getRequestModel() {
        return requestModel;
    }

    public CheckLoginListener getCheckLoginListener() {
        return checkLoginListener;
    }

    public void goToCheckLogin(CheckLoginListener listener, DialogFragment dialogFragment) {
        if (listener != null) {
            // The dialog fragment may be null; when present it is dismissed as soon as any
            // response arrives.
            this.dialogFragment = dialogFragment;
            checkLoginListener = listener;
            sendRiskInspect();
        }
    }

    private void sendRiskInspect() {
        // Empty per-attempt fields are left out by getMd5Sign, so this sign covers appid,
        // business_site, version, dimensions and extend_param only.
        requestModel.verify_msg = "";
        requestModel.captcha_type = "";
        requestModel.token = "";
        requestModel.sign = getInstance(activity).getMd5Sign("", requestModel.dimensions, requestModel.extend_param
                , "", "");

        CheckLoginManager.getInstance().sendRiskInspect(requestModel, new CheckLoginManager.CheckLoginCallBack() {
            @Override
            public void reqFinish(CheckLoginManager.CheckLoginBaseResponse responseData) {
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
                // Code 0 parses the result: risk_level "0" passes the token to onSuccess, "1" with
                // process type Slider (any case) opens the slider without calling the listener,
                // anything else calls onFail with "". Code 500, any other code and a null response
                // all call onSuccess with an empty token.
                if (responseData != null && responseData.code == 0) {
                    VerifySliderResultModel result = JsonUtils.parse(responseData.result, VerifySliderResultModel.class);
                    VerifySliderResultRiskInfoModel riskInfo = result.risk_info;
                    if ("0".equals(riskInfo.risk_level)) {
                        CheckLogin.getInstance(activity).getCheckLoginListener().onSuccess(result.token);
                    } else if ("1".equals(riskInfo.risk_level) && "Slider".equalsIgnoreCase(riskInfo.process_type)) {
                        showSliderDialog();
                    } else {
                        CheckLogin.getInstance(activity).getCheckLoginListener().onFail("");
                    }
                } else if (responseData != null && responseData.code == 500) {
                    CheckLogin.getInstance(activity).getCheckLoginListener().onSuccess("");
                } else {
                    CheckLogin.getInstance(activity).getCheckLoginListener().onSuccess("");
                }
            }
        });
    }

    public String getMd5Sign(String verify_msg, String dimensions, String extend_param, String captcha_type, String token) {
        // LinkedHashMap keeps insertion order, so fields enter the signed string as appid,
        // business_site, version, verify_msg, dimensions, extend_param, token, captcha_type, with
        // empty optional ones skipped.
        LinkedHashMap params = new LinkedHashMap<>();
        params.put("appid", requestModel.appid);
        params.put("business_site", requestModel.business_site);
        params.put("version", requestModel.version);
        if (!StringUtil.emptyOrNull(verify_msg)) {
            params.put("verify_msg", verify_msg);
        }

        params.put("dimensions", dimensions);
        params.put("extend_param", extend_param);

        if (!StringUtil.emptyOrNull(token)) {
            params.put("token", token);
        }
        if (!StringUtil.emptyOrNull(captcha_type)) {
            params.put("captcha_type", captcha_type);
        }
        String sign = "";
        try {
            sign = MD5Util.appendString(params);
            sign = MD5Util.getMD5(sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    public String encrypt(String content) {
        return aesUtil.encrypt(content);
    }

    public String decrypt(String content) {
        return aesUtil.decrypt(content);
    }

    /**
     * Each point becomes an object with x and y; a null list yields an empty JSON array.
     */
    public String getCoordinatesJsonStr(ArrayList<Point> points) {
        JSONArray jsonArray = new JSONArray();
        try {
            if (points != null) {
                for (Point point : points) {
                    JSONObject child = new JSONObject();
                    child.put("x", point.x);
                    child.put("y", point.y);
                    jsonArray.put(child);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    /**
     * 监听
     */
    public interface CheckLoginListener {
        void onFail(String token);

        void onSuccess(String token);

        void onCancel();

    }

    public void showSliderDialog() {
        LoginVerifySlideDialog dialog = new LoginVerifySlideDialog();
        // Uses the framework fragment manager of the current activity under the tag "SlideDialog".
        dialog.show(activity.getFragmentManager(), "SlideDialog");
    }

    public int dip2px(float dpValue) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5
        // + 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
