/*
 * Requests the discovery home article list and filters the response before use. The request
 * parameters carry the cached location and city choices, plus optional criteria. getParams
 * combines buildGeoParams with those criteria. parseResponse stores the raw text in local storage
 * when no beginDay is set, then runs parseHomeResponse. That parser drops post groups whose style
 * is outside 1 to 3; within each kept group it drops contents of an unsupported type or with
 * missing required fields.
 */
package ctrip.android.publicproduct.discovery.data

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import ctrip.android.basebusiness.db.CTStorage
import ctrip.android.location.CTLocationUtil
import ctrip.android.publicproduct.discovery.data.model.DiscoveryHomePost
import ctrip.android.publicproduct.discovery.data.model.DiscoveryHomePosts
import ctrip.android.publicproduct.discovery.data.model.DiscoveryHomeResponse
import ctrip.android.publicproduct.home.sender.BaseHomeSender
import ctrip.business.citymapping.CTCityMappingUtils
import ctrip.business.citymapping.CityMappingLocation
import ctrip.foundation.util.StringUtil

class DiscoveryHomeRequest : BaseHomeSender<DiscoveryHomeResponse>() {

    /**
     * Parsing lives in the companion, so it can be called without building a request.
     */
    companion object DiscoveryHomeParser {
        private val supportedTypes = listOf("pic", "video", "vr")

        /**
         * Inclusive range: styles 1, 2 and 3 pass, while 0 or 4 drops the whole group.
         */
        private fun isValidStyle(style: Int): Boolean = 1 <= style && 3 >= style
        private fun isSupportedType(type: String): Boolean = supportedTypes.contains(type)

        fun parseHomeResponse(json: String?): DiscoveryHomeResponse {
            val response = JSON.parseObject(json, DiscoveryHomeResponse::class.java)
            val data = response.posts

            val validPosts = ArrayList<DiscoveryHomePosts>()
            // This first pass keeps only groups with a valid style; the content filtering below
            // runs only on those.
            data.forEach { item ->
                if (isValidStyle(item.style)) {
                    validPosts.add(item)
                }
            }
            validPosts.forEach { item ->
                val contents = item.contents
                val supportedContents = ArrayList<DiscoveryHomePost>()
                // The type filter runs first and keeps pic, video and vr; any other type is
                // discarded before the field check.
                contents.forEach {
                    if (isSupportedType(it.type)) supportedContents.add(it)
                }

                val validContents = ArrayList<DiscoveryHomePost>()
                supportedContents.forEach { post ->
                    val itemType = post.type
                    // Required fields depend on the type: pic and vr need id, title and banner,
                    // while video needs video, id and title. For example, a video post with an
                    // empty banner is kept, but a pic post with an empty banner is dropped.
                    val isComplete = when (itemType) {
                        null -> true
                        "vr", "pic" -> StringUtil.isNotEmpty(post.id) && StringUtil.isNotEmpty(post.title) && StringUtil.isNotEmpty(post.banner)
                        "video" -> StringUtil.isNotEmpty(post.video) && StringUtil.isNotEmpty(post.id) && StringUtil.isNotEmpty(post.title)
                        else -> true
                    }
                    if (isComplete) {
                        validContents.add(post)
                    }
                }

                // Each group's contents are replaced in place; a group whose contents all fail
                // still stays in the list, with empty contents.
                item.contents = validContents
            }
            response.setPosts(validPosts)
            return response
        }
    }

    private val criteria = JSONObject()

    /**
     * beginDay is the only criteria key; once it is set, getParams sends criteria and responses
     * are no longer cached.
     */
    fun setBeginDay(beginDay: String) {
        criteria.put("beginDay", beginDay)
    }

    override fun parseResponse(response: String?): DiscoveryHomeResponse = cacheAndParse(response)

    protected fun cacheAndParse(response: String?): DiscoveryHomeResponse {
        // Only requests without beginDay store the raw text, under discovery_home_data in the home
        // domain. The store happens before parsing, so it still occurs if parsing throws.
        if (!criteria.containsKey("beginDay"))
            CTStorage.getInstance().set("home", "discovery_home_data", response, -1L)
        return parseHomeResponse(response)
    }

    override fun getParams(): MutableMap<String, Any> = buildGeoParams().apply {
        // Criteria is added only when setBeginDay has been called, so that call must come before
        // the params are built.
        if (criteria.size != 0) put("criteria", criteria)
    }

    fun buildGeoParams(): MutableMap<String, Any> {
        val geoObj = JSONObject()
        // Each of the three blocks swallows its own exceptions, so a failure leaves that part out
        // of the geo object instead of failing the request.
        try {
            CTLocationUtil.getCachedCoordinate()?.let { coordinate ->
                val coordinateJson = JSONObject()
                // Coordinates are sent as strings, together with the coordinate type's name.
                coordinateJson.put("longitude", coordinate.longitude.toString())
                coordinateJson.put("latitude", coordinate.latitude.toString())
                coordinateJson.put("type", coordinate.coordinateType.getName())
                geoObj.put("coordinate", coordinateJson)
            }
        } catch (e: Exception) {
        }

        val cityObj = JSONObject()

        try {
            CTLocationUtil.getCachedCtripCity()?.let { city ->
                val autoObj = JSONObject()
                if (city.CityEntities != null && city.CityEntities.size > 0) {
                    // The first city entity's id is parsed to an int; a non-numeric id throws, is
                    // caught, and the whole auto entry is dropped.
                    autoObj.put("id", Integer.parseInt(city.CityEntities[0].CityID))
                    autoObj.put("type", 3)
                }
                // domestic is 1 only when the country name equals this exact literal, otherwise 0.
                // It is set even when there is no city entity, which leaves auto without id and
                // type.
                autoObj.put("domestic", if ("中国" == city.CountryName) 1 else 0)
                cityObj.put("auto", autoObj)
            }
        } catch (e: Exception) {
        }

        try {
            val mappings = CTCityMappingUtils.getCurrentCityMappingInfo("home").cityMapping
            if (mappings != null && mappings.size > 0) {
                // Only the first mapping is used; if it is not a CityMappingLocation, the cast
                // throws and the manual entry is skipped.
                val mappingObj = mappings[0] as CityMappingLocation
                val manualObj = JSONObject()
                manualObj.put("id", mappingObj.globalid)
                manualObj.put("type", mappingObj.geocategoryid)
                manualObj.put("domestic", mappingObj.isMainLand)
                cityObj.put("manual", manualObj)
            }

            // city is attached inside this try, so an exception in the mapping lookup or cast also
            // drops any auto entry built above. With no cached city and no mapping, an empty city
            // object is still sent.
            geoObj.put("city", cityObj)
        } catch (e: Exception) {
        }

        // The map holds the single geo key; getParams may add criteria to it.
        return hashMapOf<String, Any>("geo" to geoObj)
    }

    override fun getPath(): String = "13694/json/getDiscoveryArticleList"
}
