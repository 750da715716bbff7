// Stand-in for the framework's JsonUtils: parses JSON text into a model class with fastjson.
package ctrip.foundation.util;

import com.alibaba.fastjson.JSON;

public class JsonUtils {

    /** The model the text describes, or null for empty or malformed text. */
    public static <T> T parse(String json, Class<T> clazz) {
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            LogUtil.e("JsonUtils", "parse failed", e);
            return null;
        }
    }
}
