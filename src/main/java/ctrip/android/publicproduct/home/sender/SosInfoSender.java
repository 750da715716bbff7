/*
 * Asks the service whether to show the SOS icon, sending the time of the last icon click and the
 * cached location. getParams builds the map from lastClickTime and addLocationParams, getPath
 * gives the service path, and parseResponse reads the showSosIcon flag as an Integer.
 */
package ctrip.android.publicproduct.home.sender;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCountryType;
import ctrip.android.location.CTHMTType;
import ctrip.android.location.CTLocationUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SosInfoSender extends BaseHomeSender {

    private String lastClickTime;

    /**
     * 设置最后一次点击的时间
     * 该参数表示上一次点击sos小图标的时间
     */
    public void setLastClickTime(String lastClickTime) {
        // Sent only when non-empty.
        this.lastClickTime = lastClickTime;
    }

    @Override
    protected Object parseResponse(String json) throws JSONException {
        return parseShowSosIcon(json);
    }

    protected Integer parseShowSosIcon(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        // Returns 0 when the field is absent; text that is not a JSON object throws JSONException.
        return jsonObject.optInt("showSosIcon", 0);
    }

    @Override
    protected Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        try {
            if (StringUtil.isNotEmpty(lastClickTime)) {
                params.put("lastClickTime", lastClickTime);
            }
            addLocationParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    private static void addLocationParams(Map<String, Object> params) {
        try {
            // Only the cached coordinate is used; when there is none, no location parameters are
            // sent.
            CTCoordinate2D coord = CTLocationUtil.getCachedCoordinate();
            if (coord != null) {
                com.alibaba.fastjson.JSONObject coordJsonObject = new com.alibaba.fastjson.JSONObject();
                coordJsonObject.put("longitude", coord.longitude);
                coordJsonObject.put("latitude", coord.latitude);
                // A null coordinate type throws here, and the catch then leaves the map without
                // coordinate, isDomestic and isHkMoTw.
                coordJsonObject.put("type", coord.coordinateType.getName());
                params.put("coordinate", coordJsonObject);
                //国内国外
                if (coord.countryType != null) {
                    // isDomestic is 1 only for Domestic and 0 for any other country type; it is
                    // omitted when the country type is null.
                    if (coord.countryType == CTCountryType.Domestic) {
                        params.put("isDomestic", 1);
                    } else {
                        params.put("isDomestic", 0);
                    }
                }
                //港澳台
                if (coord.HMTType != null) {
                    // isHkMoTw is 0 only for NONE and 1 for any other value; it is omitted when
                    // the type is null.
                    if (coord.HMTType == CTHMTType.NONE) {
                        params.put("isHkMoTw", 0);
                    } else {
                        params.put("isHkMoTw", 1);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected String getPath() {
        return "13012/json/getSosInfo";
    }
}
