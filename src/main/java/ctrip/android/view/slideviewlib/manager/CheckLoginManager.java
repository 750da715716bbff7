/*
 * Turns a CheckLoginRequestModel into JSON with fastjson and passes it to
 * LoginRiskService.inspect. The code and result string from the service's callback are copied into
 * a CheckLoginBaseResponse and handed to the caller's callback, which may be null. One shared
 * instance is created on first use while holding the class lock.
 */
package ctrip.android.view.slideviewlib.manager;

import com.alibaba.fastjson.JSON;

import ctrip.business.login.LoginRiskService;

/**
 * 登录风控请求：把请求交给登录服务的风控检查，结果在主线程回调
 */
public class CheckLoginManager {

    private static CheckLoginManager instance;

    public static synchronized CheckLoginManager getInstance() {
        if (instance == null) {
            instance = new CheckLoginManager();
        }
        return instance;
    }

    /**
     * 风控请求参数
     */
    public static class CheckLoginRequestModel {
        public String appid;
        public String business_site;
        public String version;
        public String dimensions;
        public String extend_param;
        public String verify_msg;
        public String captcha_type;
        public String token;
        public String sign;
    }

    /**
     * 风控返回：code 0 为成功，result 为结果json
     */
    public static class CheckLoginBaseResponse {
        public int code;
        public String result;
    }

    public interface CheckLoginCallBack {
        void reqFinish(CheckLoginBaseResponse responseData);
    }

    /**
     * fastjson uses the request's public field names as the JSON keys, so renaming a field changes
     * what the risk service receives.
     */
    public void sendRiskInspect(CheckLoginRequestModel requestModel, final CheckLoginCallBack callBack) {
        LoginRiskService.inspect(JSON.toJSONString(requestModel), new LoginRiskService.RiskCallback() {
            @Override
            public void onResult(int code, String result) {
                CheckLoginBaseResponse response = new CheckLoginBaseResponse();
                response.code = code;
                response.result = result;
                if (callBack != null) {
                    callBack.reqFinish(response);
                }
            }
        });
    }
}
