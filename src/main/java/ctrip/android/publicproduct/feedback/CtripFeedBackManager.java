/*
 * Submits a screenshot feedback report to the SubmitFeedback service through one shared manager.
 * submitFeedback copies the model's seven fields into a fastjson body next to a standard request
 * head and sends it. It then turns the answer into exactly one call, onSuccess or onFailure, on
 * the caller's callback.
 */
package ctrip.android.publicproduct.feedback;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.http.SOABodyHeadHelper;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 截屏问题反馈提交
 */
public class CtripFeedBackManager {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile CtripFeedBackManager instance;

    public static CtripFeedBackManager getInstance() {
        if (instance == null) {
            synchronized (CtripFeedBackManager.class) {
                if (instance == null) {
                    instance = new CtripFeedBackManager();
                }
            }
        }
        return instance;
    }

    private CtripFeedBackManager() {
    }

    /**
     * 反馈内容
     */
    public static class FeedBackRequestModel {
        public String MobilePhone;
        public String Email;
        public String FeedbackType;
        public String Remark;
        public String Image;
        public String SubmitFrom;
        public String PageID;
    }

    public interface FeedBackCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Sends the feedback and returns the request, so the caller can cancel it. The callback runs
     * on the main thread: onSuccess only when the service answers Result "True" or "true".
     */
    public CTHTTPRequest submitFeedback(FeedBackRequestModel model, final FeedBackCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("head", SOABodyHeadHelper.buildRequestHeadForFastjson(null));
        // The map keys are the service's field names, case included, and null fields are put in as
        // null values.
        params.put("MobilePhone", model.MobilePhone);
        params.put("Email", model.Email);
        params.put("FeedbackType", model.FeedbackType);
        params.put("Remark", model.Remark);
        params.put("Image", model.Image);
        params.put("SubmitFrom", model.SubmitFrom);
        params.put("PageID", model.PageID);

        CTHTTPRequest<JSONObject> request = CTHTTPRequest.buildHTTPRequest("10290/json/SubmitFeedback", params, JSONObject.class);
        // 30 * 1000L is 30000 ms, so 30 seconds.
        request.timeout(30 * 1000L);
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> response) {
                // A missing body or a missing Result key gives null, which ends in onFailure. Any
                // other spelling, such as "TRUE", also fails.
                String result = response.responseBean == null ? null : response.responseBean.getString("Result");
                if ("True".equals(result) || "true".equals(result)) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onError(CTHTTPError error) {
                // Errors reported by the client also end in onFailure, so the caller always gets
                // exactly one of the two callbacks.
                callback.onFailure();
            }
        });
        return request;
    }
}
