// Stand-in for the framework's SOABodyHeadHelper: the "head" object of a service request body (client id, app
// version, system code and the caller's extension entries).
package ctrip.android.http;

import java.util.Map;

import ctrip.android.service.clientinfo.ClientID;
import ctrip.business.config.CtripConfig;

public class SOABodyHeadHelper {

    public static org.json.JSONObject buildRequestHead(Map<String, String> extension) {
        try {
            return new org.json.JSONObject(buildRequestHeadForFastjson(extension).toJSONString());
        } catch (org.json.JSONException e) {
            return new org.json.JSONObject();
        }
    }

    public static com.alibaba.fastjson.JSONObject buildRequestHeadForFastjson(Map<String, String> extension) {
        com.alibaba.fastjson.JSONObject head = new com.alibaba.fastjson.JSONObject();
        head.put("cid", ClientID.getClientID());
        head.put("cver", CtripConfig.VERSION);
        head.put("syscode", CtripConfig.SYSTEMCODE);
        com.alibaba.fastjson.JSONArray entries = new com.alibaba.fastjson.JSONArray();
        if (extension != null) {
            for (Map.Entry<String, String> entry : extension.entrySet()) {
                com.alibaba.fastjson.JSONObject item = new com.alibaba.fastjson.JSONObject();
                item.put("name", entry.getKey());
                item.put("value", entry.getValue());
                entries.add(item);
            }
        }
        head.put("extension", entries);
        return head;
    }
}
