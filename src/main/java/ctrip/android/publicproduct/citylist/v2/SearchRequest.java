/*
 * Requests suggestions for a keyword from a fixed path. getParams sends the keyword set by
 * setKeyword, and parseResponse maps the body to a SearchResponse with fastjson.
 */
package ctrip.android.publicproduct.citylist.v2;

import com.alibaba.fastjson.JSON;

import ctrip.android.publicproduct.citylist.v2.data.SearchResponse;
import ctrip.android.publicproduct.home.sender.BaseHomeSender;
import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class SearchRequest extends BaseHomeSender {
    private String keyword;

    @Override
    protected Object parseResponse(String response) throws JSONException {
        return parseResponse2(response);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Returns null when parsing throws, after logging the path and the error; SearchController
     * treats null as an empty result.
     */
    protected SearchResponse parseResponse2(String response) {
        SearchResponse data = null;
        try {
            data = JSON.parseObject(response, SearchResponse.class);
        } catch (Exception e) {
            LogUtil.e(TAG, getPath() + " parseResponse " + e);
        }
        return data;
    }

    @Override
    protected Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        return params;
    }

    @Override
    protected String getPath() {
        return "13373/searchGroup.json";
    }
}
