/*
 * Loads discovery content over SOA HTTP. One request fetches recommended destinations, ranking
 * cards and special sales, and the other fetches hot-playing items. Both send the cached city id,
 * plus longitude and latitude when a cached coordinate exists. Each response goes through the same
 * steps: it is turned from fastjson back into text, checked for a Success Ack in ResponseStatus,
 * parsed with org.json by the private helpers, cut to a fixed number of entries and passed to the
 * caller's callback. Every network, status or parse problem ends in onFailed, and no state is kept
 * between calls.
 */
package ctrip.android.publicproduct.home.view.subview.discovery.data

import ctrip.android.basebusiness.env.Env
import ctrip.android.http.BaseHTTPRequest
import ctrip.android.http.SOAHTTPHelperV2
import ctrip.android.location.CTLocationUtil
import ctrip.android.publicproduct.home.view.model.DiscoveryCard
import ctrip.android.publicproduct.home.view.model.DiscoveryHomeData
import ctrip.android.publicproduct.home.view.model.DiscoveryHotPlayingItem
import ctrip.android.publicproduct.home.view.model.DiscoveryHotPlayingList
import ctrip.android.publicproduct.home.view.model.DiscoveryRecommendDest
import ctrip.android.publicproduct.home.view.model.DiscoverySpecialSaleItem
import ctrip.foundation.util.LogUtil
import org.json.JSONArray
import org.json.JSONObject

class DiscoveryRemoteDataSource : DiscoveryDataSource {

    private val tag = "DiscoveryRemoteDataSource"

    /**
     * Builds the request body, sends it and returns the string that sendRequest gives back; the
     * parsed result reaches the caller only through callback.
     */
    fun fetchRecommendations(callback: DiscoveryDataSource.RecommendCallback): String {
        val requestParams = mutableMapOf<String, Any>().apply {
            // An exception while reading location data is printed and swallowed, so the request
            // still goes out with the entries put before it.
            try {
                // getCityId yields -1 when no city is cached, so cityId is always in the body.
                put("cityId", getCityId())

                val coordinate = CTLocationUtil.getCachedCoordinate()
                // Without a cached coordinate the key is left out entirely rather than sent empty.
                if (coordinate != null) {
                    put("coordinate", JSONObject().apply {
                        put("longitude", coordinate.longitude)
                        put("latitude", coordinate.latitude)
                    })
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val req = BaseHTTPRequest.buildReqeust("13694/json/RecommendDestination", requestParams)

        return SOAHTTPHelperV2.getInstance().sendRequest(req, object : SOAHTTPHelperV2.HttpCallback<com.alibaba.fastjson.JSONObject> {
            override fun onSuccess(data: com.alibaba.fastjson.JSONObject?) {
                handleResponse(data)
            }

            override fun onFailed(failedRequest: BaseHTTPRequest?, exception: Exception?) {
                LogUtil.e(tag, "rec failure onFailure")
                callback.onFailed()
            }

            private fun handleResponse(body: com.alibaba.fastjson.JSONObject?) {
                // The fastjson body is turned back into text so that org.json can read it; a null
                // body counts as failure.
                val jsonStr = body?.toJSONString()
                if (jsonStr == null) {
                    LogUtil.e(tag, "rec failure body null")
                    callback.onFailed()
                    return
                }

                try {
                    val root = JSONObject(jsonStr)
                    // ResponseStatus is read as a string and parsed again; if it is missing or not
                    // a JSON object the constructor throws, and the catch below reports failure.
                    val xxx = JSONObject(root.optString("ResponseStatus"))
                    if ("Success" != xxx.optString("Ack")) {
                        LogUtil.e(tag, "rec failure ack not success")
                        callback.onFailed()
                        return
                    }

                    // parseHomeData reads the whole text again from the root, separately from the
                    // status check above.
                    val fullData = parseHomeData(jsonStr)

                    // Only the ranking cards are capped here: five parsed cards become the first
                    // three, while the recommends groups pass through unchanged.
                    val cappedRecommends = if (fullData.destinations.size > 3) {
                        // subList returns a view over the parsed list, not a copy.
                        fullData.destinations.subList(0, 3)
                    } else {
                        fullData.destinations
                    }

                    // Special sales are capped at two: four parsed items yield the first two, and
                    // lists at or below the cap pass as they are.
                    val cappedSpecials = if (fullData.specialSales.size > 2) {
                        fullData.specialSales.subList(0, 2)
                    } else {
                        fullData.specialSales
                    }

                    val limitedData = DiscoveryHomeData(
                        recommends = fullData.recommends,
                        destinations = cappedRecommends,
                        specialSales = cappedSpecials
                    )

                    callback.onSuccess(limitedData)

                } catch (e: Exception) {
                    // Parse errors land here, and so does any exception thrown from the caller's
                    // onSuccess, so a caller can get onFailed after onSuccess has already started.
                    LogUtil.e(tag, "rec failure unknown", e)
                    callback.onFailed()
                }
            }
        })
    }

    /**
     * Sends the same city and coordinate parameters as fetchRecommendations to the hot-playing
     * endpoint, reports through callback and returns the string from sendRequest.
     */
    fun fetchHotPlaying(callback: DiscoveryDataSource.HotPlayingCallback): String {
        if (Env.isTestEnv()) {
            if (Env.isFAT() || !Env.isUAT() || !Env.isProEnv()) {
            }
        } else if (Env.isBaolei()) {

        }
        val requestParams = mutableMapOf<String, Any>().apply {
            try{
                put("cityId", getCityId())

                val coordinate = CTLocationUtil.getCachedCoordinate()
                if (coordinate != null) {
                    put("coordinate", JSONObject().apply {
                        put("longitude", coordinate.longitude)
                        put("latitude", coordinate.latitude)
                    })
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
        var honuUaRequestInfo = BaseHTTPRequest.buildReqeust(
            "13694/json/RecommendHotPlaying",
            requestParams
        )

        return SOAHTTPHelperV2.getInstance()
            .sendRequest(
                honuUaRequestInfo,
                object : SOAHTTPHelperV2.HttpCallback<com.alibaba.fastjson.JSONObject> {
                    override fun onSuccess(data: com.alibaba.fastjson.JSONObject?) {
                        handleResponse(data)
                    }
                    override fun onFailed(
                        failedRequest: BaseHTTPRequest?,
                        exception: Exception?
                    ) {
                        LogUtil.e(tag, "rec failure onFailure")
                        callback.onFailed()
                    }

                    private fun handleResponse(body: com.alibaba.fastjson.JSONObject?) {
                        var bodyStr: String? = body?.toJSONString()
                        if (bodyStr == null) {
                            LogUtil.e(tag, "rec failure body null")
                            callback.onFailed()
                            return
                        }

                        try {
                            var jsonObject = JSONObject(bodyStr)
                            // As in fetchRecommendations, a missing or non-object ResponseStatus
                            // throws here and ends in onFailed.
                            var xxx: JSONObject = JSONObject(jsonObject.optString("ResponseStatus"))
                            var status = xxx.optString("Ack")

                            if ("Success" != status) {
                                LogUtil.e(tag, "failure ack not success")
                                callback.onFailed()
                                return
                            }

                            // parseHotPlaying skips entries that are not objects, so the count
                            // checked next covers only entries that were read.
                            var data: DiscoveryHotPlayingList = this@DiscoveryRemoteDataSource.parseHotPlaying(bodyStr)
                            // Fewer than two usable items is reported as failure, not as a short
                            // success.
                            if (data.items.size < 2) {
                                LogUtil.e(tag, "failure item size < 2")
                                callback.onFailed()
                                return
                            }

                            // minOf caps the list at three: two items stay two, and seven become
                            // the first three.
                            val limitedItems: List<DiscoveryHotPlayingItem> =
                                data.items.subList(0, minOf(3, data.items.size))
                            val updatedData = DiscoveryHotPlayingList(limitedItems)

                            callback.onSuccess(updatedData)

                        } catch (e: Exception) {
                            // Exceptions from the caller's onSuccess also end here and trigger
                            // onFailed.
                            LogUtil.e(tag, "failure unknown", e)
                            callback.onFailed()
                        }
                    }
                })

    }

    /**
     * Returns the CityID of the first entity in the cached city. It returns -1 when there is no
     * cached city, the entity list is null or empty, the first entry is null, or any exception
     * occurs while reading it.
     */
    private fun getCityId(): Int {
        try {
            val ctCity = CTLocationUtil.getCachedCtripCity()
            if (ctCity != null) {
                val entities = ctCity.CityEntities
                if (entities != null && entities.isNotEmpty() && entities[0] != null) {
                    val cityId = entities[0]!!.CityID.toInt()
                    LogUtil.d(
                        "DiscoveryRemoteDataSource",
                        "ctripCity, Name : " + entities[0]!!.CityName + ", cityID : " + entities[0]!!.CityID
                    )
                    return cityId
                }
            }
        } catch (t: Exception) {
            // ignore errors and fall back to -1
        }
        return -1
    }


    /**
     * Maps three top-level arrays: destinations fills recommends, and destinationRankingList fills
     * destinations. A missing array gives an empty list.
     */
    private fun parseHomeData(json: String): DiscoveryHomeData {
        val root = JSONObject(json)
        return DiscoveryHomeData(
            recommends = parseDestinations(root.optJSONArray("destinations")),
            destinations = parseRankingList(root.optJSONArray("destinationRankingList")),
            specialSales = parseSpecialSaleItems(root.optJSONArray("specialSaleItems"))
        )
    }

    /**
     * Each kept group carries its three reason strings and its parsed items. Groups with no items
     * array, fewer than three usable items, or an unreadable object are dropped.
     */
    private fun parseDestinations(jsonArray: JSONArray?): List<DiscoveryRecommendDest> {
        val list = mutableListOf<DiscoveryRecommendDest>()
        if (jsonArray == null) return list

        for (i in 0 until jsonArray.length()) {
            try {
                val obj = jsonArray.getJSONObject(i)
                val reasonId = obj.optString("recommendationReasonId")
                val recReason = obj.optString("recommendationReason")
                val recCondition = obj.optString("recommendationCondition")

                val itemsArray = obj.optJSONArray("items")
                if (itemsArray != null) {
                    val itemList = parseDestinationItems(itemsArray)
                    // For example, a group whose items parse to two entries is skipped entirely.
                    if (itemList.size >= 3) {
                        list.add(DiscoveryRecommendDest(reasonId, recReason, recCondition, itemList))
                    }
                }
            } catch (_: Exception) {
            }
        }
        return list
    }

    /**
     * Reads destination entries in order and skips any entry that throws.
     */
    private fun parseDestinationItems(jsonArray: JSONArray): List<DiscoveryRecommendDest.Dest> {
        val list = mutableListOf<DiscoveryRecommendDest.Dest>()
        for (i in 0 until jsonArray.length()) {
            try {
                val obj = jsonArray.getJSONObject(i)
                val cityId = obj.optInt("cityId")
                val cityName = obj.optString("cityName")
                val valueType = obj.optString("valueType")
                // The first entry whose valueType is not price ends the loop, so the entries after
                // it are ignored. With items [price, ticket, price] only the first is kept, and
                // the enclosing group then fails the three-item check.
                if (valueType != "price") break
                // optDouble gives NaN when value is missing or not numeric.
                val value = obj.optDouble("value")
                val imageUrl = obj.optString("imageUrl")
                list.add(DiscoveryRecommendDest.Dest(cityId, cityName, valueType, value, imageUrl))
            } catch (_: Exception) {
            }
        }
        return list
    }

    /**
     * Builds one card per ranking entry, with its tags. A malformed tag is skipped without
     * dropping its card, while a card whose object cannot be read is skipped.
     */
    private fun parseRankingList(jsonArray: JSONArray?): List<DiscoveryCard> {
        val list = mutableListOf<DiscoveryCard>()
        if (jsonArray == null) return list
        for (i in 0 until jsonArray.length()) {
            try {
                val obj = jsonArray.getJSONObject(i)
                val reasonId = obj.optString("reasonId")
                val rankingType = obj.optString("rankingType")
                val title = obj.optString("title")
                val subTitle = obj.optString("subTitle")
                val imageUrl = obj.optString("imageUrl")
                val url = obj.optString("url")

                val tagsArray = obj.optJSONArray("tags")
                val tagsList = mutableListOf<DiscoveryCard.CardTag>()
                if (tagsArray != null) {
                    for (j in 0 until tagsArray.length()) {
                        try {
                            val tagObj = tagsArray.getJSONObject(j)
                            tagsList.add(
                                DiscoveryCard.CardTag(
                                    tagObj.optString("key"),
                                    tagObj.optString("value")
                                )
                            )
                        } catch (_: Exception) {
                        }
                    }
                }
                list.add(DiscoveryCard(reasonId, rankingType, title, subTitle, imageUrl, url, tagsList))
            } catch (_: Exception) {
            }
        }
        return list
    }

    private fun parseSpecialSaleItems(jsonArray: JSONArray?): List<DiscoverySpecialSaleItem> {
        val list = mutableListOf<DiscoverySpecialSaleItem>()
        if (jsonArray == null) return list
        for (i in 0 until jsonArray.length()) {
            try {
                val obj = jsonArray.getJSONObject(i)
                val type = obj.optString("type")
                val productType = obj.optString("productType")
                val title = obj.optString("title")
                // Missing or non-numeric productId and price become zero through optLong and
                // optInt.
                val productId = obj.optLong("productId")
                val price = obj.optInt("price")
                val imageUrl = obj.optString("imageUrl")
                val flightType = obj.optString("flightType")
                list.add(DiscoverySpecialSaleItem(
                    type, productType, title, flightType, productId, price, imageUrl
                ))
            } catch (_: Exception) {
            }
        }
        return list
    }

    /**
     * Reads hotPlayingList in order. A missing array yields an empty list, an entry that is not an
     * object is skipped, and value falls back to 0.0 when absent or not numeric.
     */
    private fun parseHotPlaying(json: String): DiscoveryHotPlayingList {
        val items = mutableListOf<DiscoveryHotPlayingItem>()
        // The root is parsed again here; a malformed document throws into the caller's catch.
        val root = JSONObject(json)
        val array = root.optJSONArray("hotPlayingList")
        if (array != null) {
            for (i in 0 until array.length()) {
                try {
                    val obj = array.getJSONObject(i)
                    items.add(
                        DiscoveryHotPlayingItem(
                            obj.optString("typeId"),
                            obj.optString("typeName"),
                            obj.optString("title"),
                            obj.optDouble("value", 0.0),
                            obj.optString("imageUrl"),
                            obj.optString("url"),
                            obj.optString("place")
                        )
                    )
                } catch (_: Exception) {
                }
            }
        }
        return DiscoveryHotPlayingList(items)
    }
}
