// Stand-in for the sign-in service's login risk check (the risk service the slide-verify library asks before a sign-in).
// A plain stand-in: it answers "no risk" (risk level "0", with a new token) unless a test's own call sets another answer.
package ctrip.business.login;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

public class LoginRiskService {

    private static String riskLevel = "0";
    private static String processType = "";

    public interface RiskCallback {
        /** code 0 and the result text: {"token": ..., "risk_info": {"risk_level": ..., "process_type": ...}}. */
        void onResult(int code, String result);
    }

    /** Test only: the risk level ("0" none, "1" verify) and process type ("Slider") the next checks answer. */
    public static synchronized void setRiskForTest(String level, String type) {
        riskLevel = level;
        processType = type;
    }

    /** Test only: back to "no risk". */
    public static void resetForTest() {
        setRiskForTest("0", "");
    }

    /** Checks one sign-in request; the answer comes on the main thread. */
    public static void inspect(String request, final RiskCallback callback) {
        JSONObject riskInfo = new JSONObject();
        synchronized (LoginRiskService.class) {
            riskInfo.put("risk_level", riskLevel);
            riskInfo.put("process_type", processType);
        }
        JSONObject result = new JSONObject();
        result.put("token", UUID.randomUUID().toString());
        result.put("risk_info", riskInfo);
        final String text = result.toJSONString();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(0, text);
            }
        });
    }
}
