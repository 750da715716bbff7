/*
 * Holds three screen-size strings, empty until a caller sets them, and writes them to a JSONObject
 * under keys equal to the field names. A field set to null is left out, because put with null
 * removes the key.
 */
package ctrip.android.view.slideviewlib.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 屏幕参数
 */
public class ExtendParamModel {
    public String select_height = "";
    public String resolution_width = "";
    public String resolution_height = "";

    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("select_height", select_height);
            object.put("resolution_width", resolution_width);
            object.put("resolution_height", resolution_height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
