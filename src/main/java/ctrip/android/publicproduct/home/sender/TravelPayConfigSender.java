/*
 * Fetches boolean switches for a set of config keys chosen by the caller and returns the keys that
 * are on. setKeys must be called first, because getParams sends the keys and parseKeys checks the
 * reply against the same field.
 */
package ctrip.android.publicproduct.home.sender;

import com.alibaba.fastjson.JSONArray;

import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class TravelPayConfigSender extends BaseHomeSender {

    private Set<String> keys;

    @Override
    protected Object parseResponse(String json) throws JSONException {
        return parseKeys(json);
    }

    public void setKeys(Set<String> keys) {
        this.keys = keys;
    }

    protected Set<String> parseKeys(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        Set<String> configs = new HashSet<>();
        // With no keys set, an empty set is returned.
        if (keys != null) {
            for (String key : keys) {
                // Only keys whose value is true are returned; for example, keys {a, b} and the
                // reply {"a":true,"b":false} give {a}, and absent keys count as false.
                if (jsonObject.optBoolean(key, false)) {
                    configs.add(key);
                }
            }
        }
        return configs;
    }

    @Override
    protected Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        JSONArray jsonArray = new JSONArray();
        if (keys != null) {
            for (String key : keys) {
                // Null and empty keys are left out of the request.
                if (StringUtil.isNotEmpty(key)) {
                    jsonArray.add(key);
                }
            }
        }
        params.put("keys", jsonArray);
        return params;
    }

    @Override
    protected String getPath() {
        return "16235/json/hhtravelAndPayConfig";
    }
}
