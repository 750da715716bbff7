/*
 * Singleton that fetches the secondary home page's block contents. requestBlockData sends the
 * target location, the cached device location and the fixed block ID list. When the reply's Ack is
 * Success, it normalises tripStatus, logs it, stores it in HomeIndexUtil and returns one string
 * per block ID. The callback keeps the params map, so the device-location values in it can be
 * logged with the status. A transport failure, another Ack or a parse error calls onResult(false,
 * null).
 */
package ctrip.android.publicproduct.home.sender;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.business.citymapping.CityMappingLocation;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class SecondaryHomeBlockRequester {
	/**
	 * This order and set define both the requested BlockIDList and the keys of the map passed to
	 * onResult.
	 */
	public static final String blockIdList[] = {"app_hp_ss_weather","app_hp_ss_local","app_hp_ss_sale","app_hp_ss_dest","app_hp_ss_nearby","app_hp_ss_featured",
		"app_hp_ss_tools","app_hp_ss_expand_1","app_hp_ss_expand_2","app_hp_ss_amuse","app_hp_ss_card"};
	
	private static SecondaryHomeBlockRequester instance = null;
	
	public static interface SecondaryHomeBlockCallback
	{
		public void onResult(boolean success, HashMap<String,String> result);
	}
	
	public static SecondaryHomeBlockRequester getInstance()
	{
		if(instance == null)
		{
			synchronized(SecondaryHomeBlockRequester.class)
			{
				if(instance == null)
					instance = new SecondaryHomeBlockRequester();
			}
		}
		return instance;
	}
	
	
	private SecondaryHomeBlockRequester()
	{
		
	}
	
	public void requestBlockData(final CityMappingLocation location,final SecondaryHomeBlockCallback callback)
	{
		final Map<String,Object> params = new HashMap<String, Object>();
		try
		{
			if(location!=null)
			{
				params.put("globalID", location.getGlobalid());
				params.put("globalType", location.getGeocategoryid());
				// Sent as a string here, but logged later as the raw value.
				params.put("isDomesticCity", location.getIsMainLand()+"");
			}
			// Errors while filling the location are swallowed inside, so the request still goes
			// out with whatever was added.
			fillLocationParams(params);
			JSONArray blockList = new JSONArray();
			for(String block : blockIdList)
			{
				blockList.add(block);
			}
			params.put("BlockIDList", blockList);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		BaseHTTPRequest request = BaseHTTPRequest.buildReqeust("13012/json/getSecondaryHomePageBlockData", params);
		// Replies slower than 3000 ms time out.
		request.setTimeout(3000);
		SOAHTTPHelperV2.getInstance().sendRequest(request, new SOAHTTPHelperV2.HttpCallback<JSONObject>() {

			@Override
			public void onSuccess(Object result) {
				parseResponse((JSONObject)result);
			}

			@Override
			public void onFailed(BaseHTTPRequest request , Exception error) {
				callback.onResult(false, null);
			}

			public void parseResponse(JSONObject object) {
				try
				{
					org.json.JSONObject response = new org.json.JSONObject(object.toJSONString());
					org.json.JSONObject responseStatus = response.optJSONObject("ResponseStatus");
					String ack = "";
					if(responseStatus != null)
						ack = responseStatus.optString("Ack");
					// Ack is compared case-insensitively; a missing ResponseStatus leaves it
					// empty, which counts as failure.
					if(!StringUtil.emptyOrNull(ack) && ack.equalsIgnoreCase("Success"))
					{
						String tripStatus = response.optString("tripStatus");
						// Any value other than "1", including a missing one, becomes "0".
						if(!"1".equals(tripStatus))
							tripStatus = "0";
						HashMap<String,Object> param = new HashMap<String,Object>();
						param.put("Type", tripStatus);
						if(location!=null)
						{
							param.put("isDomesticCity", location.getIsMainLand());
							param.put("globalID",location.getGlobalid());
							// These are read back from the map filled before sending, so they are
							// null when those keys were never set, e.g. with no cached city.
							param.put("isLocaitonDomesticCity",params.get("isLocaitonDomesticCity"));
							param.put("locationGlobalID", params.get("locationGlobalID"));
						}
						CtripActionLogUtil.logCode("c_2nd_status",param);
						// Shared state, set before the callback runs.
						HomeIndexUtil.getInstance().mHomeTripStatus = tripStatus;
						org.json.JSONObject blockDataItems = response.optJSONObject("blockDataItem");
						HashMap<String,String> blockDataMap = new HashMap<String,String>();
						for(String blockId : blockIdList)
						{
							// A block absent from blockDataItem maps to ""; a missing
							// blockDataItem object throws and is caught as a failure.
							blockDataMap.put(blockId, blockDataItems.optString(blockId));
						}
						callback.onResult(true, blockDataMap);
					}else
					{
						callback.onResult(false, null);
					}
				}catch(Exception e)
				{
					callback.onResult(false, null);
				}
			}
		});
	}
	
	private void fillLocationParams(Map<String,Object> params)
	{
		try
		{
            CTCoordinate2D coord = CTLocationUtil.getCachedCoordinate();
            if(coord!=null)
            {
				params.put("longitude", coord.longitude);
				params.put("latitude", coord.latitude);
				params.put("locationType", coord.coordinateType.getName());
            }
            CTCtripCity city = CTLocationUtil.getCachedCtripCity();
            if(city!=null)
            {
            	String countryName = city.CountryName;
            	if(city.CityEntities!=null && city.CityEntities.size() > 0)
            	{
            		// CityID is parsed as an integer. A non-numeric ID throws, the catch swallows
            		// it, and isLocaitonDomesticCity is then left unset.
            		params.put("locationGlobalID",Integer.parseInt(city.CityEntities.get(0).CityID));
                    params.put("locationGlobalType", 3);
            	}
            	// The value is "1" only when the cached country name equals the domestic literal;
            	// a null name gives "0".
            	if(!"中国".equals(countryName))
            	{
            		params.put("isLocaitonDomesticCity", "0");
            	}else
            	{
            		params.put("isLocaitonDomesticCity", "1");
            	}
            }
		}catch(Exception e)
		{
			
		}
	}
}
