/*
 * Converts filter tab models into request parameters, keeps their selection fields in step, and
 * converts dp to px. Each tab holds items, and an item may carry a subTag list. When an item has
 * sub-tags, the readers and syncTempSelection use the sub-tags' selection instead of the item's
 * own. clearSelection instead resets both the items and their sub-tags. syncTempSelection copies
 * tempSelected values into the selected fields, which tabsToJsonArray and collectSelectedIds then
 * read.
 */
package ctrip.android.publicproduct.secondhome.flowview.filter

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import ctrip.base.ui.flowview.data.CTFlowViewFilterTabModel
import ctrip.base.ui.flowview.data.CTFlowViewTagModel
import ctrip.foundation.util.DeviceUtil

/**
 * 筛选工具类
 */
object DensityUtils {
    private val validTypes = setOf("traffic", "normal", "tag")

    /**
     * 根据 tab 列表构建选中项参数
     * @param tabs 筛选 tab 列表
     * @return JSONArray，每个元素为 {"id": tab 的 id, "selected": [选中项]}
     */
    @JvmStatic
    fun tabsToJsonArray(tabs: List<CTFlowViewFilterTabModel>?): JSONArray {
        // Each tab produces one entry even when nothing in it is selected. For example, a tab with
        // no selections gives {"id": tabId, "selected": []}.
        val result = JSONArray()
        tabs?.forEach { tab ->
            val selectedArray = JSONArray()
            tab.value.items.forEach { item ->
                // 有子标签时只取选中的子标签
                if (!item.subTag.isNullOrEmpty()) {
                    item.subTag?.forEach { subTag ->
                        if (subTag.selected) {
                            val subObj = JSONObject().apply { put("id", subTag.id) }
                            selectedArray.add(subObj)
                        }
                    }
                } else {
                    // 无子标签时取自身及选中时长
                    if (item.selected) {
                        val itemObj = JSONObject().apply {
                            put("id", item.id)
                            // An item entry carries its selectedDuration as "value", while a
                            // sub-tag entry carries only an id.
                            put("value", item.selectedDuration)
                        }
                        selectedArray.add(itemObj)
                    }
                }
            }
            val tabObj = JSONObject().apply {
                put("id", tab.id)
                put("selected", selectedArray)
            }
            result.add(tabObj)
        }
        return result
    }

    /**
     * 同步 tempSelected 到 selected
     * @param tab 要同步的 tab
     */
    @JvmStatic
    fun syncTempSelection(tab: CTFlowViewFilterTabModel) {
        // Only the tag, traffic and collapse types are synced, and any other type is left as it
        // is. For tag, only sub-tags are synced. For traffic, the item's selection and duration
        // are synced. For collapse, the item and its sub-tags are synced.
        when {
            tab.type == "tag" -> {
                tab.value.items.forEach { item ->
                    item.subTag?.forEach { subTag ->
                        if (subTag.tempSelected != subTag.selected) {
                            subTag.setSelected(subTag.tempSelected)
                        }
                    }
                }
            }
            tab.type == "traffic" -> {
                tab.value.items.forEach { item ->
                    if (item.tempSelected != item.selected) {
                        item.setSelected(item.tempSelected)
                    }
                    if (item.tempSelectedDuration != item.selectedDuration) {
                        item.setSelectedDuration(item.tempSelectedDuration)
                    }
                }
            }
            tab.type == "collapse" -> {
                tab.value.items.forEach { item ->
                    if (item.tempSelected != item.selected) {
                        item.setSelected(item.tempSelected)
                    }
                    item.subTag?.forEach { subTag ->
                        if (subTag.tempSelected != subTag.selected) {
                            subTag.setSelected(subTag.tempSelected)
                        }
                    }
                }
            }
        }
    }

    /**
     * 清空所有筛选
     * @param tabs 要清空的 tab 列表
     */
    @JvmStatic
    fun clearSelection(tabs: List<CTFlowViewFilterTabModel>?) {
        // setSelected(false) is called on every item and on every sub-tag, whether or not the item
        // has sub-tags. Durations are not reset here.
        tabs?.forEach { tab ->
            tab.value.items.forEach { item ->
                item.setSelected(false)
                item.subTag?.forEach { subTag ->
                    subTag.setSelected(false)
                }
            }
        }
    }

    /**
     * 从 Map 中收集所有选中的 tag ID，用逗号分隔
     * @param tagMap 筛选标签 Map
     * @return 拼接后的字符串，如 "id1,id2,id3"
     */
    @JvmStatic
    fun joinSelectedIds(tagMap: Map<String, CTFlowViewTagModel>?): String {
        val fullText = StringBuilder()
        // Each selected tag contributes its id field rather than its map key, in the map's
        // iteration order.
        tagMap?.entries?.forEach { (key, tagModel) ->
            if (tagModel.selected) {
                fullText.append(tagModel.id).append(",")
            }
        }
        // 去除最后的逗号
        var joined = fullText.toString()
        // For example, selected ids a and b first build "a,b," and then become "a,b". With nothing
        // selected, the result is an empty string.
        if (joined.endsWith(",")) {
            joined = joined.substring(0, joined.length - 1)
        }
        return joined
    }

    /**
     * 将 Map 中选中的标签转换为 JSONArray
     * @param tagMap 筛选标签 Map
     * @return JSONArray，每个元素为 {"id": "tagId"}
     */
    @JvmStatic
    fun selectedMapToJson(tagMap: Map<String, CTFlowViewTagModel>?): JSONArray {
        val result = JSONArray()
        tagMap?.entries?.forEach { (key, tagModel) ->
            if (tagModel.selected) {
                // Unlike joinSelectedIds, this uses the map key as the id rather than tagModel.id.
                val idObj = JSONObject().apply { put("id", key) }
                result.add(idObj)
            }
        }
        return result
    }

    /**
     * 从筛选 tabs 中收集所有选中的 ID（subTag 或直接选中），用逗号分隔
     * @param tabs 筛选 tab 列表
     * @return 拼接后的字符串，如 "id1,id2,id3"
     */
    @JvmStatic
    fun collectSelectedIds(tabs: List<CTFlowViewFilterTabModel>?): String {
        // A LinkedHashSet drops duplicate IDs but keeps the order they were first seen. For
        // example, a, b, a across tabs gives "a,b".
        val ids = linkedSetOf<String>()
        tabs?.forEach { tab ->
            tab.value.items.forEach { item ->
                if (item.subTag == null) {
                    if (item.selected) {
                        ids.add(item.id)
                    }
                } else {
                    item.subTag?.forEach { subTag ->
                        if (subTag.selected) {
                            ids.add(subTag.id)
                        }
                    }
                }
            }
        }
        return ids.joinToString(",")
    }

    /**
     * DP转PX
     */
    @JvmStatic
    fun dipToPx(dp: Float): Int {
        // FlowItemAdapter uses this to turn its 4dp cover corner radius into pixels.
        return DeviceUtil.getPixelFromDip(dp)
    }
}
