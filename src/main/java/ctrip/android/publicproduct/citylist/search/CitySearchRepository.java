/*
 * Thin layer that routes keyword searches to CitySearchApi and history loads, clears and saves to
 * CitySearchHistory, each keyed by the list type string the presenter passes in. Searches always
 * pass true as the API's first flag.
 */
package ctrip.android.publicproduct.citylist.search;

import ctrip.android.httpv2.CTHTTPRequest;

import java.util.List;

final class CitySearchRepository {
	private final CitySearchApi api;
	private final CitySearchHistory history;

	CitySearchRepository(CitySearchApi api, CitySearchHistory history) {
		this.api = api;
		this.history = history;
	}

	CTHTTPRequest requestCities(String keyword, CitySearchApi.Callback2 callback) {
		return api.sendSearchRequest(true, keyword, callback);
	}

	List<CityItem> getCachedCities(String type) {
		return history.loadHistory(type);
	}

	void clearCities(String type) {
		history.removeHistory(type);
	}

	void saveCity(String type, CityItem city) {
		history.addToHistory(type, city);
	}
}
