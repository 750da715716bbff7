/*
 * Fetches the destination-detail data for one city from a remote service, parses the JSON reply
 * into home-page model objects and hands them to a caller-supplied callback on the main thread.
 * requestDetail builds the request parameters (including the cached location and the device
 * description), sends the request and remembers its id so that cancelRequest can abort it. On
 * success, the response handler converts the reply to org.json, stores scalar values in fields and
 * runs each parse method, which fills its own field. notifyResult then reads all of those fields
 * at once. Because the results live in instance fields, one sender instance serves one request at
 * a time.
 */
package ctrip.android.publicproduct.home.sender;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.publicproduct.home.view.model.ActivityInfo;
import ctrip.android.publicproduct.home.view.model.CouponItem;
import ctrip.android.publicproduct.home.view.model.DetailInfo;
import ctrip.android.publicproduct.home.view.model.GuideInfo;
import ctrip.android.publicproduct.home.view.model.HomeDesPartnerModel;
import ctrip.android.publicproduct.home.view.model.PriceTag;
import ctrip.android.publicproduct.home.view.model.ProductItem;
import ctrip.android.publicproduct.home.view.model.SectionInfo;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.business.login.User;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the parsed results between the network callback and notifyResult; the same instance is
 * reused across calls, so fields not replaced by a later response keep their earlier values.
 */
public class HomeDesDetailSender {
	private String tag = "HomeDesDetailManager";
	/**
	 * Set by each requestDetail call; a later call replaces it, so only the latest caller is
	 * notified.
	 */
	private DetailCallback callback;
	private ActivityInfo specialSale;
	private CouponItem overseasCoupon;
	private PriceTag specialFlight;
	private ArrayList<HomeDesPartnerModel> partners;
	private ArrayList<GuideInfo> guides;
	/**
	 * Created in the constructor and again on every successful parse, so the callback never
	 * receives null here.
	 */
	private ArrayList<DetailInfo> relatedCities;
	private String cityImageUrl;
	private final int timeoutMs = 5000;
	/**
	 * Bound to the main looper so that every callback runs on the UI thread, whatever thread the
	 * HTTP helper answers on.
	 */
	private Handler handler;
	// topics with these catalogs are skipped
	private String[] catalogs = new String[]{"Label","Album","Product"};
	/**
	 * Replaced by parseTopics on each successful response; empty until then.
	 */
	private ArrayList<SectionInfo> topics = new ArrayList<SectionInfo>();
	/**
	 * Id returned by the HTTP helper for the request in flight; cancelRequest needs it.
	 */
	private String requestId;
	private long districtId;
	private int saleCityId;
	
	/**
	 * Creating the Handler with Looper.getMainLooper() lets the sender be built on any thread.
	 */
	public HomeDesDetailSender() {
		relatedCities = new ArrayList<DetailInfo>();
		handler = new Handler(Looper.getMainLooper());
	}
	
	/**
	 * Does nothing before the first request, because requestId is still null.
	 */
	public void cancelRequest() {
		if (!StringUtil.emptyOrNull(requestId)) {
			SOAHTTPHelperV2.getInstance().cancelRequest(requestId);
		}
	}

	/**
	 * A subAlbumId of -1 means no sub-album: the DiscSubAlbumID key is then left out of the
	 * request instead of being sent as -1.
	 */
	public void requestDetail(long subAlbumId, String recommendId, long destCityId, String destCityName, int destCountryId, String destCountryName, DetailCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		// An exception while filling params is only printed, and the request is still sent with
		// the keys added before the failure.
		try {
			params.put("UID", User.getUserID());
			params.put("DeviceId", DeviceInfoUtil.getTelePhoneIMEI());
			if (subAlbumId != -1) {
				params.put("DiscSubAlbumID", subAlbumId);
			}
			params.put("RecID", recommendId);
			params.put("DestinationCityID", destCityId);
			params.put("DestinationCityName", destCityName);
			params.put("DestinationCountryID", destCountryId);
			params.put("DestinationCountryName", destCountryName);
			JSONObject screenSize = new JSONObject();
			screenSize.put("Width", DeviceUtil.getWindowWidth());
			screenSize.put("Height", DeviceUtil.getWindowHeight());
			params.put("ScreenSize", screenSize);
			addLocationParams(params);
			addPhoneType(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stored before the request is sent, so a response that arrives quickly still finds the
		// callback.
		this.callback = callback;
		BaseHTTPRequest request = BaseHTTPRequest.buildReqeust("11529/json/DestinationDetails", params);
		// The 5000 ms timeout is passed as a literal.
		request.setTimeout(5000);
		requestId = SOAHTTPHelperV2.getInstance().sendRequest(request, new SOAHTTPHelperV2.HttpCallback<com.alibaba.fastjson.JSONObject>() {

			@Override
			public void onSuccess(Object responseData) {
				handleResponse((com.alibaba.fastjson.JSONObject)responseData);
			}

			@Override
			public void onFailed(BaseHTTPRequest request, Exception e) {
				LogUtil.d(tag, "serviceFailed : " + e.getMessage());
				notifyResult(false);
			}
			
			public void handleResponse(com.alibaba.fastjson.JSONObject data) {
				LogUtil.d(tag, "serviceSuccess");
				try {
					// Round-trips through a JSON string to turn the fastjson object into an
					// org.json object, which the parse methods use.
					JSONObject responseData = new JSONObject(data.toJSONString());
					// The reply counts as valid only when it contains Result set to true; a
					// missing Result key defaults to false.
					if (responseData!= null && responseData.optBoolean("Result", false)) {
						saleCityId = responseData.optInt("SaleCityID");
						districtId = responseData.optLong("DistrictId");
						cityImageUrl = responseData.optString("CityImgURL");
						// The parse methods run in this order, and any exception thrown by one of
						// them skips the rest and is reported through the catch below as a
						// failure.
						parseSpecialSale(responseData);
						parseOverseasCoupon(responseData);
						parseSpecialFlight(responseData);
						parsePartners(responseData);
						parseGuides(responseData);
						parseTopics(responseData);
						parseRelatedCities(responseData);
						notifyResult(true);
					} else {
						notifyResult(false);
					}
				} catch (Exception e) {
					// A parse exception here can leave some fields already updated from this
					// response, but the callback is told success is false.
					notifyResult(false);
				}
			}
		});
		
	}
	
	/**
	 * Leaves partners unchanged (possibly null, or the list from an earlier response) when
	 * TravelPartners is missing or empty; otherwise it builds a new list, skipping entries that
	 * are not objects.
	 */
	private void parsePartners(JSONObject json) {
		if (json != null) {
			JSONArray partnerArray = json.optJSONArray("TravelPartners");
			if (partnerArray != null && partnerArray.length()>0) {
				String date;
				partners = new ArrayList<HomeDesPartnerModel>();
				for (int index = 0; index < partnerArray.length(); index ++) {
					JSONObject partner = partnerArray.optJSONObject(index);
					if (partner != null) {
						HomeDesPartnerModel partnerModel = new HomeDesPartnerModel();
						partnerModel.nickName = partner.optString("NickName");
						partnerModel.age = partner.optString("Age");
						partnerModel.gender = partner.optString("Gender");
						partnerModel.interestings = partner.optInt("Interestings");
						// The Time string is turned into epoch milliseconds; formatDepartureDate
						// treats 0 as no date.
						long departureDate = HomeIndexUtil.parseLongFromDataTime(partner.optString("Time"));
						date = formatDepartureDate(departureDate);
						partnerModel.departureText = date;
						partnerModel.url = partner.optString("Url");
						partnerModel.imageUrl = partner.optString("ImageUrl");
						partnerModel.id = partner.optLong("ID");
						partners.add(partnerModel);
						LogUtil.d(tag, "partner added : " + index);
					}
				}
			}
		}
	}

	/**
	 * Builds a Chinese "month-day depart" label in the default time zone. For a time on 5 March,
	 * Calendar.MONTH gives 2 (months count from zero), so month becomes 3 and the result is
	 * "3月5号出发". A value of 0 gives an empty string.
	 */
	private String formatDepartureDate(long departureDate) {
		String result;
		if (departureDate == 0) {
			result = "";
		} else {
		    Calendar cal = Calendar.getInstance();
		    cal.setTimeInMillis(departureDate);
		    int month = cal.get(Calendar.MONTH) + 1;
		    int day = cal.get(Calendar.DATE);
			result = month + "月" + day + "号出发";
		}
		return result;
	}
	
	/**
	 * Like parsePartners, guides is replaced only when the Guide array is non-empty, so it can
	 * stay null or keep earlier values.
	 */
	private void parseGuides(JSONObject json) {
		if (json != null) { 
			JSONArray guideArray = json.optJSONArray("Guide");
			if (guideArray != null && guideArray.length()>0) {
				guides = new ArrayList<GuideInfo>();
				for (int index = 0; index < guideArray.length(); index ++) {
					JSONObject guide = guideArray.optJSONObject(index);
					if(guide != null) {
						GuideInfo guideInfo = new GuideInfo();
						guideInfo.title = guide.optString("Title");
						guideInfo.subTitle = guide.optString("SubTitle");
						guideInfo.url = guide.optString("URL");
						guideInfo.imageUrl = guide.optString("ImageURL");
						guideInfo.id = guide.optLong("ID");
						guideInfo.type = guide.optString("Type");
						guides.add(guideInfo);
						LogUtil.d(tag, "guide added : " + index);
					}
				}
			}
		}
	}

	/**
	 * Resets topics before reading, so a response without TopicList yields an empty list rather
	 * than stale topics. Each topic object whose catalog is not in catalogs becomes one
	 * SectionInfo, in array order.
	 */
	private void parseTopics(JSONObject json) {
		if (json != null) {
			topics = new ArrayList<SectionInfo>();
			JSONArray topicsArray = json.optJSONArray("TopicList");
			if (topicsArray != null && topicsArray.length()>0) {
				for (int index = 0; index < topicsArray.length(); index ++) {
					JSONObject topic = topicsArray.optJSONObject(index);
					if (topic != null) {
						SectionInfo info = new SectionInfo();
						// optString returns an empty string when the key is missing, so catalog is
						// never null here.
						String catalog = topic.optString("catalog");
						if (isKnownCatalog(catalog)) {
							continue;
						}
						info.catalog = catalog;
						// For Hotel topics the banner (type 3) and then the promotion (type 4)
						// come first, ahead of the topic's own products; both are read from the
						// top-level response, not from the topic.
						if ("Hotel".equals(catalog)){
							ProductItem banner = parseHotelBanner(json);
							if (banner != null){
								info.products.add(banner);
							}
							ProductItem promotion = parseHotelPromotion(json);
							if (promotion != null){
								info.products.add(promotion);
							}
						}
						JSONArray products = topic.optJSONArray("productList");
						if (products != null && products.length() > 0) {
							for (int child = 0; child < products.length(); child ++) {
								JSONObject product = products.optJSONObject(child);
								if (product != null) {
									ProductItem item = new ProductItem();
									item.id = product.optLong("id");
									item.type = product.optInt("type");
									item.sbu = product.optString("sbu");
									item.name = product.optString("name");
									item.subName = product.optString("subName");
									// The cast drops the fraction, so 199.9 becomes 199; a missing
									// price gives NaN from optDouble, which the cast turns into 0.
									item.price = (int)product.optDouble("price");
									item.imageUrl = product.optString("imageUrl");
									item.switchUrl = product.optString("switchUrl");
									item.rating = product.optString("rating");
									item.specialInfo = product.optString("specialInfo");
									item.recommendReason = product.optString("recommendReason");
									item.recommendReasonId = product.optString("recommendReasonID");
									item.cityName = product.optString("cityName");
									item.cityId = product.optInt("cityID");
									info.products.add(item);
									LogUtil.d(tag, "catalog : " + catalog + " added one item : " + child);
								}
							}
						}
						// A topic is added even when its productList is empty or missing, so a
						// section can have no products.
						topics.add(info);
					}
				}
			}else{
				LogUtil.e("desDetail topicList : "+topicsArray);
			}
		}
	}

	/**
	 * Returns null unless HotelPromotionInfo exists and has a Name key. Its three time strings
	 * become epoch milliseconds, and type 4 tells this item apart from the banner.
	 */
	private ProductItem parseHotelPromotion(JSONObject json) {
		ProductItem item = null;
		if(json != null){
			JSONObject hotelPromotionJson = json.optJSONObject("HotelPromotionInfo");
			if(hotelPromotionJson != null && hotelPromotionJson.has("Name")){
				item = new ProductItem();
				item.startTime = HomeIndexUtil.parseLongFromDataTime(hotelPromotionJson.optString("StartTime"));
				item.serverTime = HomeIndexUtil.parseLongFromDataTime(hotelPromotionJson.optString("ServerTime"));
				item.endTime = HomeIndexUtil.parseLongFromDataTime(hotelPromotionJson.optString("EndTime"));
				item.status = hotelPromotionJson.optString("Status");
				item.name = hotelPromotionJson.optString("Name");
				item.price = (int)hotelPromotionJson.optDouble("Price");
				item.switchUrl = hotelPromotionJson.optString("URL");
				item.imageUrl = hotelPromotionJson.optString("ImageUrl");
				item.zoneName = hotelPromotionJson.optString("ZoneName");
				item.type = 4;
			}
		}
		return item;
	}

	/**
	 * Returns null unless the Hotelbab object has a Title key; type 3 marks the banner item.
	 */
	private ProductItem parseHotelBanner(JSONObject json) {
		ProductItem item = null;
		if(json != null){
			JSONObject hotelBanner = json.optJSONObject("Hotelbab");
			if(hotelBanner != null && hotelBanner.has("Title")){
				item = new ProductItem();
				item.name = hotelBanner.optString("Title");
				item.subName = hotelBanner.optString("SubTitle");
				item.switchUrl = hotelBanner.optString("Url");
				item.imageUrl = hotelBanner.optString("ImageUrl");
				item.type = 3;
			}
		}
		return item;
	}

	/**
	 * Each reply value goes into an ActivityInfo setter whose name differs from the JSON key, for
	 * example BUName into startDate and ImageUrl into description. Readers of the result must
	 * follow this mapping.
	 */
	private void parseSpecialSale(JSONObject json) {
		if (json != null) {
			JSONObject SpecialSale = json.optJSONObject("SpecialSale");
			if (SpecialSale != null) {
				specialSale = new ActivityInfo();
				specialSale.setTitle(SpecialSale.optString("Name"));
				specialSale.setSubtitle(SpecialSale.optString("BUType"));
				specialSale.setStartDate(SpecialSale.optString("BUName"));
				specialSale.setEndDate(SpecialSale.optString("Tag"));
				specialSale.setCount(SpecialSale.optInt("Price"));
				specialSale.setLimit(SpecialSale.optInt("Days"));
				specialSale.setLink(SpecialSale.optString("Url"));
				specialSale.setDescription(SpecialSale.optString("ImageUrl"));
			}
		}
	}
	
	/**
	 * As with the special sale, keys go to fields of other names (title into label, url into
	 * subtitle), and the field is replaced only when overSeaCoupon is present.
	 */
	private void parseOverseasCoupon(JSONObject json) {
		if (json!=null) {
			JSONObject overSeaCoupon = json.optJSONObject("overSeaCoupon");
			if (overSeaCoupon != null) {
				overseasCoupon = new CouponItem();
				overseasCoupon.label = overSeaCoupon.optString("title");
				overseasCoupon.couponCode = overSeaCoupon.optString("subTitle");
				overseasCoupon.amount = overSeaCoupon.optString("amount");
				overseasCoupon.subtitle = overSeaCoupon.optString("url");
				overseasCoupon.status = overSeaCoupon.optString("type");
			}
		}
	}
	
	/**
	 * Stores the flight fields in PriceTag setters by position rather than by name: id into name,
	 * flightLine into dateRange, url into priceUnit.
	 */
	private void parseSpecialFlight(JSONObject json) {
		if (json != null) {
			JSONObject specialPriceFlight = json.optJSONObject("specialPriceFlight");
			if (specialPriceFlight!=null) {
				specialFlight = new PriceTag();
				specialFlight.setName(specialPriceFlight.optString("id"));
				specialFlight.setDateRange(specialPriceFlight.optString("flightLine"));
				specialFlight.setPrice(specialPriceFlight.optString("price"));
				specialFlight.setTagText(specialPriceFlight.optString("extInfo"));
				specialFlight.setPriceUnit(specialPriceFlight.optString("url"));
			}
		}
	}
	
	/**
	 * Called only from the success path with a non-null response, so json is not null-checked.
	 * Every entry gets status 0 and its keys are placed into DetailInfo setters of other names,
	 * for example ProvinceName into imageUrl and ImageUrl into source.
	 */
	private void parseRelatedCities(JSONObject json) {
		relatedCities = new ArrayList<DetailInfo>();
		JSONArray relatedCityList = json.optJSONArray("RelatedCityList");
		if (relatedCityList != null && relatedCityList.length()>0) {
			for (int index = 0; index < relatedCityList.length(); index ++) {
				JSONObject related = relatedCityList.optJSONObject(index);
				if (related != null) {
					DetailInfo city = new DetailInfo();
					city.setStatus(0);
					city.setUpdateTime(related.optLong("ID"));
					city.setTitle(related.optString("Name"));
					city.setSubtitle(related.optString("Slogan"));
					city.setViewCount(related.optInt("ProvinceID"));
					city.setImageUrl(related.optString("ProvinceName"));
					city.setLikeCount(related.optInt("CountryID"));
					city.setAuthor(related.optString("CountryName"));
					city.setSource(related.optString("ImageUrl"));
					city.setTag(related.optString("BUType"));
					city.setSummary(related.optString("BUName"));
					city.setDuration(related.optInt("FloorPrice"));
					city.setRank(related.optInt("DiscSubAlbumID"));
					city.setLevel(related.optInt("Attention"));
					city.setStartCity(related.optString("RecID"));
					city.setEndCity(related.optString("RecommendReason"));
					city.setRoute(related.optString("HotScenicSpot"));
					// The weight value is kept as a double in price; a missing weight gives NaN.
					city.setPrice(related.optDouble("weight"));
					relatedCities.add(city);
				}
			}
		}
	}
	
	/**
	 * Posts to the main thread, and the Runnable reads the fields when it runs, not when the post
	 * is made. Success is reported only if the caller's flag is true and cityImageUrl is set.
	 * Because optString yields "" for a missing key, a parsed response always sets cityImageUrl to
	 * a non-null value.
	 */
	private void notifyResult(final boolean success) {
		if (callback != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onResult(success && cityImageUrl != null, saleCityId, districtId, cityImageUrl, specialSale, topics, overseasCoupon, specialFlight, guides, partners, relatedCities);
					LogUtil.d(tag, "notify result : " + success);
				}
			});
		}
	}
	
	/**
	 * Receives every result in one call; guides and partners may be null, while topics and
	 * relatedCities are lists.
	 */
	public interface DetailCallback {
		void onResult(boolean success, int saleCityId, long districtId, String cityImageUrl, ActivityInfo specialSale, ArrayList<SectionInfo> topics, CouponItem overseasCoupon, PriceTag specialFlight, ArrayList<GuideInfo> guides, ArrayList<HomeDesPartnerModel> partners, ArrayList<DetailInfo> relatedCities);
	}

	/**
	 * Linear search over catalogs; a null catalog never matches because equals is called on the
	 * array element.
	 */
	private boolean isKnownCatalog(String catalog) {
		boolean result = false;
		for (int index = 0; index < catalogs.length; index ++) {
			if (catalogs[index].equals(catalog)) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Uses only the cached coordinate and city, so the location is never refreshed here. When
	 * several city entities are cached, only the first is sent. Any exception is printed and
	 * leaves params as they were at that point.
	 */
	private void addLocationParams(Map<String, Object> params) {
		try {
			CTCoordinate2D coordinate = CTLocationUtil.getCachedCoordinate();
			if(coordinate != null) {
				JSONObject coordinateJson = new JSONObject();
				coordinateJson.put("Longitude", coordinate.longitude);
				coordinateJson.put("Latitude", coordinate.latitude);
				params.put("Coordinate", coordinateJson);
				LogUtil.d(tag, "coordinate : " + coordinateJson.toString());
			}
			CTCtripCity ctripCity = CTLocationUtil.getCachedCtripCity();
			if(ctripCity != null) {
				ArrayList<CTCtripCity.CityEntity> cityEntities = ctripCity.CityEntities;
				if(cityEntities != null && cityEntities.size() != 0 && cityEntities.get(0) != null) {
					params.put("CityID", cityEntities.get(0).CityID);
					params.put("CityName", cityEntities.get(0).CityName);
					LogUtil.d(tag, "ctripCity, Name : "+cityEntities.get(0).CityName+", cityID : "+cityEntities.get(0).CityID);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Joins four Build values with hyphens in the order manufacturer, brand, model, release, for
	 * example "maker-brand-model-10".
	 */
	private void addPhoneType(Map<String, Object> params){
		try {
			StringBuilder phoneType = new StringBuilder();
			phoneType.append(Build.MANUFACTURER)
					 .append("-")
					 .append(Build.BRAND)
					 .append("-")
					 .append(Build.MODEL)
					 .append("-")
					 .append(Build.VERSION.RELEASE);
			params.put("PhoneType", phoneType.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
