/*
 * Turns JSON strings that describe home-page blocks into typed models. Each parse method reads
 * "blockTitle" into a BlockResult, re-parses the "blockData" field as its own JSON object, and
 * then fills the block-specific payload. Methods that carry lists delegate to parseCityItems or
 * parsePoiItems, which drop entries lacking the fields they require. Each parse method creates its
 * result and default containers before parsing and swallows any exception, so callers get a
 * non-null result holding whatever was filled before a failure.
 */
package ctrip.android.publicproduct.home.view.model.card;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlockParser {

	/**
	 * Reads a greeting and weather fields from blockData.weather. getString makes greetingWord
	 * mandatory: if it is missing, the exception skips every weather field, and they keep Java
	 * defaults (null strings, 0 ints).
	 */
	public static WeatherInfo parseWeather(String blockString) {
		WeatherInfo model = new WeatherInfo();
		try {
			JSONObject jo = new JSONObject(blockString);
			// blockData is fetched with optString and parsed again. This accepts either a nested
			// object, whose JSON text optString returns, or a JSON-encoded string. A missing key
			// yields "", the JSONObject constructor throws, and the parse ends.
			JSONObject bo = new JSONObject(jo.optString("blockData"));
			model.greetingWord = bo.getString("greetingWord");
			JSONObject wo = new JSONObject(bo.optString("weather"));
			model.currentId = wo.optInt("currentId");
			model.currentIcon = wo.optString("currentIcon");
			model.currentName = wo.optString("currentName");
			model.dayTem = wo.optInt("dayTem");
			model.nightTem = wo.optInt("nightTem");
			if(wo.has("currentTem"))
				model.currentTem = wo.optInt("currentTem");
			else
				model.currentIcon = "";
		} catch (Exception e) {
		}
		return model;
	}

	/**
	 * Collects POI items from blockData.items. A missing items array makes optJSONArray return
	 * null, parsePoiItems then throws, and the empty list created above is kept.
	 */
	public static BlockResult<ProductBlock> parseProductBlock(String blockString) {
		BlockResult<ProductBlock> result = new BlockResult<ProductBlock>();
		result.data = new ProductBlock();
		result.data.items = new ArrayList<LocalDestItem>();
		try {
			JSONObject jo = new JSONObject(blockString);
			result.title = jo.optString("blockTitle");
			JSONObject bo = new JSONObject(jo.optString("blockData"));
			JSONArray array = bo.optJSONArray("items");
			result.data.items = parsePoiItems(array);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Fills three parts in order: the coupon banner, the itemGroup coupons and the items cities
	 * under the type 1 rule. An exception at any step, such as a missing coupon object or
	 * itemGroup array, stops the rest, so later parts keep their empty defaults.
	 */
	public static BlockResult<CouponBlock> parseCouponBlock(String blockString) {
		BlockResult<CouponBlock> result = new BlockResult<CouponBlock>();
		result.data = new CouponBlock();
		result.data.couponInfo = new CouponBlock.CouponInfo();
		result.data.cityItems = new ArrayList<CityItem>();
		result.data.couponItems = new ArrayList<CouponBlock.CouponItem>();
		try {
			JSONObject jo = new JSONObject(blockString);
			result.title = jo.optString("blockTitle");
			JSONObject bo = new JSONObject(jo.optString("blockData"));
			result.data.moreUrl = bo.optString("moreUrl");
			JSONObject couponJo = bo.optJSONObject("coupon");
			result.data.couponInfo.fittedImage = couponJo.optString("fittedImage");
			result.data.couponInfo.originalImage = couponJo.optString("originalImage");
			result.data.couponInfo.appUrl = couponJo.optString("appUrl");
			// A coupon banner without appUrl is dropped by nulling couponInfo, so callers must
			// null-check it.
			if (TextUtils.isEmpty(result.data.couponInfo.appUrl))
				result.data.couponInfo = null;
			JSONArray couponArrayJO = bo.optJSONArray("itemGroup");
			JSONObject temp;
			for (int i = 0; i < couponArrayJO.length(); i++) {
				temp = couponArrayJO.getJSONObject(i);
				CouponBlock.CouponItem item = new CouponBlock.CouponItem();
				item.tag = temp.optString("tag");
				item.title = temp.optString("title");
				item.price = temp.optString("price");
				item.discount = temp.optString("discount");
				item.saving = temp.optString("saving");
				item.fittedImage = temp.optString("fittedImage");
				item.originalImage = temp.optString("originalImage");
				item.appUrl = temp.optString("appUrl");
				// Each coupon needs both a title and an appUrl. For example, an entry with title
				// "A" and an empty appUrl is skipped, and the loop moves on to the next entry.
				if (TextUtils.isEmpty(item.title) || TextUtils.isEmpty(item.appUrl))
					continue;
				result.data.couponItems.add(item);
			}

			JSONArray array = bo.optJSONArray("items");
			result.data.cityItems = parseCityItems(array, 1);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * City entries pass through the type 2 rule, which requires cityName and cityId rather than a
	 * title and a link.
	 */
	public static BlockResult<CityBlock> parseCityBlock(String blockString) {
		BlockResult<CityBlock> result = new BlockResult<CityBlock>();
		result.data = new CityBlock();
		result.data.items = new ArrayList<CityItem>();
		try {
			JSONObject jo = new JSONObject(blockString);
			result.title = jo.optString("blockTitle");
			JSONObject bo = new JSONObject(jo.optString("blockData"));
			JSONArray array = bo.optJSONArray("items");
			result.data.items = parseCityItems(array, 2);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Like parsePoiListBlock, but it also keeps moreUrl. moreUrl is assigned before parsePoiItems
	 * runs, so it survives a failure while parsing the items.
	 */
	public static BlockResult<PoiMoreBlock> parsePoiMoreBlock(String blockString) {
		BlockResult<PoiMoreBlock> result = new BlockResult<PoiMoreBlock>();
		result.data = new PoiMoreBlock();
		result.data.items = new ArrayList<LocalDestItem>();
		try {
			JSONObject jo = new JSONObject(blockString);
			result.title = jo.optString("blockTitle");
			JSONObject bo = new JSONObject(jo.optString("blockData"));
			JSONArray array = bo.optJSONArray("items");
			result.data.moreUrl = bo.optString("moreUrl");
			result.data.items = parsePoiItems(array);
		} catch (Exception e) {
		}
		return result;

	}

	public static BlockResult<PoiListBlock> parsePoiListBlock(String blockString) {
		BlockResult<PoiListBlock> result = new BlockResult<PoiListBlock>();
		result.data = new PoiListBlock();
		result.data.items = new ArrayList<LocalDestItem>();
		try {
			JSONObject jo = new JSONObject(blockString);
			result.title = jo.optString("blockTitle");
			JSONObject bo = new JSONObject(jo.optString("blockData"));
			JSONArray array = bo.optJSONArray("items");
			result.data.items = parsePoiItems(array);
		} catch (Exception e) {
		}
		return result;
	}

	public static BlockResult<HotelBlock> parseHotelBlock(String blockString) {
		BlockResult<HotelBlock> result = new BlockResult<HotelBlock>();
		result.data = new HotelBlock();
		result.data.items = new ArrayList<LocalDestItem>();
		try {
			JSONObject jo = new JSONObject(blockString);
			result.title = jo.optString("blockTitle");
			JSONObject bo = new JSONObject(jo.optString("blockData"));
			JSONArray array = bo.optJSONArray("items");
			result.data.items = parsePoiItems(array);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * moreUrl is read before the items, so it survives if item parsing fails. Type 3 also requires
	 * buttonTitle on each city item.
	 */
	public static BlockResult<CityGridBlock> parseCityGridBlock(String blockString) {
		BlockResult<CityGridBlock> result = new BlockResult<CityGridBlock>();
		result.data = new CityGridBlock();
		result.data.items = new ArrayList<CityItem>();
		try {
			JSONObject jo = new JSONObject(blockString);
			result.title = jo.optString("blockTitle");
			JSONObject bo = new JSONObject(jo.optString("blockData"));
			result.data.moreUrl = bo.optString("moreUrl");
			JSONArray array = bo.optJSONArray("items");
			result.data.items = parseCityItems(array, 3);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Type 4 applies the same title-and-appUrl rule that coupon city items use.
	 */
	public static BlockResult<CityTabBlock> parseCityTabBlock(String blockString) {
		BlockResult<CityTabBlock> result = new BlockResult<CityTabBlock>();
		result.data = new CityTabBlock();
		try {
			JSONObject jo = new JSONObject(blockString);
			result.title = jo.optString("blockTitle");
			JSONObject bo = new JSONObject(jo.optString("blockData"));
			result.data.moreUrl = bo.optString("moreUrl");
			JSONArray array = bo.optJSONArray("items");
			result.data.items = parseCityItems(array, 4);
		} catch (Exception e) {
		}
		return result;
	}

	public static BlockResult<PoiBlock> parsePoiBlock(String blockString) {
		BlockResult<PoiBlock> result = new BlockResult<PoiBlock>();
		result.data = new PoiBlock();
		result.data.items = new ArrayList<LocalDestItem>();
		try {
			JSONObject jo = new JSONObject(blockString);
			result.title = jo.optString("blockTitle");
			JSONObject bo = new JSONObject(jo.optString("blockData"));
			JSONArray array = bo.optJSONArray("items");
			result.data.items = parsePoiItems(array);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Copies flat banner fields from blockData. optString and optBoolean give "" and false for
	 * absent keys, so fields stay null only when the JSON itself fails to parse. blockTitle is
	 * read at two levels: the top-level value goes to result.title and the blockData value goes to
	 * data.blockTitle.
	 */
	public static BlockResult<BannerInfo> parseBannerBlock(String blockString) {
		BlockResult<BannerInfo> result = new BlockResult<BannerInfo>();
		result.data = new BannerInfo();
		try {
			JSONObject jo = new JSONObject(blockString);
			result.title = jo.optString("blockTitle");
			JSONObject bo = new JSONObject(jo.optString("blockData"));

			result.data.imgUrl = bo.optString("imgUrl");
			result.data.subTitle = bo.optString("subTitle");
			result.data.title = bo.optString("title");
			result.data.blockTitle = bo.optString("blockTitle");
			result.data.tag = bo.optString("tag");
			result.data.enable = bo.optBoolean("enable");
			result.data.url = bo.optString("url");
		} catch (Exception e) {
		}
		return result;

	}

	/**
	 * Builds CityItem entries, reading the ID from the key "cityID", then applies the type filter
	 * below; any type value other than 1 to 4 keeps every entry. A null array throws
	 * NullPointerException and a non-object element throws JSONException; both propagate to the
	 * calling parse method.
	 */
	public static ArrayList<CityItem> parseCityItems(JSONArray array, int type) throws JSONException {
		ArrayList<CityItem> list = new ArrayList<CityItem>();
		JSONObject tmp;
		for (int i = 0; i < array.length(); i++) {
			tmp = array.getJSONObject(i);
			CityItem item = new CityItem();
			item.cityId = tmp.optString("cityID");
			item.cityName = tmp.optString("cityName");
			item.tag = tmp.optString("tag");
			item.fittedImage = tmp.optString("fittedImage");
			item.originalImage = tmp.optString("originalImage");
			item.title = tmp.optString("title");
			item.subTitle = tmp.optString("subTitle");
			item.appUrl = tmp.optString("appUrl");
			item.buIndex = tmp.optString("buIndex");
			item.hlightTitle = tmp.optString("hlightTitle");
			item.buttonTitle = tmp.optString("buttonTitle");
			item.buttonSubtitle = tmp.optString("buttonSubtitle");

			// items missing the fields required by the block type are skipped
			switch (type) {
			// Types 1 (coupon cities) and 4 (tab) need both a title and an appUrl.
			case 1:
			case 4:
				if (TextUtils.isEmpty(item.title) || TextUtils.isEmpty(item.appUrl))
					continue;
				break;
			// Type 3 (grid) also needs buttonTitle. For example, title "A", appUrl "u" and
			// buttonTitle "" is dropped.
			case 3:
				if (TextUtils.isEmpty(item.title) || TextUtils.isEmpty(item.appUrl) || TextUtils.isEmpty(item.buttonTitle))
					continue;
				break;
			// Type 2 (city block) checks the identity fields instead of the title and link.
			case 2:
				if (TextUtils.isEmpty(item.cityName) || TextUtils.isEmpty(item.cityId))
					continue;
				break;
			}

			list.add(item);
		}
		return list;
	}

	/**
	 * Maps each element to a LocalDestItem. buIndex is read as an int here, whereas parseCityItems
	 * reads it with optString. commentCount comes from optInt, which yields 0 when the key is
	 * absent or not a number.
	 */
	public static ArrayList<LocalDestItem> parsePoiItems(JSONArray array) throws JSONException {
		ArrayList<LocalDestItem> list = new ArrayList<LocalDestItem>();
		JSONObject tmp;
		for (int i = 0; i < array.length(); i++) {
			tmp = array.getJSONObject(i);
			LocalDestItem item = new LocalDestItem();
			item.tag = tmp.optString("tag");
			item.fittedImage = tmp.optString("fittedImage");
			item.originalImage = tmp.optString("originalImage");
			item.title = tmp.optString("title");
			item.subTitle = tmp.optString("subTitle");
			item.appUrl = tmp.optString("appUrl");
			item.distanceStr = tmp.optString("distanceStr");
			item.commentCount = tmp.optInt("commentCount");
			item.commentCountStr = tmp.optString("commentCountStr");
			item.videoHash = tmp.optString("videoHash");
			item.videoUrl = tmp.optString("videoUrl");
			item.buIndex = tmp.optInt("buIndex");

			// Every POI entry, whatever its block, needs a title and an appUrl. Entries that fail
			// are skipped without stopping the loop.
			if (TextUtils.isEmpty(item.title) || TextUtils.isEmpty(item.appUrl))
				continue;
			list.add(item);
		}
		return list;
	}
}
