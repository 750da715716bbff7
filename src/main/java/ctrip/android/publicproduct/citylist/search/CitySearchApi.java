/*
 * Sends a keyword search through the shared CTHTTPClient and turns the JSON reply into a list of
 * CityItem, reporting the outcome through Callback2. The request is returned as soon as it is sent
 * so the caller can cancel it while it is in flight. A reply counts as success only when its
 * nested ResponseStatus object carries Ack "Success"; its "locations" array is then handed to
 * CityListJson. A failed ack, a parse exception or a transport error all end in onFailure.
 */
package ctrip.android.publicproduct.citylist.search;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;

import java.util.List;

final class CitySearchApi {
	CTHTTPRequest sendSearchRequest(boolean isOverseas, final String keyword, final Callback2 callback) {
		JSONObject params = new JSONObject();
		params.put("keyword", keyword);
		CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest("13373/search", params, JSONObject.class);
		CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<JSONObject>() {

			@Override
			public void onResponse(CTHTTPResponse<JSONObject> response) {
				try {
					// The fastjson bean is serialised and parsed again with org.json. If
					// ResponseStatus is missing, optString yields an empty string, the org.json
					// constructor throws on it, and the catch below reports failure.
					String dataString = response.responseBean.toJSONString();
					org.json.JSONObject responseBean = new org.json.JSONObject(dataString);
					String status = new org.json.JSONObject(responseBean.optString("ResponseStatus")).optString("Ack");
					if (!"Success".equals(status)) {
						callback.onFailure();
						return;
					}
					org.json.JSONArray locations = responseBean.getJSONArray("locations");
					List<CityItem> cities = CityListJson.parseArray(locations);
					callback.onSuccess(cities);
				} catch (Exception e) {
					callback.onFailure();
				}
			}

			@Override
			public void onError(CTHTTPError error) {
				callback.onFailure();
			}

		});
		// Returned right after sending, so the presenter can keep it as its pending request and
		// cancel it when the keyword changes.
		return request;
	}


	/**
	 * The presenter posts all view work from these callbacks through its main-looper handler, so
	 * it does not rely on the thread they arrive on.
	 */
	interface Callback2 {
		void onSuccess(List<CityItem> cities);

		void onFailure();
	}
}
