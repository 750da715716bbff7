/*
 * Drives the search page: it loads history, debounces typed queries into suggestion requests and
 * routes results to the fragment's show methods. Typed and submitted queries go onto a main-thread
 * Handler as message 0, whose handling runs requestSearch. requestId works as a generation
 * counter. search, onQueryChanged and loadHistory each increment it, and a response is shown only
 * if the id captured when its request started is still current. History reads and writes run on a
 * background thread.
 */
package ctrip.android.publicproduct.citylist.v2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ctrip.android.publicproduct.citylist.v2.data.SearchLocationModel;
import ctrip.android.publicproduct.citylist.v2.data.SearchResponse;
import ctrip.android.publicproduct.common.helper.CollectionUtil;
import ctrip.android.publicproduct.home.sender.BaseHomeSender;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SearchController {
    private HomeCitySelectorSearchFragment fragment;
    private SearchHistoryStore historyStore = new SearchHistoryStore();
    /**
     * Compared in the requestSearch callbacks against the value captured when the request started.
     */
    private int requestId;
    /**
     * Bound to the main looper, so requestSearch and the fragment calls it triggers start on the
     * UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                String keyword = (String) msg.obj;
                requestSearch(keyword);
            }
            super.handleMessage(msg);
        }
    };

    SearchController(HomeCitySelectorSearchFragment fragment) {
        this.fragment = fragment;
    }

    void showHistory() {
        loadHistory();
    }

    void clearHistory() {
        // The screen is updated before the background clear finishes.
        fragment.showEmptyHistory();
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                historyStore.clearHistory();
            }
        });
    }

    void search(String s) {
        // Removes any debounced query still pending, so only the latest text is requested.
        handler.removeMessages(0);
        requestId++;
        // Submitted text is sent with no delay. Empty text sends nothing, but the id bump above
        // still makes any response in flight be ignored.
        if (StringUtil.isNotEmpty(s)) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = s;
            handler.sendMessage(msg);
        }
    }

    void saveHistory(final SearchLocationModel data) {
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                historyStore.addHistory(data);
            }
        });
    }

    void onQueryChanged(String s) {
        handler.removeMessages(0);
        requestId++;
        if (StringUtil.isNotEmpty(s)) {
            // Debounce typing before requesting suggestions
            Message msg = new Message();
            msg.what = 0;
            msg.obj = s;
            // Example: typing "ab" and then "abc" within a second removes the first message, so
            // only "abc" is requested, about 1000 ms after the last keystroke.
            handler.sendMessageDelayed(msg, 1000);
        } else {
            // Empty text returns to history instead of searching.
            loadHistory();
        }
    }

    private void requestSearch(final String keyword) {
        // Captured now; any later search, keystroke or history load raises requestId, and then
        // this response is ignored.
        final int id = requestId;
        historyStore.fetchSuggestions(keyword,
                new BaseHomeSender.HomeRequestCallback<SearchResponse>() {
                    @Override
                    public void onSuccess(SearchResponse data) {
                        if (id != requestId) {
                            return;
                        }
                        // A null response, which SearchRequest returns on a parse error, is
                        // handled like an empty result.
                        if (data != null && !CollectionUtil.isEmpty(data.getLocationGroup())) {
                            fragment.showAssociation(keyword, data.getLocationGroup());
                        } else {
                            fragment.showEmptyResult();
                            Map<String, Object> map = new HashMap<>();
                            map.put("text", keyword);
                            HomeTrackUtil.logAction("c_city_select_search_text", map);
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (id != requestId) {
                            return;
                        }
                        fragment.showEmptyResult();
                    }
                });
    }

    void onClearSearch() {
        loadHistory();
    }

    private void loadHistory() {
        // Raised so that a suggestion response still in flight is dropped instead of replacing the
        // history view.
        requestId++;
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                List<SearchLocationModel> data = historyStore.getHistory();
                // The fragment's views are updated only after control returns to the UI thread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (CollectionUtil.isEmpty(data)) {
                            fragment.showEmptyHistory();
                        } else {
                            fragment.showHistory(data);
                        }
                    }
                });
            }
        });
    }
}
