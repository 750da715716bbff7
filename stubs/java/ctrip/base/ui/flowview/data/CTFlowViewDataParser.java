// Stand-in for the framework's flow view CTFlowViewDataParser: reads the filter tabs and fast filters of a flow feed
// response into their models (fastjson, by the models' property names).
package ctrip.base.ui.flowview.data;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public class CTFlowViewDataParser {

    public static List<CTFlowViewFilterTabModel> parseFilterTabs(JSONArray tabs) {
        if (tabs == null) {
            return null;
        }
        return JSON.parseArray(tabs.toString(), CTFlowViewFilterTabModel.class);
    }

    public static CTFlowViewFastFiltersModel parseFastFilters(JSONObject fastFilters) {
        if (fastFilters == null) {
            return null;
        }
        return JSON.parseObject(fastFilters.toString(), CTFlowViewFastFiltersModel.class);
    }
}
