/*
 * Builds the hot-search request for the home page and parses its reply into a
 * HomeHotSearchResponse. The companion's cityGeoId and cityGeoCategoryId are shared state:
 * getParams clears them, addLocationParams fills them from the cached city, and parseResponse
 * copies them into every item's extralog. The ids in a parsed reply therefore come from the most
 * recent getParams call of any instance. Each successful parse stores the raw reply under
 * HomeHotSearchCache.
 */
package ctrip.android.publicproduct.home.sender

import com.alibaba.fastjson.JSONObject
import ctrip.android.bus.Bus
import ctrip.android.httpv2.badnetwork.BadNetworkConfig
import ctrip.android.location.CTCtripCity
import ctrip.android.location.CTLocationUtil
import ctrip.android.publicproduct.common.HomeStorage
import ctrip.android.publicproduct.home.HomeLocationManager
import ctrip.android.publicproduct.home.view.model.HomeHotSearchItem
import ctrip.android.publicproduct.home.view.model.HomeHotSearchResponse
import ctrip.business.citymapping.CTCityMappingUtils
import ctrip.business.citymapping.CityMappingLocation
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.LogUtil

class HotSearchRequest :
    BaseHomeSender<HomeHotSearchResponse?>() {
    companion object {
        /**
         * These are set while the request is built and read while the reply is parsed; null means
         * no city was found in the last build.
         */
        private var cityGeoId: Int? = null
        private var cityGeoCategoryId: Int? = null

        /**
         * Makes an item with a null id from text and a url, and is exposed as a static method for
         * Java callers.
         */
        @JvmStatic fun createHotSearchItem(text: String, url: String): HomeHotSearchItem {
            return HomeHotSearchItem(null, text, url)
        }

        /**
         * 添加定位和城市信息参数
         */
        private fun addLocationParams(params: MutableMap<String, Any>) {
            // 添加定位信息
            val cachedCoordinate = CTLocationUtil.getCachedCoordinate()
            if (cachedCoordinate != null) {
                val coordinateJson = JSONObject()
                coordinateJson.put("longitude", cachedCoordinate.longitude)
                coordinateJson.put("latitude", cachedCoordinate.latitude)
                coordinateJson.put("type", cachedCoordinate.coordinateType.getName())
                params["coordinate"] = coordinateJson
            }


            // 添加城市信息
            val cachedCtripCity =
                CTLocationUtil.getCachedCtripCity()
            // The hotel current city wins; otherwise the first CityEntities entry is used, with
            // the category fixed to CTCityMappingUtils.CITY.
            if (cachedCtripCity != null) {
                val currentCity = cachedCtripCity.HtlCurrentCity
                if (currentCity != null) {
                    cityGeoId = currentCity.geoID
                    cityGeoCategoryId = currentCity.geoCategoryID
                } else {
                    val cityEntities = cachedCtripCity.CityEntities
                    if (cityEntities != null) {
                        val entity: CTCtripCity.CityEntity? = cityEntities.firstOrNull()
                        if (entity != null) {
                            cityGeoId = entity.CityID.toInt()
                            cityGeoCategoryId = CTCityMappingUtils.CITY
                        }
                    }
                }
                // locationGlobalInfo is sent only when both ids were found.
                if (cityGeoId != null && cityGeoCategoryId != null) {
                    val globalInfo = JSONObject()
                    globalInfo.put("id", cityGeoId)
                    globalInfo.put("type", cityGeoCategoryId)
                    params["locationGlobalInfo"] = globalInfo
                }
            }
            // 添加城市映射信息
            var cityMappingLocation: CityMappingLocation? = HomeLocationManager.getCachedCityMappingLocation()
            // Unlike the top-tab request, this globalInfo carries no name field.
            if (cityMappingLocation != null) {
                val globalInfo = JSONObject()
                globalInfo.put("id", cityMappingLocation.globalid)
                globalInfo.put("type", cityMappingLocation.geocategoryid)
                params["globalInfo"] = globalInfo
            }
        }

        @Throws(org.json.JSONException::class)
        fun parseResponse(responseString: String?): HomeHotSearchResponse? {
            // A blank reply returns null; invalid JSON throws JSONException to the caller.
            if (responseString.isNullOrBlank()) {
                return null
            }

            val rootJson = org.json.JSONObject(responseString)
            // Items sit under result rather than at the root, and a missing result or items yields
            // null.
            val resultJson = rootJson.optJSONObject("result") ?: return null

            val itemsArray = resultJson.optJSONArray("items") ?: return null

            // 从 ext 字段获取 tripStatus
            val extJson = rootJson.optJSONObject("ext")
            // tripStatus comes from the root ext, not from result, and is empty when ext is
            // absent.
            val tripStatus = extJson?.optString("tripStatus") ?: ""

            // 获取 result 的 title
            val title = resultJson.optString("title", "热搜：")

            // The ids from the last getParams are logged as strings, or as empty strings when no
            // city was found. For example, geoID 2 with category 3 gives globalid "2" and
            // globaltype "3".
            val globalid = cityGeoId?.toString() ?: ""
            val globaltype = cityGeoCategoryId?.toString() ?: ""

            val hotSearchItemList = ArrayList<HomeHotSearchItem>()

            for (i in 0 until itemsArray.length()) {
                val itemJson = itemsArray.getJSONObject(i) ?: continue
                val text = itemJson.optString("text")
                val url = itemJson.optString("url")

                // 只添加 text 和 url 都不为空的项目
                if (!text.isNullOrBlank() && !url.isNullOrBlank()) {
                    val id = itemJson.optString("id")
                    // The gif URL is preferred over the icon for the item image.
                    var iconUrl = itemJson.optString("gif")
                    if (iconUrl.isNullOrBlank()) {
                        iconUrl = itemJson.optString("icon")
                    }

                    // 创建 extralog，包含 tripStatus、globalid 和 globaltype
                    val extralog = mutableMapOf<String,Any>()
                    extralog.put("Type",tripStatus)
                    extralog.put("globalid", globalid)
                    extralog.put("globaltype",globaltype)

                    // 检查广告信息
                    val isAdvert = itemJson.optBoolean("isadvert", false)
                    var advertData: String? = null
                    // Advert data is read only when isadvert is true, and a blank value becomes
                    // null.
                    if (isAdvert) {
                        advertData = itemJson.optString("advertData")
                        if (advertData.isNullOrBlank()) {
                            advertData = null
                        }
                    }


                    hotSearchItemList.add(
                        HomeHotSearchItem(
                            id,
                            text,
                            url,
                            iconUrl,
                            advertData,
                            false,
                            extralog
                        )
                    )
                }
                // 跳过 text 或 url 为空的项目
            }

            // A reply in which no item has both text and url yields null, so nothing is cached for
            // it.
            return if (hotSearchItemList.isEmpty()) null else HomeHotSearchResponse(
                title, hotSearchItemList
            )
        }
    }


    /**
     * 解析响应，成功时缓存原始响应
     */
    protected fun parseHotSearch(responseString: String): HomeHotSearchResponse? {
        val response = Companion.parseResponse(responseString)
        if (response != null) {
            HomeStorage.getInstance()
                .setHomeValue("HomeHotSearchCache", responseString)
        }
        return response
    }

    override fun parseResponse(responseString: String): HomeHotSearchResponse? {
        return parseHotSearch(responseString)
    }

    protected override fun getParams(): Map<String, Any> {
        // The ids are cleared first so that ids from an earlier request cannot carry into this one
        // when no city is cached now.
        cityGeoId = null
        cityGeoCategoryId = null
        val params = HashMap<String, Any>()
        try {
            // 添加定位和城市信息
            Companion.addLocationParams(params)

        } catch (e: Exception) {
            // 忽略定位错误，不影响基本请求
            LogUtil.e(TAG, getPath(), e)
        }
        // 添加广告设备信息
        val extJson = JSONObject()
        try {
            // Ad device info is fetched through the Bus under adsdk/deviceInfo and kept only when
            // it is a String. Any exception is ignored, so ext is always sent, possibly empty.
            val deviceInfo = Bus.callData(
                FoundationContextHolder.context,
                "adsdk/deviceInfo"
            )
            if (deviceInfo is String) {
                extJson.put("adDeviceInfo", deviceInfo)
            }
        } catch (e: Exception) {
        }

        params["ext"] = extJson
        return params
    }


    override fun getPath(): String {
        return "13012/json/getHotkeys"
    }

    override fun getBadNetworkConfig(): BadNetworkConfig {
        return buildDefaultBadNetworkConfig()
    }
}
