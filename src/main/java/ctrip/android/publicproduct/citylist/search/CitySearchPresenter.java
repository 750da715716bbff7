/*
 * Drives the city search screen. Keyword changes schedule a search runnable on a main-looper
 * Handler, and the runnable asks the repository for cities. Results are filtered by the geographic
 * categories allowed in the launch arguments, then posted back to the fragment. restoreArguments
 * must run first, because it fills type and filterFlags, which every later history and filter call
 * reads. Empty input shows the saved history for that type instead of searching. Each new keyword
 * removes the queued runnable and cancels the request in flight before scheduling again.
 */
package ctrip.android.publicproduct.citylist.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CitySearchPresenter {
	private final CitySearchRepository repository;
	private final CitySearchFragmentV2 view;
	/**
	 * History key. Set to the string "null" when the argument is absent, and left as Java null
	 * when no extras were given.
	 */
	private String type;
	/**
	 * Bit n-1 set means items with geocategoryId n may be shown. Filled only by restoreArguments.
	 */
	private int filterFlags = 0;
	private final Handler handler;
	/**
	 * Read by searchRunnable when it runs, not when it is posted, so a debounced search uses the
	 * latest text.
	 */
	private String keyword;
	private CTHTTPRequest pendingRequest;
	/**
	 * Runs on the main thread because the handler uses the main looper. It shows progress, starts
	 * the request, stores it for cancellation and logs the search.
	 */
	private Runnable searchRunnable = new Runnable() {

		@Override
		public void run() {
			view.showProgress();
			pendingRequest = repository.requestCities(keyword, new CitySearchApi.Callback2() {

				@Override
				public void onSuccess(List<CityItem> cities) {
					// Filtering happens on the callback's thread, and only the view update is
					// posted to the handler.
					final List<CityItem> matched = new ArrayList<CityItem>();
					for (CityItem city : cities) {
						if (matchesFilter(city)) {
							matched.add(city);
						}
					}
					handler.post(new Runnable() {

						@Override
						public void run() {
							// A reply whose items all fail the filter lands here too and is traced
							// as a failure, even though the request succeeded.
							if (matched.isEmpty()) {
								Map<String, Object> params = new HashMap<String, Object>();
								params.put("keywords", keyword);
								HomeTrackUtil.logTrace("request_global_cityinfo_fail", params);
								Map<String, Object> textParams = new HashMap<String, Object>();
								textParams.put("text", keyword);
								HomeTrackUtil.logAction("c_city_select_search_text", textParams);

								view.showEmptyState();
							} else {
								Map<String, Object> params = new HashMap<String, Object>();
								params.put("keywords", keyword);
								HomeTrackUtil.logTrace("request_global_cityinfo_ok", params);
								view.showResults(matched, false);
							}
						}
					});
				}

				@Override
				public void onFailure() {
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("keywords", keyword);
					HomeTrackUtil.logTrace("request_global_cityinfo_fail", params);
					handler.post(new Runnable() {

						@Override
						public void run() {
							// A failed request falls back to the history view rather than the
							// empty state.
							view.showHistoryState();
						}
					});
				}
			});
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("keywords", keyword);
			HomeTrackUtil.logAction("choose_city_search", params);
			Map<String, Object> traceParams = new HashMap<String, Object>();
			traceParams.put("keywords", keyword);
			HomeTrackUtil.logTrace("request_global_cityinfo", traceParams);
		}
	};

	CitySearchPresenter(CitySearchRepository repository, CitySearchFragmentV2 view) {
		this.repository = repository;
		this.view = view;
		// Binding to the main looper lets the HTTP callbacks post safely to the fragment from any
		// thread.
		this.handler = new Handler(Looper.getMainLooper());
	}

	void restoreArguments(Bundle extras) {
		if (extras != null) {
			type = extras.getString("type", "null");
			boolean showCountry = extras.getBoolean("showCountry", true);
			boolean showProvince = extras.getBoolean("showProvince", true);
			boolean showCity = extras.getBoolean("showCity", true);
			boolean showLocation = extras.getBoolean("showLocation", true);
			// Mapping: showCountry sets bit 0 (geocategory 1), showProvince bit 1 (2), showCity
			// bit 2 (3), and showLocation bits 3 to 5 (4, 5, 6). With every default true,
			// filterFlags becomes 63. Flags are only ORed in, never cleared.
			if (showCountry) {
				filterFlags |= (1 << 0);
			}
			if (showProvince) {
				filterFlags |= (1 << 1);
			}
			if (showCity) {
				filterFlags |= (1 << 2);
			}
			if (showLocation) {
				filterFlags |= (1 << 3) | (1 << 4) | (1 << 5);
			}
		}

		// History for the type is shown whether or not extras exist. The second argument is true
		// for history lists and false for search results.
		List<CityItem> cities = repository.getCachedCities(type);
		view.showResults(cities, true);
	}

	void clearSelection() {
		repository.clearCities(type);
		view.showResults(Collections.<CityItem>emptyList(), true);
	}

	/**
	 * Only items of type "base" can pass. For geocategoryId 3 the mask is 1<<2 = 4, which is set
	 * when showCity is on. An id of 0 shifts by -1, which Java masks to 31, giving a bit that is
	 * never set, so the item is rejected. Ids above 6 are rejected the same way.
	 */
	private boolean matchesFilter(CityItem city) {
		boolean isValid = false;
		if ("base".equals(city.getType())) {
			int scope = city.getGeocategoryId();
			if (((1 << (scope - 1)) & filterFlags) != 0) {
				isValid = true;
			}
		}
		return isValid;
	}

	/**
	 * Ignores empty or repeated text. Otherwise it posts the search without delay, after dropping
	 * any queued run and cancelling the pending request.
	 */
	void onKeywordChanged(String text) {
		if (!TextUtils.isEmpty(text) && !text.equals(keyword)) {
			keyword = text;
			handler.removeCallbacks(searchRunnable);
			if (pendingRequest != null) {
				CTHTTPClient.getInstance().cancelRequest(pendingRequest);
			}
			handler.post(searchRunnable);
		}
	}

	/**
	 * Always records the text, even when it is empty or unchanged. Non-empty text is debounced by
	 * 1000 ms: typing "a", "ab", "abc" within a second removes the earlier runnables, so only one
	 * search, for "abc", runs.
	 */
	void onKeywordChangedImmediate(String text) {
		keyword = text;
		handler.removeCallbacks(searchRunnable);
		if (pendingRequest != null) {
			CTHTTPClient.getInstance().cancelRequest(pendingRequest);
		}
		if (TextUtils.isEmpty(text)) {
			List<CityItem> cities = repository.getCachedCities(type);
			view.showResults(cities, true);
		} else {
			view.showClearButton();
			handler.postDelayed(searchRunnable, 1000L);
		}
	}

	void saveSelection(CityItem city) {
		repository.saveCity(type, city);
	}
}
