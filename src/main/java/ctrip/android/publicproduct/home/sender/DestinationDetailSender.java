/*
 * Builds a destination-details request from the caller's arguments plus device, screen, cached
 * location and phone-model fields, sends it, and turns the JSON reply into model objects held in
 * this instance's fields. requestDetails stores the callback and the request. On a reply with
 * Result true, the response handler runs the parse methods one after another, each filling or
 * replacing its own field. notifyResult then posts to the main looper, where the callback receives
 * every field at once. Fields that a later reply does not overwrite still hold values from an
 * earlier reply.
 */
package ctrip.android.publicproduct.home.sender;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.publicproduct.home.view.model.HomeDesAbroadHotelCouponModel;
import ctrip.android.publicproduct.home.view.model.HomeDesColProductModel;
import ctrip.android.publicproduct.home.view.model.HomeDesGuideModel;
import ctrip.android.publicproduct.home.view.model.HomeDesPartnerModel;
import ctrip.android.publicproduct.home.view.model.HomeDesProductsModel;
import ctrip.android.publicproduct.home.view.model.HomeDesSaleModel;
import ctrip.android.publicproduct.home.view.model.HomeDesSpecialPriceFlightModel;
import ctrip.android.publicproduct.home.view.model.HomeDisProductModel;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.business.login.User;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class DestinationDetailSender {

	/**
	 * Tag for the debug lines here that pass one; a few LogUtil.e calls log without it.
	 */
	private String logTag = "HomeDesDetailManager";
	/**
	 * Passed to request.timeout for every request this class builds.
	 */
	private final int timeout = 5000;
	/**
	 * Only the most recently sent request is kept, so cancelRequest3 can reach only that one.
	 */
	private CTHTTPRequest request;

	// data
	private int saleCityId;
	private int destinationCountryId;
	private long districtId;
	private String cityImgUrl;
	private HomeDesSaleModel saleModel;
	private HomeDesAbroadHotelCouponModel abroadHotelCoupon;
	private HomeDesSpecialPriceFlightModel specialPriceFlight;

	/**
	 * The catalog names isKnownCatalog compares against during parseTopics.
	 */
	private String[] catalogs = new String[] {
			"Label",
			"Album",
			"Product"
	};
	/**
	 * Replaced by each parseTopics, then appended to. The callback receives this list object.
	 */
	private ArrayList<HomeDesProductsModel> products = new ArrayList<>();
	/**
	 * guides and partners are created only when the reply has a non-empty array for them. They
	 * stay null until the first such reply and then keep that list through later replies that lack
	 * the array.
	 */
	private ArrayList<HomeDesGuideModel> guides;
	private ArrayList<HomeDesPartnerModel> partners;
	/**
	 * Replaced with a new list on every parseRelatedCities call, even when the reply has no
	 * cities.
	 */
	private ArrayList<HomeDesColProductModel> relatedCities = new ArrayList<>();

	// 回调
	private DestinationDetailCallback callback;
	/**
	 * Bound to the main looper, so the callback runs on the main thread whatever thread the HTTP
	 * reply arrives on.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());


	/**
	 * Cancels the request stored by the latest requestDetails call and does nothing before the
	 * first one; earlier requests are not tracked.
	 */
	public void cancelRequest3() {
		if (request != null) {
			CTHTTPClient.getInstance().cancelRequest(request);
		}
	}

	/**
	 * Each call overwrites the stored callback and request. Passing -1 as subAlbumId leaves
	 * DiscSubAlbumID out of the parameters.
	 */
	public void requestDetails(final long subAlbumId, final String recID, final long destinationCityId, final String destinationCityName,
							   final int destinationCountryID, final String destinationCountryName, final DestinationDetailCallback callback) {
		Map<String, Object> inputParams = new HashMap<>();
		// One try covers all parameter building: if a put throws, the stack trace is printed and
		// the request still goes out with the keys added so far.
		try {
			inputParams.put("UID", User.getUserID());
			inputParams.put("DeviceId", DeviceInfoUtil.getTelePhoneIMEI());

			if (subAlbumId != -1) { // 某个专辑下的目的地详情，没有这个值表示独立入口的目的地详情
				inputParams.put("DiscSubAlbumID", subAlbumId);
			}
			inputParams.put("RecID", recID);
			inputParams.put("DestinationCityID", destinationCityId);
			inputParams.put("DestinationCityName", destinationCityName);
			inputParams.put("DestinationCountryID", destinationCountryID);
			inputParams.put("DestinationCountryName", destinationCountryName);
			// ScreenSize goes as a nested object holding Width and Height.
			JSONObject screenSizeJson = new JSONObject();
			screenSizeJson.put("Width", DeviceUtil.getWindowWidth());
			screenSizeJson.put("Height", DeviceUtil.getWindowHeight());
			inputParams.put("ScreenSize", screenSizeJson);
			// Location and phone-type values are added last, and each helper catches its own
			// exceptions.
			putLocationParams(inputParams);
			//分辨品牌机型系统版本参数
			putPhoneType(inputParams);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Stored before sending so that notifyResult, which reads the field, reaches this call's
		// callback.
		this.callback = callback;
		CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest("11529/json/DestinationDetails"
				, inputParams, JSONObject.class);
		request.timeout(timeout);
		this.request = request;

		CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<JSONObject>() {
			public void onResponse(CTHTTPResponse<JSONObject> response) {
				LogUtil.d(logTag, "serviceSuccess");
				try {
					JSONObject bodyJson = response.responseBean;
					// The body is serialised to text and reparsed into an org.json object, whose
					// opt* getters the parse methods use. Any exception here or in parsing falls
					// to the catch and reports failure.
					org.json.JSONObject json = new org.json.JSONObject(bodyJson.toJSONString());

					// A missing Result key counts as false.
					if (json != null && json.optBoolean("Result", false)) {
						// The optInt and optLong getters give 0 for missing keys, and optString
						// gives an empty string, so cityImgUrl is non-null after this step.
						saleCityId = json.optInt("SaleCityID");
						destinationCountryId = json.optInt("DestinationCountryID");
						districtId = json.optLong("DistrictId");
						cityImgUrl = json.optString("CityImgURL");

						// The three single-object sections are parsed first, then the lists.
						// parseTopics reads the hotel banner and promotion from this same
						// top-level object.
						parseSpecialSale(json);
						parseOverseaCoupon(json);
						parseSpecialPriceFlight(json);

						parsePartners(json);
						parseGuides(json);
						parseTopics(json);
						parseRelatedCities(json);

						notifyResult(true);
					} else {
						notifyResult(false);
					}
				} catch (Exception e) {
					notifyResult(false);
				}
			}

			@Override
			public void onError(CTHTTPError error) {
				LogUtil.d(logTag, "serviceFailed : " + error.exception.getMessage());
				notifyResult(false);
			}
		});
	}

	/**
	 * Entries that are not JSON objects are skipped. The logged index is the position in the
	 * source array, so skipped entries leave gaps.
	 */
	private void parsePartners(org.json.JSONObject json) {
		if (json == null) {
			return;
		}
		JSONArray partnersArray = json.optJSONArray("TravelPartners");
		if (partnersArray == null || partnersArray.length() <= 0) {
			return;
		}
		partners = new ArrayList<>();
		for (int i = 0; i < partnersArray.length(); i++) {
			org.json.JSONObject partnerJson = partnersArray.optJSONObject(i);
			if (partnerJson == null) {
				continue;
			}
			HomeDesPartnerModel partner = new HomeDesPartnerModel();
			partner.nickName = partnerJson.optString("NickName");
			partner.age = partnerJson.optString("Age");
			partner.gender = partnerJson.optString("Gender");
			partner.interests = partnerJson.optInt("Interestings");
			// The Time text is turned into milliseconds by HomeIndexUtil; a result of 0 becomes an
			// empty string.
			partner.time = formatDepartureTime(HomeIndexUtil.parseLongFromDataTime(partnerJson.optString("Time")));
			partner.linkUrl = partnerJson.optString("Url");
			partner.imageUrl = partnerJson.optString("ImageUrl");
			partner.id = partnerJson.optLong("ID");
			partners.add(partner);
			LogUtil.d(logTag, "partner added : " + i);
		}
	}

	/**
	 * Calendar.MONTH counts from 0, hence the +1. For example, millis that fall on 5 March in the
	 * default time zone give "3月5号出发". A value of 0 returns an empty string.
	 */
	private String formatDepartureTime(long millis) {
		if (millis == 0) {
			return "";
		}
		String result;
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		result = (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "号出发";
		return result;
	}

	/**
	 * Same pattern as parsePartners: the list is replaced only when the Guide array is non-empty,
	 * and null entries are skipped.
	 */
	private void parseGuides(org.json.JSONObject json) {
		if (json == null) {
			return;
		}
		JSONArray guideArray = json.optJSONArray("Guide");
		if (guideArray == null || guideArray.length() <= 0) {
			return;
		}
		guides = new ArrayList<>();
		for (int i = 0; i < guideArray.length(); i++) {
			org.json.JSONObject guideJson = guideArray.optJSONObject(i);
			if (guideJson == null) {
				continue;
			}
			HomeDesGuideModel guide = new HomeDesGuideModel();
			guide.title = guideJson.optString("Title");
			guide.subTitle = guideJson.optString("SubTitle");
			guide.linkUrl = guideJson.optString("URL");
			guide.imageUrl = guideJson.optString("ImageURL");
			guide.id = guideJson.optLong("ID");
			guide.type = guideJson.optString("Type");
			guides.add(guide);
			LogUtil.d(logTag, "guide added : " + i);
		}
	}

	/**
	 * Each TopicList object appends one HomeDesProductsModel to a fresh products list. A missing or
	 * empty list is logged and leaves products empty.
	 */
	private void parseTopics(org.json.JSONObject json) {
		if (json == null) {
			return;
		}
		products = new ArrayList<>();
		JSONArray topicsArray = json.optJSONArray("TopicList");
		if (topicsArray == null || topicsArray.length() <= 0) {
			// Logged through the one-argument LogUtil.e form, without logTag.
			LogUtil.e("desDetail topicList : " + (topicsArray != null ? topicsArray.toString()
					: "empty"));
			return;
		}
		for (int i = 0; i < topicsArray.length(); i++) {
			org.json.JSONObject catalogJson = topicsArray.optJSONObject(i);
			if (catalogJson == null) {
				continue;
			}
			HomeDesProductsModel productsModel = new HomeDesProductsModel();
			String catalog = catalogJson.optString("catalog");
			if (isKnownCatalog(catalog)) { // 该类型不能识别
				continue;
			}
			productsModel.mCatalogName = catalog;

			// For the Hotel catalog, the banner and then the promotion are placed ahead of the
			// productList items, each only if its parser returns non-null.
			if ("Hotel".equals(catalog)) {//添加酒店的需求
				HomeDisProductModel bannerModel = parseHotelBanner(json);
				if (bannerModel != null) {
					productsModel.mDesProducts.add(bannerModel);
				}

				HomeDisProductModel promotionModel = parseHotelPromotion(json);
				if (promotionModel != null) {
					productsModel.mDesProducts.add(promotionModel);
				}
			}


			// A missing or empty productList still lets the catalog entry be added below, with
			// only the hotel extras or with no items.
			JSONArray productArray = catalogJson.optJSONArray("productList");
			if (productArray != null && productArray.length() > 0) {
				for (int j = 0; j < productArray.length(); j++) {
					org.json.JSONObject productJson = productArray.optJSONObject(j);
					if (productJson == null) {
						continue;
					}
					HomeDisProductModel item = new HomeDisProductModel();
					item.id = productJson.optLong("id");
					item.type = productJson.optInt("type");
					item.sbu = productJson.optString("sbu");
					item.name = productJson.optString("name");
					item.subName = productJson.optString("subName");
					// optDouble gives NaN for a missing price, and the int cast turns NaN into 0.
					// A price of 199.9 becomes 199.
					item.price = (int) productJson.optDouble("price");
					item.imageUrl = productJson.optString("imageUrl");
					item.linkUrl = productJson.optString("switchUrl");
					item.rating = productJson.optString("rating");
					item.specialInfo = productJson.optString("specialInfo");
					item.recommendReason = productJson.optString("recommendReason");
					item.recommendReasonID = productJson.optString("recommendReasonID");
					item.cityName = productJson.optString("cityName");
					item.cityID = productJson.optInt("cityID");
					productsModel.mDesProducts.add(item);
					LogUtil.d(logTag, "catalog : " + catalog + " added one item : " + j);
				}
			}

			// Added once per surviving TopicList entry, in reply order.
			products.add(productsModel);
		}
	}

	//解析酒店的优惠信息 并且添加数据
	private HomeDisProductModel parseHotelPromotion(org.json.JSONObject json) {
		// Returns null unless HotelPromotionInfo is an object that has a Name key.
		HomeDisProductModel homeDisProductModel = null;
		if (json != null) {
			org.json.JSONObject hotelPromotionInfo = json.optJSONObject("HotelPromotionInfo");
			if (hotelPromotionInfo != null&&hotelPromotionInfo.has("Name")) {
				homeDisProductModel = new HomeDisProductModel();
				// StartTime, ServerTime and EndTime are each converted to milliseconds with
				// HomeIndexUtil.parseLongFromDataTime.
				homeDisProductModel.startTime=HomeIndexUtil.parseLongFromDataTime(hotelPromotionInfo.optString("StartTime"));
				homeDisProductModel.currentTime=HomeIndexUtil.parseLongFromDataTime(hotelPromotionInfo.optString("ServerTime"));
				homeDisProductModel.endTime=HomeIndexUtil.parseLongFromDataTime(hotelPromotionInfo.optString("EndTime"));
				homeDisProductModel.status=hotelPromotionInfo.optString("Status");
				homeDisProductModel.name=hotelPromotionInfo.optString("Name");
				homeDisProductModel.price=(int)hotelPromotionInfo.optDouble("Price");
				homeDisProductModel.linkUrl=hotelPromotionInfo.optString("URL");
				homeDisProductModel.imageUrl=hotelPromotionInfo.optString("ImageUrl");
				homeDisProductModel.hotelZone=hotelPromotionInfo.optString("ZoneName");
				// Fixed type 4 here, against type 3 for the banner; product rows take their type
				// from the reply.
				homeDisProductModel.type=4;
			}
		}
		return homeDisProductModel;
	}


	//解析酒店的Hotelbab信息 并且添加数据
	private HomeDisProductModel parseHotelBanner(org.json.JSONObject json) {
		// Returns null unless Hotelbab is an object that has a Title key.
		HomeDisProductModel bannerModel = null;
		if (json != null) {
			org.json.JSONObject bannerJson = json.optJSONObject("Hotelbab");
			if (bannerJson != null&&bannerJson.has("Title")) {
				bannerModel = new HomeDisProductModel();
				bannerModel.name = bannerJson.optString("Title");
				bannerModel.subName = bannerJson.optString("SubTitle");
				bannerModel.linkUrl = bannerJson.optString("Url");
				bannerModel.imageUrl = bannerJson.optString("ImageUrl");
				bannerModel.type = 3;
			}
		}
		return bannerModel;
	}

	private void parseSpecialSale(org.json.JSONObject json) {
		if (json == null) {
			return;
		}
		// A reply without SpecialSale leaves saleModel as it was, so an earlier reply's value can
		// carry over.
		org.json.JSONObject saleJson = json.optJSONObject("SpecialSale");
		if (saleJson == null) {
			return;
		}
		saleModel = new HomeDesSaleModel();
		saleModel.setName(saleJson.optString("Name"));
		saleModel.setBuType(saleJson.optString("BUType"));
		saleModel.setBuName(saleJson.optString("BUName"));
		saleModel.setTag(saleJson.optString("Tag"));
		saleModel.setPrice(saleJson.optInt("Price"));
		saleModel.setDays(saleJson.optInt("Days"));
		saleModel.setLinkUrl(saleJson.optString("Url"));
		saleModel.setImageUrl(saleJson.optString("ImageUrl"));
	}

	private void parseOverseaCoupon(org.json.JSONObject json) {
		if (json == null) {
			return;
		}
		// The key is looked up as "overSeaCoupon", case-sensitive. When it is absent,
		// abroadHotelCoupon keeps its earlier value.
		org.json.JSONObject couponJson = json.optJSONObject("overSeaCoupon");
		if (couponJson == null) {
			return;
		}
		abroadHotelCoupon = new HomeDesAbroadHotelCouponModel();
		abroadHotelCoupon.title = couponJson.optString("title");
		abroadHotelCoupon.subTitle = couponJson.optString("subTitle");
		abroadHotelCoupon.amount = couponJson.optString("amount");
		abroadHotelCoupon.url = couponJson.optString("url");
		abroadHotelCoupon.type = couponJson.optString("type");
	}

	private void parseSpecialPriceFlight(org.json.JSONObject json) {
		if (json == null) {
			return;
		}
		// Fares and ids are kept as strings, not parsed to numbers. When the object is absent,
		// specialPriceFlight keeps its earlier value.
		org.json.JSONObject priceFlightJson = json.optJSONObject("specialPriceFlight");
		if (priceFlightJson == null) {
			return;
		}
		specialPriceFlight = new HomeDesSpecialPriceFlightModel();
		specialPriceFlight.setId(priceFlightJson.optString("id"));
		specialPriceFlight.setFlightLine(priceFlightJson.optString("flightLine"));
		specialPriceFlight.setPrice(priceFlightJson.optString("price"));
		specialPriceFlight.setExtInfo(priceFlightJson.optString("extInfo"));
		specialPriceFlight.setUrl(priceFlightJson.optString("url"));
	}

	private void parseRelatedCities(org.json.JSONObject json) {
		// Reset before the array check, so a missing or empty RelatedCityList yields an empty list
		// rather than stale cities.
		relatedCities = new ArrayList<>();
		JSONArray relatedCitiesArray = json.optJSONArray("RelatedCityList");
		if (relatedCitiesArray == null || relatedCitiesArray.length() <= 0) {
			return;
		}
		for (int i = 0; i < relatedCitiesArray.length(); i++) {
			org.json.JSONObject cityJson = relatedCitiesArray.optJSONObject(i);
			if (cityJson == null) {
				continue;
			}

			HomeDesColProductModel relatedCity = new HomeDesColProductModel();
			// Every related city gets item type 0.
			relatedCity.setItemType(0);
			relatedCity.setCityID(cityJson.optLong("ID"));
			relatedCity.setCityName(cityJson.optString("Name"));
			relatedCity.setCitySlogan(cityJson.optString("Slogan"));
			relatedCity.setProvinceID(cityJson.optInt("ProvinceID"));
			relatedCity.setProvinceName(cityJson.optString("ProvinceName"));
			relatedCity.setCountryID(cityJson.optInt("CountryID"));
			relatedCity.setCountryName(cityJson.optString("CountryName"));
			relatedCity.setImageUrl(cityJson.optString("ImageUrl"));
			relatedCity.setBUType(cityJson.optString("BUType"));
			relatedCity.setBUName(cityJson.optString("BUName"));
			relatedCity.setFloorPrice(cityJson.optInt("FloorPrice"));
			relatedCity.setDiscSubAlbumID(cityJson.optInt("DiscSubAlbumID"));
			relatedCity.setAttention(cityJson.optInt("Attention"));
			relatedCity.setRecID(cityJson.optString("RecID"));
			relatedCity.setRecommendReason(cityJson.optString("RecommendReason"));
			relatedCity.setHotScenicSpot(cityJson.optString("HotScenicSpot"));
			relatedCity.setWeight(cityJson.optDouble("weight"));

			// Appended to the list created for this reply.
			relatedCities.add(relatedCity);
		}
	}

	/**
	 * Does nothing when no callback has been set. The posted Runnable reads the fields when it
	 * runs on the main thread, not when it is posted.
	 */
	private void notifyResult(final boolean success) {
		if (callback != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// The reported flag is true only when success is set and cityImgUrl is
					// non-null. The other fields are passed as they stand even on failure,
					// possibly from an earlier reply.
					boolean result = success && cityImgUrl != null;
					callback.onResult(result, saleCityId, destinationCountryId, districtId, cityImgUrl
							, saleModel, products, abroadHotelCoupon, specialPriceFlight, guides
							, partners, relatedCities);
					LogUtil.d(logTag, "notify result : " + success);
				}
			});
		}
	}

	/**
	 * Linear scan with equals over catalogs; a null catalog returns false.
	 */
	private boolean isKnownCatalog(String catalog) {
		boolean answer = false;
		for (int i = 0; i < catalogs.length; i++) {
			if (catalogs[i].equals(catalog)) {
				answer = true;
				break;
			}
		}
		return answer;
	}

	private void putLocationParams(Map<String, Object> inputParams) {
		try {
			// Both values come from the location cache rather than a new fix; each part is added
			// only when its cached value is non-null.
			CTCoordinate2D coordinate2D = CTLocationUtil.getCachedCoordinate();
			if (coordinate2D != null) {
				JSONObject locationJson = new JSONObject();
				locationJson.put("Longitude", coordinate2D.longitude);
				locationJson.put("Latitude", coordinate2D.latitude);
				inputParams.put("Coordinate", locationJson);
				LogUtil.d(logTag, "coordinate : " + locationJson.toString());
			}

			CTCtripCity ctripCity = CTLocationUtil.getCachedCtripCity();
			if (ctripCity != null) {
				ArrayList<CTCtripCity.CityEntity> entities = ctripCity.CityEntities;
				// Guards against an empty entity list and a null first entry before using entry 0.
				if (entities != null && entities.size() != 0 && entities.get(0) != null) {
					inputParams.put("CityID", ctripCity.CityEntities.get(0).CityID);
					inputParams.put("CityName", ctripCity.CityEntities.get(0).CityName);
					LogUtil.d(logTag, "ctripCity, Name : " + ctripCity.CityEntities.get(0).CityName
							+ ", cityID : " + ctripCity.CityEntities.get(0).CityID);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//分辨品牌机型系统版本参数
	private void putPhoneType(Map<String, Object> params) {
		// Joins manufacturer, brand, model and OS release with hyphens, giving a value shaped like
		// maker-brand-model-release.
		StringBuilder sb = new StringBuilder();
		sb.append(Build.MANUFACTURER).append("-")
				.append(Build.BRAND).append("-")
				.append(android.os.Build.MODEL).append("-")
				.append(android.os.Build.VERSION.RELEASE);
		try {
			params.put("PhoneType", sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The callback receives this sender's own list objects for products, guides, partners and
	 * related cities.
	 */
	public interface DestinationDetailCallback {

		void onResult(boolean success, int saleCityId, int destinationCountryId, long districtId
				, String cityImgUrl, HomeDesSaleModel saleModel, ArrayList<HomeDesProductsModel> products
				, HomeDesAbroadHotelCouponModel abroadHotelCoupon
				, HomeDesSpecialPriceFlightModel specialPriceFlight
				, ArrayList<HomeDesGuideModel> guides, ArrayList<HomeDesPartnerModel> partners
				, ArrayList<HomeDesColProductModel> relatedCities);
	}
}
