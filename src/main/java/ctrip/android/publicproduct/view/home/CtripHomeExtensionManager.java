/*
 * Fetches two kinds of home-page extension data, hot events and sale products, from JSON POST
 * services and publishes the parsed lists in static fields that callers read once the callback
 * fires. Each request is posted asynchronously through the shared HTTP client with a 3000 ms
 * timeout, and the caller's callback reports success or failure. When checkRefresh is set, the
 * callback's checkRefreshFlag decides whether a response is still wanted. Sale data is backed by a
 * serialized file: a full page of products is written after a good response, and the file is read
 * back into saleList when the request fails or the service returns an error code. The last
 * non-zero coordinate is kept in a second file, so a sale request can still send a location when
 * no cached coordinate exists.
 */
package ctrip.android.publicproduct.view.home;

import android.content.Context;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocationUtil;
import ctrip.base.logical.component.CtripBaseApplication;
import ctrip.base.logical.component.controler.CtripAppController;
import ctrip.business.commhttpclient.CtripHTTPCallback;
import ctrip.business.commhttpclient.CtripHTTPClient;
import ctrip.business.controller.BusinessCommonParameter;
import ctrip.business.controller.BusinessController;
import ctrip.business.controller.CacheKeyEnum;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述:首页扩展数据（热点活动、特卖）的拉取与本地缓存
 */
public class CtripHomeExtensionManager {
	/**
	 * Timeout in milliseconds passed to both asyncPostWithTimeout calls.
	 */
	private final int DEFAULTTIOMOUT = 3000;
	/**
	 * Serialized LocationCacheModel file in the application's files directory, written by
	 * saveCurrentCity and read by getLastCity.
	 */
	private final String SALE_LOCATION = CtripBaseApplication.getInstance().getFilesDir() + "/homesalelocation.serl";
	/**
	 * Serialized ArrayList of SaleModel, written by saveSale and read back by getLastSale as the
	 * fallback page.
	 */
	private final String SALE_LOCAL = CtripBaseApplication.getInstance().getFilesDir() + "/homesaleV2.serl";
	/**
	 * Products per sale page; a response must yield exactly this many models for saleList to be
	 * kept and saved.
	 */
	public static final int saleProductCountPerPage = 2;
	private static CtripHomeExtensionManager mCtripHomeExtensionManager = null;
	/**
	 * Set from the last response whose ResultCode was 0, and null when that response had no items;
	 * an error code leaves the previous list in place.
	 */
	public static ArrayList<HotEventModel> hotEventList;
	/**
	 * Set either by a good sale response or by getLastSale from the sale file; callers read it
	 * together with saleProductCount.
	 */
	public static ArrayList<SaleModel> saleList;
	/**
	 * Entries to show: 2 after a full response, the loaded size after getLastSale, otherwise 0.
	 */
	public static int saleProductCount = 0;

	
	/**
	 * 热点活动数据结构
	 *
	 */
	public class HotEventModel {
		/**
		 * These initial values are replaced during parsing: optInt gives 0 and optString gives an
		 * empty string for a missing key, so a parsed model never keeps position -1.
		 */
		public int position = -1;
		public String subject = "";
		public String subtitle = "";
		public String imageUrl = "";
		public int linkType = -1;
		public String linkedUrl = "";
		public String eventsID = "";
	}
	
	/**
	 * 特卖商品数据结构，可序列化存储于本地
	 *
	 */
	public static class SaleModel implements Serializable {
		/**
		 * Stored inside an ArrayList in the sale file; changing these fields changes the default
		 * serial form, and deSerialize then deletes the old file on InvalidClassException.
		 */
		public long productId = 0;
		public String productType = "";
		public String productName = "";
		public String discount = "";
		public String imageUrl = "";
		public String linkedUrl = "";
		public String stock = "";
		public int originalPrice = 0; //原价
		public int salesPrice = 0;//现价
		public String savedPrice = "";//节省
		public String preDescription = "";//优惠信息
		public String saleCity = "";//城市名称
		public boolean isSoldOut = false;//是否售卖完毕
		public int index = 0;
	}
	
	/**
	 * 存储 用户当前定位信息结构
	 *
	 */
	public static class LocationCacheModel implements Serializable {
		/**
		 * A value of 0.0 in either coordinate is treated as "no location" by both saveCurrentCity
		 * and getLastCity.
		 */
		public double longitude = 0.0d;
		public double latitude = 0.0d;
	}
	
	/**
	 * checkRefreshFlag is asked with a bit value (16 for hot events, 256 for sales) only when
	 * checkRefresh is set; returning false drops the response without calling extCallback.
	 */
	public interface CtripHomeExtensionCallback {
		public boolean checkRefreshFlag(int flag);
		public void extCallback(boolean success);
	}
	
	/**
	 * Creates the shared instance on first call, rechecking under the class lock so concurrent
	 * first calls build just one.
	 */
	public static CtripHomeExtensionManager getInstance() {
		if(mCtripHomeExtensionManager == null) {
			synchronized (CtripHomeExtensionManager.class) {
				if (mCtripHomeExtensionManager == null) {
					mCtripHomeExtensionManager = new CtripHomeExtensionManager();
				}

			}
	   	}
		return mCtripHomeExtensionManager;
	}

	public CtripHomeExtensionManager() {
	}
	
	
	/***
	 * 拉取热点活动
	 * @param callback
	 */
	
	public void sendGetHotEvent(Context ctx, final CtripHomeExtensionCallback callback, final boolean checkRefresh) {
		
		String url = "https://m.travelapp.example/restapi/soa2/11129/json/GetExtensionItems";
		// Body carries the common head, user and client ids, fixed business values, screen size
		// and PPI.
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("head", CtripHTTPClient.buildRequestHead(null));
			jsonObject.put("UID", BusinessController.getAttribute(CacheKeyEnum.user_id));
			jsonObject.put("ClientID", BusinessController.getAttribute(CacheKeyEnum.client_id));
			jsonObject.put("Business", "Basic");
			jsonObject.put("ClientVersion", BusinessCommonParameter.VERSION);
			jsonObject.put("BusinessType", 2);
			jsonObject.put("ScreenWidth", CtripAppController.getWindowWidth());
			jsonObject.put("ScreenHeight", CtripAppController.getWindowHeight());
			// PPI is density times 160, e.g. density 3.0 gives 480.
			jsonObject.put("PPI", ctx.getResources().getDisplayMetrics().density * 160.0f);
		} catch (JSONException e) {
			e.printStackTrace();
			if(callback != null)
				callback.extCallback(false);
		}
		
		// Posted asynchronously; the result arrives later in onFailure or onResponse, not on
		// return from this method.
		CtripHTTPClient.getNewClient().asyncPostWithTimeout(url, jsonObject.toString(),	new CtripHTTPCallback() {

			@Override
			public void onFailure(Request request, IOException arg1) {
				if(callback != null)
					callback.extCallback(false);
			}

			@Override
			public void onResponse(Response response) throws IOException {
				//16: 热点活动的刷新标记
				if(checkRefresh && callback != null && !callback.checkRefreshFlag(16) ) {
					// Dropping here leaves hotEventList untouched and calls no callback.
					return;
				}
				ResponseBody body =  response.body();
				String responseJson = new String(body.bytes(), "utf-8");
				try {
					JSONObject json = new JSONObject(responseJson);
					// A missing ResultCode counts as -1, so only an explicit 0 is success; e.g. a
					// ResultCode of 1 reports failure and returns before the list is reset.
					int resultCode = -1;
					if (json.has("ResultCode")) {
						resultCode = json.optInt("ResultCode");
					}
					if (resultCode != 0) {
						if(callback != null)
							callback.extCallback(false);
						return;
					}
					//重置
					hotEventList = null;
					// The list was cleared just above, so a missing or empty Items array still
					// reports success and leaves hotEventList null.
					JSONArray array = json.optJSONArray("Items");
					if(array != null && array.length() > 0) {
						hotEventList = new ArrayList<HotEventModel>();
					}else {
						if(callback != null)
							callback.extCallback(true);//成功
						return;
					}
					int length = array.length();
					for (int i = 0; i < length; i++) {
						JSONObject jsonObj = array.optJSONObject(i);
						HotEventModel model = new HotEventModel();
						// Null entries in Items are skipped, so the list can be shorter than the
						// array.
						if (jsonObj != null) {
							model.imageUrl = jsonObj.optString("ImageURL");
							model.subject = jsonObj.optString("Subject");
							model.subtitle = jsonObj.optString("Subtitle");
							model.linkedUrl = jsonObj.optString("Navigator");
							model.position = jsonObj.optInt("Position");
							model.linkType = jsonObj.optInt("LinkType"); //链接跳转类型
							model.eventsID = jsonObj.optString("ActivityID");
							hotEventList.add(model);
						}
					}
					if(callback != null)
						callback.extCallback(true);//成功
				} catch (Exception e) {
					// Reached for malformed JSON; failure is reported, and because the list was
					// already reset it may be null or hold only the items parsed so far.
					e.printStackTrace();
					if(callback != null)
						callback.extCallback(false);
				}
			}
		},DEFAULTTIOMOUT);
	}
	
	/**
	 * 拉取本地默认售卖
	 * @param callback
	 * @param checkRefresh
	 */
	public void sendGetSale(final CtripHomeExtensionCallback callback, final boolean checkRefresh) {
		String url = "https://m.travelapp.example/restapi/soa2/11133/GetHotSaleProductByCityId";
		// Location comes from the cached coordinate when one exists, and that coordinate is also
		// saved; otherwise the last saved coordinate is used, and with neither the body carries
		// only the head.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("head", CtripHTTPClient.buildRequestHead(null));
			CTCoordinate2D lastCoor = CTLocationUtil.getCachedCoordinate();
			if(lastCoor != null) {
				double longitude = lastCoor.longitude;
				double latitude = lastCoor.latitude;
				jsonObject.put("Longitude", longitude);
				jsonObject.put("Latitude", latitude);
				LocationCacheModel model = new LocationCacheModel();
				model.latitude = latitude;
				model.longitude = longitude;
				// Saved so a later request without a cached coordinate can fall back to it; zero
				// coordinates are not saved.
				saveCurrentCity(model);
				// City id and name come from the first entry of the cached city list and are sent
				// only together with a live coordinate.
				CTCtripCity mCityEntity = CTLocationUtil.getCachedCtripCity();
				if(null != mCityEntity){
					ArrayList<CTCtripCity.CityEntity> cityEntityList = mCityEntity.CityEntities;
					if(null != cityEntityList && cityEntityList.size() != 0 && cityEntityList.get(0) != null){
						jsonObject.put("CityID", cityEntityList.get(0).CityID);
						jsonObject.put("CityName", cityEntityList.get(0).CityName);
					}
				}
			}else {
				LocationCacheModel lastCoordinate = getLastCity();
				if(lastCoordinate != null) {
					jsonObject.put("Longitude", lastCoordinate.longitude);
					jsonObject.put("Latitude", lastCoordinate.latitude);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(callback != null)
				callback.extCallback(false);
		}
		CtripHTTPClient.getNewClient().asyncPostWithTimeout(url, jsonObject.toString(),new CtripHTTPCallback() {

			@Override
			public void onFailure(Request paramRequest, IOException arg1) {
				//256: 特卖的刷新标记
				if(checkRefresh && callback != null && !callback.checkRefreshFlag(256)) {//处理了不刷新的 不执行
				    // Unlike the hot-event request, a network failure here is also gated by the
				    // 256 flag.
				    return;
				}
				// Loads the saved page into saleList and saleProductCount before reporting
				// failure, so callers still have something to show.
				getLastSale();
				if(callback != null)
					callback.extCallback(false);
			}

			@Override
			public void onResponse(Response response) throws IOException {
				if(checkRefresh && callback != null && !callback.checkRefreshFlag(256)) {//处理了不刷新的 不执行
					return;
				}

				ResponseBody body =  response.body();
				String responseJson = new String(body.bytes(), "utf-8");
				try {
					JSONObject json = new JSONObject(responseJson);
					// A missing ReturnCode counts as -1; any non-zero code loads the saved page
					// and reports failure.
					int rtnCode = -1;
					if (json.has("ReturnCode")) {
						rtnCode = json.optInt("ReturnCode");
					}
					if (rtnCode != 0) {
						getLastSale();
						if(callback != null)
							callback.extCallback(false);
						return;
					}
					// Reset before parsing; a response that yields no full page leaves it null yet
					// still reports success.
					saleList = null;
					JSONArray productList = json.optJSONArray("HotSaleProductList");
					int productLength = 0;
					if(productList != null && productList.length() > 0) {
						productLength = productList.length();
						// Fewer than 2 products gives 0, so the loop builds nothing; e.g. 5
						// products gives 2 and only the first two are read.
						saleProductCount = (productLength >= saleProductCountPerPage) ? saleProductCountPerPage : 0;
						saleList = new ArrayList<SaleModel>();
						String saleCity = json.optString("CityName");
						for (int j = 0; j < saleProductCount; j++) {//最多显示2个
							JSONObject saleObj = productList.optJSONObject(j);
							SaleModel saleModel = new SaleModel();
							if (saleObj != null) {
								saleModel.productId = saleObj.optLong("ProductID");
								saleModel.productType = saleObj.optString("ProductType");
								saleModel.productName = saleObj.optString("ProductName");
								saleModel.stock = saleObj.optString("Stock");
								saleModel.imageUrl = saleObj.optString("ImgURL");
								saleModel.linkedUrl = saleObj.optString("DetailURL");
								// Prices are truncated to int, e.g. 199.9 becomes 199; a missing
								// price gives NaN, which casts to 0.
								saleModel.originalPrice = (int) saleObj.optDouble("OriginalPrice"); //原价
								saleModel.salesPrice = (int) saleObj.optDouble("SalesPrice");//现价
								saleModel.discount = saleObj.optString("Discount");
								saleModel.savedPrice = saleObj.optString("SavedPrice");//节省
								saleModel.preDescription = saleObj.optString("PreferentialDescription");//优惠信息
								saleModel.isSoldOut = saleObj.optBoolean("IsSoldOut");
								// Every product takes the response-level CityName.
								saleModel.saleCity = saleCity;
								saleList.add(saleModel);
							}
						}
					}
					// Saved only when both entries parsed; a null entry among the first two leaves
					// the list short, so it is discarded and the count reset, while extCallback
					// still reports success.
					if(saleList != null &&  saleList.size() == saleProductCountPerPage) {
						saveSale(saleList);//存储
					}else {
						saleProductCount = 0;
						saleList = null;
					}
					if(callback != null)
						callback.extCallback(true);//成功
				} catch (Exception e) {
					e.printStackTrace();
					if(callback != null)
						callback.extCallback(false);
				}
			}
		},DEFAULTTIOMOUT);
	}
	
	/**
	 * A null list is stored as an empty one, so a later getLastSale reads an empty page rather
	 * than older data.
	 */
	private void saveSale(ArrayList<SaleModel> data) {
		if(data == null) {
			data = new ArrayList<SaleModel>();
		}
		// Locks the instance so this write does not interleave with getLastSale reading the same
		// file.
		synchronized (CtripHomeExtensionManager.this) {
			serialize(data, SALE_LOCAL);
		}
		
	}
	
	/**
	 * Replaces saleList with the file contents, or null when the file is missing or unreadable,
	 * and sets saleProductCount to the loaded size or 0.
	 */
	@SuppressWarnings("unchecked")
	public void getLastSale() {
		synchronized (CtripHomeExtensionManager.this) {
			saleList = (ArrayList<SaleModel>) deSerialize(SALE_LOCAL);
		}
		if(saleList != null && saleList.size() > 0) {
			saleProductCount = saleList.size();
		}else {
			saleProductCount = 0;
		}
	}
	
	/**
	 * Skips null models and any with a 0.0 coordinate, so an unknown position never overwrites the
	 * stored one.
	 */
	private void saveCurrentCity(LocationCacheModel model) {
		if(model == null || model.latitude == 0.0 || model.longitude == 0.0 ) {
			return;
		}
		synchronized (CtripHomeExtensionManager.this) {
			serialize(model, SALE_LOCATION);
		}
	}
	
	/**
	 * Returns null when the file is absent or unreadable, or when it holds a 0.0 coordinate.
	 */
	private LocationCacheModel getLastCity() {
		LocationCacheModel mdoel = null;
		synchronized (CtripHomeExtensionManager.this) {
			mdoel =  (LocationCacheModel) deSerialize(SALE_LOCATION);
		}
		if(mdoel == null || mdoel.latitude == 0.0 || mdoel.longitude == 0.0 ) {
			return null;
		}
		return mdoel;
	}
	
	
	/**
	 * @dersription  序列化数据 将数据对象存储于本地 
	 */
	private boolean serialize(Serializable object, String path) {
		// Returns true only after the object is written and flushed; any failure is logged and
		// gives false. Opening the FileOutputStream truncates the file first, and closing the
		// object stream also closes it.
		ObjectOutput output = null;
		boolean result = false;
		try {
			output = new ObjectOutputStream(new FileOutputStream(path)); 
			output.writeObject(object);
			output.flush();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
	}
	
	/**
	 * @description 反序列化数据 从本地获取数据 
	 */
    public Serializable deSerialize(String path) {
    	// Returns the object read, or null when opening, reading or casting fails, e.g. before the
    	// file has ever been written.
    	Serializable object = null;
    	ObjectInput input = null;
    	FileInputStream fileInput = null;
    	try {
    		fileInput = new FileInputStream(path);
    		input = new ObjectInputStream(fileInput);
    		object = (Serializable) input.readObject();
    		return object;
    	}
		catch (Exception e) {
			e.printStackTrace();
			if(e instanceof InvalidClassException){//发现序列化的时候出现这个异常，是因为之前也这名字但是类里面内容不一样的序列化对象。 
				//直接删除，防止以后每次都出
				
				File file = new File(path);
				file.delete();
			}
		}
    	finally {
            // Closing the object stream also closes the file stream under it; the file stream is
            // closed directly only when the object stream was never built, e.g. when reading the
            // stream header failed.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (fileInput != null) {
                try {
                    fileInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
		return null;
	}
	
}
