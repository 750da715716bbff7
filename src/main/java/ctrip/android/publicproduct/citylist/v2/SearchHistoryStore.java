/*
 * Holds recent search history, cached in memory and persisted as a JSON array in HomeStorage, and
 * issues suggestion requests. getHistory loads the cache lazily on first use. addHistory moves a
 * chosen city to the front and keeps at most ten entries, and clearHistory empties both the cache
 * and storage. fetchSuggestions reuses one SearchRequest and cancels its previous load first.
 */
package ctrip.android.publicproduct.citylist.v2;

import com.alibaba.fastjson.JSON;

import ctrip.android.publicproduct.citylist.util.CityListUtil;
import ctrip.android.publicproduct.citylist.v2.data.SearchLocationModel;
import ctrip.android.publicproduct.citylist.v2.data.SearchResponse;
import ctrip.android.publicproduct.common.HomeStorage;
import ctrip.android.publicproduct.home.sender.BaseHomeSender;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

class SearchHistoryStore {
    private static final String HISTORY_SEARCH_LOCATION = "city_selector_search_history_key";
    /**
     * Null until first read; after that the same list object is reused and changed in place.
     */
    private List<SearchLocationModel> historyList;
    private SearchRequest requestTask;

    List<SearchLocationModel> getHistory() {
        if (historyList != null) {
            return historyList;
        }
        String history = HomeStorage.getInstance().getHomeValue(HISTORY_SEARCH_LOCATION, "");
        if (StringUtil.isEmpty(history)) {
            historyList = new ArrayList<>();
        } else {
            try {
                List<SearchLocationModel> temp = JSON.parseArray(history, SearchLocationModel.class);
                historyList = temp;
            } catch (Exception e) {
                LogUtil.e("HomeCitySelectorSearchDataSource", e);
                HomeStorage.getInstance().setHomeValue(HISTORY_SEARCH_LOCATION, "");
                historyList = new ArrayList<>();
            }
        }
        return historyList;
    }

    void clearHistory() {
        if (historyList != null) {
            historyList.clear();
        }
        HomeStorage.getInstance().setHomeValue(HISTORY_SEARCH_LOCATION, "");
    }

    void addHistory(SearchLocationModel data) {
        if (historyList == null) {
            historyList = getHistory();
        }
        List<SearchLocationModel> result = new ArrayList<>();
        for (SearchLocationModel location : historyList) {
            // Drops any entry that isSameSearchLocation treats as the same place, so choosing it
            // again moves it to the front instead of adding a duplicate. Example: [A, B, C] plus B
            // becomes [B, A, C]; ten entries plus a new X keep X and the first nine.
            if (!CityListUtil.isSameSearchLocation(location, data)) {
                result.add(location);
            }
        }
        result.add(0, data);
        String text;
        if (result.size() > 10) {
            text = JSON.toJSONString(result.subList(0, 10));
        } else {
            text = JSON.toJSONString(result);
        }
        // Storage is written before the cached list is updated.
        HomeStorage.getInstance().setHomeValue(HISTORY_SEARCH_LOCATION, text);
        historyList.clear();
        historyList.addAll(result.size() > 10 ? result.subList(0, 10) : result);
    }

    void fetchSuggestions(String keyword,
            BaseHomeSender.HomeRequestCallback<SearchResponse> callback) {
        if (requestTask == null) {
            requestTask = new SearchRequest();
        } else {
            // Only one suggestion request is kept; a new keyword cancels the previous load before
            // the request is reused.
            requestTask.cancel();
        }
        requestTask.setKeyword(keyword);
        requestTask.load(callback);
    }
}
