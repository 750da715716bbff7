/*
 * Requests details for a list of points of interest and hands the parsed list to a callback on the
 * main thread. fetchByPoiList wraps the models in a fastjson array and passes it to fetchDetails,
 * which clears details, stores the callback and request, and sends the ids. On a reply,
 * parseDetails fills details from the pois array; on an error nothing is parsed. notifyCallback
 * then calls onSuccess only for a non-empty list, so empty, unparsable and failed replies all end
 * in onFailure.
 */
package ctrip.android.publicproduct.home.sender;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.publicproduct.home.view.model.poi.POIInfoModel;
import ctrip.android.publicproduct.home.view.subview.poidetail.POIDetailModel;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class POIDetailSender {

	private final String logTag = "POIDetail";
	private final int timeout = 8000;
	private CTHTTPRequest request;

	private POIDetailCallback callback;
	private ArrayList<POIDetailModel> details;

	public void fetchByPoiList(List<POIInfoModel> poiList, POIDetailCallback callback) {
		// A null or empty list is logged and returns without sending anything or calling the
		// callback.
		if (poiList == null || poiList.size() <= 0) {
			LogUtil.e(logTag, "poi 不能为空");
			return;
		}
		JSONArray array = new JSONArray();
		array.addAll(poiList);
		fetchDetails(array, callback);
	}

	public void fetchDetails(JSONArray poiIds, POIDetailCallback callback) {
		this.callback = callback;
		// Cleared so that a reply without pois cannot report the previous call's details.
		details = null;

		Map<String, Object> params = new HashMap<>();
		params.put("poiIds", poiIds);

		CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest("12849/json/getPOIDetail"
				, params, JSONObject.class);
		request.timeout(timeout);
		this.request = request;

		CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<JSONObject>() {
			public void onResponse(CTHTTPResponse<JSONObject> response) {
				String bodyText = response.responseBean.toJSONString();
				LogUtil.e(logTag, "onResponse : " + bodyText);
				parseDetails(bodyText);
				notifyCallback();
			}

			@Override
			public void onError(CTHTTPError error) {
				LogUtil.d(logTag, "Failed : " + error.exception.getMessage());
				notifyCallback();
			}
		});
	}

	private void parseDetails(String bodyText) {
		if (TextUtils.isEmpty(bodyText)) {
			LogUtil.e(logTag, "onResponse == null");
		} else {
			try {
				org.json.JSONObject json = new org.json.JSONObject(bodyText);
				if (!json.has("pois")) {
					return;
				}
				org.json.JSONArray poisArray = json.optJSONArray("pois");
				if (poisArray == null || poisArray.length() <= 0) {
					return;
				}
				details = new ArrayList<>();
				for (int i = 0; i < poisArray.length(); i++) {
					org.json.JSONObject poiJson = poisArray.optJSONObject(i);
					POIDetailModel model = new POIDetailModel();
					model.id = poiJson.optString("id");
					model.name = poiJson.optString("name");
					// score and price default to -1 when absent, which keeps a missing value apart
					// from a real 0.
					model.score = poiJson.optDouble("score", -1d);
					model.level = poiJson.optString("level");
					model.price = poiJson.optInt("price", -1);
					model.recommendReason = poiJson.optString("recommendReason");
					model.remark = poiJson.optString("remark");
					org.json.JSONArray imageUrlsArray = poiJson.optJSONArray("imageUrls");
					if (imageUrlsArray != null && imageUrlsArray.length() > 0) {
						List<String> imageUrls = new ArrayList<>();
						for (int j = 0; j < imageUrlsArray.length(); j++) {
							String imageUrl = imageUrlsArray.optString(j);
							// Empty URL strings are dropped, and imageUrls stays unset when none
							// are left.
							if (!TextUtils.isEmpty(imageUrl)) {
								imageUrls.add(imageUrl);
							}
						}
						if (imageUrls.size() > 0) {
							model.imageUrls = imageUrls;
						}
					}
					details.add(model);
				}
			} catch (JSONException e) {
				// details keeps any models added before the exception, so a partly parsed reply
				// still reaches onSuccess if it holds at least one.
				e.printStackTrace();
			}
		}
	}

	private Handler handler = new Handler(Looper.getMainLooper());

	private void notifyCallback() {
		if (callback != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// A null or empty details list is reported through onFailure.
					if (details != null && details.size() > 0) {
						callback.onSuccess(details);
					} else {
						callback.onFailure();
					}
				}
			});
		}
	}

	public interface POIDetailCallback {
		void onSuccess(ArrayList<POIDetailModel> details);
		void onFailure();
	}
}
