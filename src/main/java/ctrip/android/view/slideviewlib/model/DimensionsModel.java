/*
 * Gathers the device description sent with a risk request. The constructor copies all fourteen
 * fields from the device-info source registered in CheckLoginConfig. toJSONObject writes them out
 * under keys equal to the field names.
 */
package ctrip.android.view.slideviewlib.model;

import org.json.JSONException;
import org.json.JSONObject;

import ctrip.android.view.slideviewlib.CheckLoginConfig;

/**
 * 设备信息，取自 CheckLoginConfig 设置的设备信息来源；未设置来源时各项为空
 */
public class DimensionsModel {
    public String os_ver = "";
    public String app_ver = "";
    public String os_name = "";
    public String device_name = "";
    public String uid = "";
    public String client = "";
    public String mac = "";
    public String carrier = "";
    public String idfa = "";
    public String gps_longitude = "";
    public String gps_latitude = "";
    public String env_android_id = "";
    public String env_serial_num = "";
    public String env_device_name = "";

    public DimensionsModel() {
        CheckLoginConfig.IDeviceInfoConfigSource source = CheckLoginConfig.getInstance().getDeviceInfoConfigSource();
        // The source is read only here, so a source registered later does not change a model that
        // already exists. A getter that returns null replaces the empty default with null.
        if (source != null) {
            os_ver = source.getOsVer();
            app_ver = source.getAppVer();
            os_name = source.getOsName();
            device_name = source.getDeviceName();
            uid = source.getUid();
            client = source.getClient();
            mac = source.getMac();
            carrier = source.getCarrier();
            idfa = source.getIdfa();
            gps_longitude = source.getGpsLongitude();
            gps_latitude = source.getGpsLatitude();
            env_android_id = source.getEnvAndroidID();
            env_serial_num = source.getEnvSerialNum();
            env_device_name = source.getEnvDeviceName();
        }
    }

    /**
     * JSONObject.put with a null value removes the key instead of storing it. A field left null by
     * the source is therefore missing from the object rather than written as an empty string.
     */
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("os_ver", os_ver);
            object.put("app_ver", app_ver);
            object.put("os_name", os_name);
            object.put("device_name", device_name);
            object.put("uid", uid);
            object.put("client", client);
            object.put("mac", mac);
            object.put("carrier", carrier);
            object.put("idfa", idfa);
            object.put("gps_longitude", gps_longitude);
            object.put("gps_latitude", gps_latitude);
            object.put("env_android_id", env_android_id);
            object.put("env_serial_num", env_serial_num);
            object.put("env_device_name", env_device_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
