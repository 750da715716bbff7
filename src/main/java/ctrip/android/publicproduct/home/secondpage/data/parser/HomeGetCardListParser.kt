/*
 * Turns a JSON string into a HomeGetCardListResponse, taking either a response object whose
 * "items" array holds the cards or a bare array from config data. Both entry points share
 * parseModels. It reads only the first element, deserializes it with fastjson, and keeps it only
 * if a filter registered for its type returns a model. Blank input, an empty array or no surviving
 * model all give null.
 */
package ctrip.android.publicproduct.home.secondpage.data.parser

import com.alibaba.fastjson.JSON
import ctrip.android.publicproduct.home.secondpage.data.HomeGetCardListResponse
import ctrip.android.publicproduct.home.secondpage.data.HomeSecondBlockModel
import ctrip.android.publicproduct.home.secondpage.data.filter.HomeSecondCol2BlockFilter
import org.json.JSONArray
import org.json.JSONObject

/**
 * 负责将接口的数据解析成model
 */
class HomeGetCardListParser {
    private val filters: MutableMap<String, HomeSecondCol2BlockFilter> = mutableMapOf(
        "col2" to HomeSecondCol2BlockFilter(),
    )

    fun parseResponse(responseString: String?): HomeGetCardListResponse? {
        if (responseString.isNullOrBlank()) {
            return null
        }
        val json = JSONObject(responseString)
        // org.json throws a JSONException here when "items" is absent, as JSONObject does above
        // for malformed text.
        val array = json.getJSONArray("items")
        if (array.length() == 0) {
            return null
        }
        val models = parseModels(array)
        return if (models.isNotEmpty()) HomeGetCardListResponse(models) else null
    }

    private fun parseModels(array: JSONArray): List<HomeSecondBlockModel> {
        val models = ArrayList<HomeSecondBlockModel>()
        // 目前只解析第一个卡片
        for (i in 0 until 1) {
            val modelJson = array.getString(i)
            val model = JSON.parseObject(modelJson, HomeSecondBlockModel::class.java)
            if (model != null) {
                // Cards whose type has no filter (only "col2" is registered) are skipped, as are
                // cards the filter maps to null.
                val filtered = filters[model.type]?.filter(model) ?: continue
                models.add(filtered)
            }
        }
        return models
    }

    fun parseConfigData(configString: String?): HomeGetCardListResponse? {
        if (configString.isNullOrBlank()) {
            return null
        }
        val array = JSONArray(configString)
        if (array.length() == 0) {
            return null
        }
        val models = parseModels(array)
        return if (models.isNotEmpty()) HomeGetCardListResponse(models) else null
    }

}
