/*
 * Runs one home-page service call for a subclass: it can first wait for a location fix, then
 * builds a JSON request from the subclass's path and parameters and sends it. The ResponseStatus
 * Ack is checked and the body is parsed on a background thread, and success or failure reaches the
 * caller on the UI thread. Subclasses supply getPath, getParams and parseResponse, and may
 * override getRetryCount and getBadNetworkConfig. The setters must be called before load, because
 * sendRequest reads those fields when it runs. The latest request and location token are kept so
 * that cancel can stop whichever is still pending.
 */
package ctrip.android.publicproduct.home.sender;

import ctrip.android.bus.Bus;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTGeoAddress;
import ctrip.android.location.CTLocation;
import ctrip.android.location.CTLocationListener;
import ctrip.android.location.CTLocationManager;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseHomeSender<T> {

    protected static final String TAG = BaseHomeSender.class.getSimpleName();

    /**
     * Each sendRequest call sets this and cancel reads it. A second load replaces it, so cancel
     * reaches only the latest request.
     */
    private CTHTTPRequest<JSONObject> request;

    /**
     * Token returned by startLocating, kept only for cancel. It is not cleared after a location
     * callback fires.
     */
    private Object locatingToken;

    /**
     * Timeout in milliseconds applied to every request this sender builds. The default is 5000.
     */
    private int timeoutMillis = 5000;

    /**
     * Upper bound in milliseconds passed to startLocating when load waits for a location. The
     * default is 3000.
     */
    private int locationTimeoutMillis = 3000;

    /**
     * When true and no coordinate is cached yet, load tries to locate before sending.
     */
    private boolean needLocation = false;

    public void setNeedLocation(boolean need) {
        this.needLocation = need;
    }

    public void setTimeout(int timeout) {
        this.timeoutMillis = timeout;
    }

    public void setLocationTimeout(int locationTimeout) {
        this.locationTimeoutMillis = locationTimeout;
    }

    protected abstract String getPath();

    protected abstract Map<String, Object> getParams();

    /**
     * Receives the whole response object serialized back to text, and only after the Ack check has
     * passed. Returning null is reported as failure.
     */
    protected abstract T parseResponse(String response) throws JSONException;

    /**
     * Locating starts only when needLocation is set and CTLocationUtil has no cached coordinate.
     * The fail and success callbacks both continue to sendRequest, so the request goes out after
     * the attempt whether or not a fix was found.
     */
    public void load(final HomeRequestCallback<T> callback) {

        if (needLocation && CTLocationUtil.getCachedCoordinate() == null) {

            LogUtil.d(TAG, getPath() + " start location");

            this.locatingToken = CTLocationManager.getInstance().startLocating(locationTimeoutMillis,
                    true, new CTLocationListener() {
                        @Override
                        public void onLocationFail(CTLocation.CTLocationFailType failType) {
                            LogUtil.d(TAG, getPath() + " location fail");
                            sendRequest(callback);
                        }

                        @Override
                        public void onLocationGeoAddressAndCtripCity(CTGeoAddress ctAddress, CTCtripCity ctCity) {
                            LogUtil.d(TAG, getPath() + " location success");
                            sendRequest(callback);
                        }
                    },
                    true, false);
        } else {
            sendRequest(callback);
        }
    }

    private void sendRequest(final HomeRequestCallback<T> callback) {

        // getPath and getParams are called here, after any location attempt, so a subclass that
        // reads the cached coordinate in getParams sees the new fix.
        this.request = CTHTTPRequest.buildHTTPRequest(getPath(), getParams(), JSONObject.class);

        this.request.timeout(timeoutMillis);

        BadNetworkConfig config = getBadNetworkConfig();
        if (config != null) {
            this.request.setBadNetworkConfig(config);
        }

        // Retry is switched on only when the subclass returns a positive count. Otherwise the
        // request keeps the client's default retry setting.
        CTHTTPClient.RetryConfig retryConfig = buildRetryConfig();

        if (retryConfig != null) {
            this.request.disableRetry(false);
            this.request.retryConfig(retryConfig);
        }

        CTHTTPClient.getInstance().sendRequest(this.request, new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(final CTHTTPResponse<JSONObject> response) {

                // Parsing runs on a background thread, not on the HTTP callback thread. The notify
                // methods then move the result to the UI thread.
                ThreadUtils.runOnBackgroundThread(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            JSONObject jsonObject = response.responseBean;
                            // A missing ResponseStatus or Ack leaves ack empty, which fails the
                            // check below. The comparison ignores case, so "success" also passes.
                            JSONObject rs = jsonObject.optJSONObject("ResponseStatus");
                            String ack = "";
                            if (rs != null) {
                                ack = rs.optString("Ack");
                            }

                            if (!"Success".equalsIgnoreCase(ack)) {
                                LogUtil.e(TAG, getPath() + "" + ack);
                                notifyFailure(callback);
                                return;
                            }

                            final T result = parseResponse(jsonObject.toString());
                            if (result != null) {
                                notifySuccess(callback, result);
                            } else {
                                LogUtil.e(TAG, getPath() + " onFailed parsed data is null");
                                notifyFailure(callback);
                            }
                        } catch (Exception exception) {
                            LogUtil.e(TAG, getPath() + " unknown exception", exception);
                            Map<String, Object> error = new HashMap<>();
                            error.put("type", "network");
                            error.put("error", "unknown exception");
                            error.put("path", getPath());
                            error.put("message", exception.getMessage());
                            HomeIndexUtil.logHomeError(error);
                            notifyFailure(callback);
                        }
                    }
                });

            }

            @Override
            public void onError(CTHTTPError error) {
                // Transport errors go straight to onFailure, without the home error log used for
                // parse failures.
                LogUtil.e(TAG, getPath() + " network error code " + error.statusCode, error.exception);
                notifyFailure(callback);
            }

        });

    }

    /**
     * Posting to the UI thread means the callback runs there, whichever thread finished the
     * request.
     */
    private void notifyFailure(final HomeRequestCallback<T> callback) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onFailure();
            }
        });
    }

    private void notifySuccess(final HomeRequestCallback<T> callback, final T result) {
        LogUtil.d(TAG, getPath() + " onSuccess");
        ThreadUtils.runOnUiThread(new Runnable() {
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Either field is null if load was never called, or if it did not need to locate. Each one is
     * cancelled only when set.
     */
    public void cancel() {
        if (this.request != null) {
            CTHTTPClient.getInstance().cancelRequest(this.request);
        }
        if (this.locatingToken != null) {
            CTLocationManager.getInstance().cancelLocating(this.locatingToken);
        }
    }

    /**
     * The default of 0 makes buildRetryConfig return null, so no retry config is attached.
     */
    protected int getRetryCount() {
        return 0;
    }

    private CTHTTPClient.RetryConfig buildRetryConfig() {

        final int retryCount = getRetryCount();

        CTHTTPClient.RetryConfig config = null;

        if (retryCount > 0) {
            config = new CTHTTPClient.RetryConfig();
            config.maxRetryCount = getRetryCount();
            config.increaseTimeOut = 0;
        }

        return config;
    }

    /**
     * The default null leaves the request's bad-network handling unchanged. A subclass can return
     * buildDefaultBadNetworkConfig instead.
     */
    protected BadNetworkConfig getBadNetworkConfig() {
        return null;
    }

    /**
     * Preset that subclasses can return from getBadNetworkConfig. A new object is built on each
     * call, so changing one copy affects no other sender.
     */
    protected static BadNetworkConfig buildDefaultBadNetworkConfig() {
        BadNetworkConfig badNetworkConfig = new BadNetworkConfig(true);
        badNetworkConfig.retryCount = 10;
        badNetworkConfig.retryDelay = 1000;
        return badNetworkConfig;
    }

    /**
     * Asks the hotel module, through Bus and the current activity, for its check dates. A
     * hotelInfo entry with checkIn and checkOut is added only when the answer is a Map. A null
     * params or a non-Map answer leaves params unchanged, and an error while building the entry is
     * logged and the entry skipped.
     */
    protected static void putHotelInfo(Map<String, Object> params) {
        if (params != null) {
            Object obj = Bus.callData(FoundationContextHolder.getCurrentActivity(), "hotel/getCheckDate");
            if (obj instanceof Map) {
                try {
                    com.alibaba.fastjson.JSONObject hotelInfoObject = new com.alibaba.fastjson.JSONObject();
                    Map<String, Object> item = (Map<String, Object>) obj;
                    hotelInfoObject.put("checkIn", item.get("checkIn"));
                    hotelInfoObject.put("checkOut", item.get("checkOut"));
                    params.put("hotelInfo", hotelInfoObject);
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                }
            }
        }
    }

    /**
     * Adds adDeviceInfo only when the ad SDK, reached through Bus, returns a non-empty string.
     * Otherwise jsonObject is left as it is.
     */
    protected static void putAdDeviceInfo(com.alibaba.fastjson.JSONObject jsonObject) {
        String adDevice = (String) Bus.callData(FoundationContextHolder.context, "adsdk/deviceInfo");
        if (StringUtil.isNotEmpty(adDevice)) {
            jsonObject.put("adDeviceInfo", adDevice);
        }
    }

    /**
     * Delivered on the UI thread. Each request that is sent ends in exactly one of these two
     * calls.
     */
    public interface HomeRequestCallback<T> {

        void onFailure();

        void onSuccess(T result);
    }

}
