/*
 * Fetches two kinds of discovery content, a recommendation block and a hot-play block, from remote
 * JSON endpoints and passes the parsed results to callbacks supplied by the caller. Each request
 * method builds a parameter map from the cached city id and the cached coordinate, sends it
 * through the shared SOA HTTP helper, and handles the reply in an anonymous callback object. That
 * callback turns the fastjson body back into text, reparses it with org.json, checks that
 * ResponseStatus.Ack is "Success", runs the matching parse helper and trims the lists before
 * reporting. The parse helpers skip entries that fail to parse instead of aborting, so partial
 * data still reaches the callback. The class keeps no state besides its log tag.
 */
package ctrip.android.publicproduct.home.view.subview.discovery.callback

import ctrip.android.http.BaseHTTPRequest
import ctrip.android.http.SOAHTTPHelperV2
import ctrip.android.location.CTCtripCity
import ctrip.android.location.CTLocationUtil
import ctrip.android.publicproduct.home.view.model.DiscoveryDestRank
import ctrip.android.publicproduct.home.view.model.DiscoveryHotPlayResponse
import ctrip.android.publicproduct.home.view.model.DiscoveryHotPlaying
import ctrip.android.publicproduct.home.view.model.DiscoveryRecommendDest
import ctrip.android.publicproduct.home.view.model.DiscoveryRecommendResponse
import ctrip.android.publicproduct.home.view.model.DiscoverySpecialSaleItemType
import ctrip.foundation.util.LogUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * Each request call is independent, and every path through the response handlers ends in one call
 * to the caller's callback, either onFailure or the matching loaded method.
 */
class DiscoveryRemoteDataSource : DiscoveryCallbacks {

    private val logTag = "DiscoveryRemoteDataSource"

    /**
     * 请求“为你推荐”模块数据
     */
    override fun requestRecommend(callback: DiscoveryCallbacks.RecommendCallback): String {
        // 1.组装请求体
        val param: MutableMap<String, Any> = mutableMapOf()
        // The parameter building is guarded, so a failing location lookup still lets the request
        // go out. cityId is set first, so it is kept even if the coordinate step throws.
        try {
            param["cityId"] = getCityId()
            // 地址信息
            val coordinate = CTLocationUtil.getCachedCoordinate()
            // The coordinate is sent only when a cached one exists. Otherwise the map carries just
            // cityId, which is -1 when no city is cached.
            if (coordinate != null) {
                val locInfo = JSONObject()
                locInfo.put("longitude", coordinate!!.longitude)
                locInfo.put("latitude", coordinate!!.latitude)
                param["coordinate"] = locInfo
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The value produced by sendRequest is returned directly. The response arrives later
        // through the callback object below.
        val request = BaseHTTPRequest.buildReqeust(
                "13694/json/RecommendDestination",
                param)
        // 2.发送网络请求
        return SOAHTTPHelperV2.getInstance().sendRequest(request, object : SOAHTTPHelperV2.HttpCallback<com.alibaba.fastjson.JSONObject?> {
            override fun onSuccess(response: com.alibaba.fastjson.JSONObject?) {
                handleResponse(response)
            }

            override fun onFailed(req: BaseHTTPRequest?, e: Exception?) {
                LogUtil.e(logTag, "rec failure onFailure")
                callback.onFailure()
            }

            private fun handleResponse(jsonObject: com.alibaba.fastjson.JSONObject?) {
                // 数据解析
                val body = jsonObject?.toJSONString()
                // A null response reports failure without attempting any parsing.
                if (body == null) {
                    LogUtil.e(logTag, "rec failure body null")
                    callback.onFailure()
                    return
                }
                try {
                    // 解析失败或ack不等于Success时均按失败处理
                    val jb = JSONObject(body)
                    // If ResponseStatus is absent or is not an object, building this JSONObject
                    // throws, and the catch below reports failure, just as an Ack other than
                    // "Success" does.
                    val proxyJsonObj = JSONObject(jb.optString("ResponseStatus"))
                    val ack = proxyJsonObj.optString("Ack")
                    if ("Success" != ack) {
                        LogUtil.e(logTag, "rec failure ack not success")
                        callback.onFailure()
                        return
                    }
                    // 解析数据
                    val resp = parseRecommend(body)
                    // 榜单至多取3个，特价条目至多取2个
                    var rts: List<DiscoveryDestRank>? = null
                    // subList gives a view of the parsed list, not a copy. For example, 5 rankings
                    // keep the first 3, while 2 rankings pass through unchanged.
                    if (resp.destinationRankingList.size > 3) {
                        rts = resp.destinationRankingList.subList(0, 3)
                    } else {
                        rts = resp.destinationRankingList
                    }
                    var ssis: List<DiscoverySpecialSaleItemType>? = null
                    // Special-sale items are trimmed the same way with a limit of two, so 4 items
                    // keep indices 0 and 1.
                    if (resp.specialSaleItems.size > 2) {
                        ssis = resp.specialSaleItems.subList(0, 2)
                    } else {
                        ssis = resp.specialSaleItems
                    }
                    // Destinations are passed on untrimmed, because parseDestinations has already
                    // dropped every group with fewer than three leading price entries.
                    val ret = DiscoveryRecommendResponse(resp.destinations, rts, ssis)
                    callback.onRecommendLoaded(ret)
                } catch (e: Exception) {
                    // Any parse or callback exception is logged here and turned into onFailure,
                    // including one thrown by onRecommendLoaded itself.
                    LogUtil.e(logTag, "rec failure unknown", e)
                    callback.onFailure()
                }
            }
        })
    }

    /**
     * 请求“热顽”模块数据
     */
    override fun requestHotPlay(callback: DiscoveryCallbacks.HotPlayCallback): String {
        // 1.组装请求体
        val param: MutableMap<String, Any> = mutableMapOf()
        // The parameters are assembled the same way as in the recommendation request: cityId
        // first, the coordinate only when one is cached, and errors swallowed.
        try {
            param["cityId"] = getCityId()
            // 地址信息
            val coordinate = CTLocationUtil.getCachedCoordinate()
            if (coordinate != null) {
                val locInfo = JSONObject()
                locInfo.put("longitude", coordinate!!.longitude)
                locInfo.put("latitude", coordinate!!.latitude)
                param["coordinate"] = locInfo
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only the endpoint path differs from the recommendation request. The reply goes to the
        // hot-play parser instead.
        val request = BaseHTTPRequest.buildReqeust(
                "13694/json/RecommendHotPlaying",
                param)

        // 2.发送网络请求
        return SOAHTTPHelperV2.getInstance().sendRequest(request, object : SOAHTTPHelperV2.HttpCallback<com.alibaba.fastjson.JSONObject?> {
            override fun onSuccess(response: com.alibaba.fastjson.JSONObject?) {
                handleResponse(response)
            }

            override fun onFailed(req: BaseHTTPRequest?, e: Exception?) {
                LogUtil.e(logTag, "rec failure onFailure")
                callback.onFailure()
            }

            private fun handleResponse(jsonObject: com.alibaba.fastjson.JSONObject?) {
                // 数据解析
                val body = jsonObject?.toJSONString()
                if (body == null) {
                    LogUtil.e(logTag, "rec failure body null")
                    callback.onFailure()
                    return
                }
                try {
                    // 解析失败或ack不等于Success时均按失败处理
                    val jb = JSONObject(body)
                    // As in the recommendation handler, a missing ResponseStatus throws and ends
                    // in onFailure. Only an Ack of "Success" lets parsing continue.
                    val proxyJsonObj = JSONObject(jb.optString("ResponseStatus"))
                    val ack = proxyJsonObj.optString("Ack")
                    if ("Success" != ack) {
                        LogUtil.e(logTag, "failure ack not success")
                        callback.onFailure()
                        return
                    }

                    // 解析数据
                    val resp = parseHotPlay(body)
                    // 校验数据
                    if (resp.items.size < 2) {
                        LogUtil.e(logTag, "failure item size < 2")
                        callback.onFailure()
                        return
                    }
                    // 数据预处理，取前3个
                    var hpis: List<DiscoveryHotPlaying>? = null
                    // Lists with fewer than two items have already been rejected, so the bound
                    // here is 2 or 3. Two items keep both, and seven items keep the first three,
                    // as a view of the parsed list.
                    hpis = resp.items.subList(0, minOf(3, resp.items.size))
                    callback.onHotPlayLoaded(DiscoveryHotPlayResponse(hpis))
                } catch (e: Exception) {
                    // As with recommendations, an exception thrown by onHotPlayLoaded is also
                    // caught here and followed by onFailure.
                    LogUtil.e(logTag, "failure unknown", e)
                    callback.onFailure()
                }
            }
        })
    }

    /**
     * Returns -1 when there is no cached city or no usable first city entity. It also returns -1
     * when any exception occurs, because cId is reassigned only after toInt succeeds. Only the
     * first entity is ever used.
     */
    private fun getCityId(): Int {
        var cId = -1
        try {
            val ctripCity: CTCtripCity? = CTLocationUtil.getCachedCtripCity()
            if (ctripCity == null || ctripCity.CityEntities == null || ctripCity.CityEntities.isEmpty() || ctripCity.CityEntities.get(0) == null) return cId
            val cityEntity: CTCtripCity.CityEntity = ctripCity.CityEntities.get(0)
            cId = cityEntity.CityID.toInt()
            LogUtil.d(logTag, "ctripCity, Name : " + cityEntity.CityName + ", cityID : " + cityEntity.CityID)
        } catch (e: Exception) {
        }
        return cId
    }

    // 解析为你推荐数据
    private fun parseRecommend(data: String): DiscoveryRecommendResponse {
        // 从json中解析出分区目的地
        val json = JSONObject(data)
        // Each of the three sections is optional. optJSONArray yields null for a missing or
        // non-array key, and the helper then returns an empty list.
        val destinationsJson: JSONArray? = json.optJSONArray("destinations")
        val destinations = parseDestinations(destinationsJson)

        // 从json中解析出目的地榜单
        val rankingsJson: JSONArray? = json.optJSONArray("destinationRankingList")
        val rankings = parseRankings(rankingsJson)

        // 从json中解析出特价条目
        val saleItemsJson: JSONArray? = json.optJSONArray("specialSaleItems")
        val saleItems = parseSpecialSaleItems(saleItemsJson)
        return DiscoveryRecommendResponse(destinations, rankings, saleItems)
    }

    /**
     * 解析“为你推荐”列表部分
     */
    private fun parseDestinations(destinationsArr: JSONArray?): MutableList<DiscoveryRecommendDest> {
        // A group is kept only if it parses as an object and at least three of its leading items
        // are price entries. Otherwise it is left out without any log.
        val results: MutableList<DiscoveryRecommendDest> = mutableListOf()
        if (destinationsArr != null) {
            for (i in 0 until destinationsArr.length()) {
                // 判空处理
                try {
                    val ds = destinationsArr.getJSONObject(i)
                    // 推荐分组唯一标识
                    val recommendationReasonId = ds.optString("recommendationReasonId")
                    // 推荐语句文本
                    val recommendationReason = ds.optString("recommendationReason")
                    // 推荐条件
                    val recommendationCondition = ds.optString("recommendationCondition")

                    // 分区目的地
                    val itemsArr = ds.optJSONArray("items")
                    if (itemsArr != null) {
                        // For example, items with value types price, price, some other type, price
                        // yield only two entries, because parsing stops at the third item. The
                        // group is then dropped by the size check below.
                        val destItems = parseDestinationItems(itemsArr)
                        // 至少有3个目的地时才组装该分组
                        if (destItems.size >= 3) {
                            val item = DiscoveryRecommendDest(recommendationReasonId, recommendationReason,
                                    recommendationCondition, destItems)
                            results.add(item)
                        }
                    }
                } catch (e: Exception) {
                    // 解析失败直接跳过，针对下一项
                }
            }
        }
        return results
    }

    /**
     * 解析分区目的地下的items
     */
    private fun parseDestinationItems(itemsArr: JSONArray): MutableList<DiscoveryRecommendDest.Dest> {
        val count = itemsArr.length()
        val results: MutableList<DiscoveryRecommendDest.Dest> = ArrayList()
        for (j in 0 until count) {
            // An item that is not a JSON object is skipped and the loop continues. A non-price
            // item, by contrast, ends the loop.
            try {
                val item = itemsArr.getJSONObject(j)
                // 目的地id
                val cityId = item.optInt("cityId")
                // 目的地文本
                val cityName = item.optString("cityName")
                // value与valueType共同构成目的地右侧内容
                val valueType = item.optString("valueType")
                if ("price" != valueType) { // 遇到非price类型即停止解析，返回已解析的部分
                    break
                }
                // 目的地图片url
                val url = item.optString("imageUrl")
                // optDouble without a default gives NaN when value is missing or not numeric. The
                // hot-play parser instead falls back to 0.0.
                val value = item.optDouble("value")
                results.add(DiscoveryRecommendDest.Dest(cityId, cityName, valueType, value, url))
            } catch (e: Exception) {
            }
        }
        return results
    }

    /**
     * 解析目的地榜单数据部分
     */
    private fun parseRankings(rankingsArr: JSONArray?): List<DiscoveryDestRank> {
        // Rankings are not limited by count here. requestRecommend keeps at most three of them.
        val rankings: MutableList<DiscoveryDestRank> = ArrayList<DiscoveryDestRank>()
        if (rankingsArr != null) {
            for (i in 0 until rankingsArr.length()) {
                // 判空处理
                var tags: MutableList<DiscoveryDestRank.Tag> = ArrayList()
                // A new tags list is created for each ranking, so tags never carry over from one
                // entry to the next.
                try {
                    // The ranking's id is read from the reasonId key.
                    val ds = rankingsArr.getJSONObject(i)
                    // 目的地唯一标识
                    val destinationId = ds.optString("reasonId")
                    // 榜单类型
                    val rankingType = ds.optString("rankingType")
                    // 目的地名
                    val title = ds.optString("title")
                    // 副标题
                    val subTitle = ds.optString("subTitle")
                    // 目的地封面url
                    val imageUrl = ds.optString("imageUrl")
                    // 目的地跳转链接url
                    val url = ds.optString("url")
                    // 标签信息
                    val jsonTags = ds.optJSONArray("tags")
                    // A tag that fails to parse is dropped on its own. The ranking is still added
                    // with the remaining tags, which may be an empty list.
                    if (jsonTags != null) {
                        for (j in 0 until jsonTags.length()) {
                            try {
                                val tag = jsonTags.getJSONObject(j)
                                val key = tag.optString("key")
                                val value = tag.optString("value")
                                tags.add(DiscoveryDestRank.Tag(key, value))
                            } catch (e: Exception) {
                            }
                        }
                    }
                    rankings.add(DiscoveryDestRank(destinationId, rankingType, title, subTitle, imageUrl, url, tags))
                } catch (e: Exception) {
                    // 解析失败直接跳过，针对下一项
                }
            }
        }
        return rankings
    }

    /**
     * 解析机票相应的数据部分
     */
    private fun parseSpecialSaleItems(saleItemsArr: JSONArray?): MutableList<DiscoverySpecialSaleItemType> {
        // Every entry that is a JSON object is kept. Missing productId or price fields become 0
        // through optLong and optInt, and requestRecommend later keeps only the first two entries.
        val results: MutableList<DiscoverySpecialSaleItemType> = mutableListOf()
        if (saleItemsArr != null) {
            for (i in 0 until saleItemsArr.length()) {
                // 判空处理
                try {
                    // 单个模块-机票
                    val ds = saleItemsArr.getJSONObject(i)
                    val type = ds.optString("type")
                    val productType = ds.optString("productType")
                    val title = ds.optString("title")
                    // 出行信息，对应航程航班信息
                    val flightType = ds.optString("flightType")
                    // 跳转productId
                    val productId = ds.optLong("productId")
                    // 机票商品价格
                    val price = ds.optInt("price")
                    // 封面imageUrl
                    val imageUrl = ds.optString("imageUrl")
                    results.add(DiscoverySpecialSaleItemType(type, productType, title, flightType, productId, price, imageUrl))
                } catch (e: Exception) {
                    // 解析失败直接跳过，针对下一项
                }
            }
        }
        return results
    }

    /**
     * Turns hotPlayingList into items, keeping each object entry and skipping any that fail to
     * parse. A missing list yields an empty response, which the size check in requestHotPlay then
     * rejects.
     */
    private fun parseHotPlay(data: String): DiscoveryHotPlayResponse {
        var items: MutableList<DiscoveryHotPlaying> = mutableListOf()
        val json = JSONObject(data)
        val arr: JSONArray? = json.optJSONArray("hotPlayingList")
        if (arr != null) {
            for (i in 0 until arr.length()) {
                try {
                    val item = arr.getJSONObject(i)
                    val id = item.optString("typeId")
                    val typeName = item.optString("typeName")
                    val title = item.optString("title")
                    // A missing or non-numeric value becomes 0.0 here rather than NaN.
                    val price = item.optDouble("value", 0.0)
                    val imageUrl = item.optString("imageUrl")
                    val url = item.optString("url")
                    val place = item.optString("place")
                    items.add(DiscoveryHotPlaying(id, typeName, title, price, imageUrl, url, place))
                } catch (e: Exception) {
                }
            }
        }
        return DiscoveryHotPlayResponse(items)
    }
}
