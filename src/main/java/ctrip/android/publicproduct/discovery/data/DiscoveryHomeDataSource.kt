/*
 * Loads the discovery home feed from a local storage cache or a network request, and reads two
 * mobile-config categories for an inspiration layout and a daily discovery text. Both feed paths
 * append the batch's post groups to posts, append its flattened wrappers to postWrappers, record
 * the response, and then report only that batch through HomeDataCallback. A null value, an empty
 * value or a failure reports onEmpty instead. Because the lists only grow, getLastPublishDate
 * reflects whichever load finished last, for example a network page that arrives after the cache.
 */
package ctrip.android.publicproduct.discovery.data

import android.graphics.Bitmap
import ctrip.android.basebusiness.db.CTStorage
import ctrip.android.publicproduct.common.CommonImageLoader
import ctrip.android.publicproduct.common.ValueCallback
import ctrip.android.publicproduct.discovery.data.model.DiscoveryHomePostWrapper
import ctrip.android.publicproduct.discovery.data.model.DiscoveryHomePosts
import ctrip.android.publicproduct.discovery.data.model.DiscoveryHomeResponse
import ctrip.android.publicproduct.home.sender.BaseHomeSender
import ctrip.android.publicproduct.home.view.model.HomeSaleLayoutModel
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil
import ctrip.android.service.mobileconfig.CtripMobileConfigManager
import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.StringUtil

class DiscoveryHomeDataSource {

    private val homeRequest: DiscoveryHomeRequest = DiscoveryHomeRequest()
    /**
     * Holds every post group loaded so far from the cache and the network, in arrival order, and
     * is never cleared here.
     */
    private val posts: MutableList<DiscoveryHomePosts> = mutableListOf()
    /**
     * Holds the flattened rows for every loaded group, in the same order as posts.
     */
    private var postWrappers: MutableList<DiscoveryHomePostWrapper> = mutableListOf()
    private var lastResponse: DiscoveryHomeResponse? = null

    fun fetchInspirationLayout(callback: ValueCallback<HomeSaleLayoutModel>) {
        // The callback runs once the config manager is ready, and the layout is passed on only
        // after each item's image has finished loading.
        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady("inspiration", InspirationCallback(callback))
    }

    fun fetchDailyDiscovery(callback: ValueCallback<String>) {
        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady("daily_discovery", DailyDiscoveryCallback(callback))
    }

    /**
     * Reads the value stored under "discovery_home_data"/"home", with an empty default, so a
     * missing entry takes the onEmpty branch.
     */
    fun loadCachedHome(callback: HomeDataCallback) {
        CTStorage.getInstance().getAsync(
            "discovery_home_data",
            "home",
            "",
            object : CTStorage.ResultCallback {
                override fun onResult(value: String?) {
                    if (StringUtil.isNotEmpty(value)) {
                        val response = DiscoveryHomeRequest.parseHomeResponse(value)
                        // Wrappers are built from this batch before it is appended, so onLoaded
                        // receives only the new rows while the fields keep the running totals.
                        val wrappers = buildPostWrappers(response.posts)
                        posts.addAll(response.posts)
                        postWrappers.addAll(wrappers)
                        lastResponse = response
                        callback.onLoaded(response.isDone, response.isDoneMsg, response.posts, wrappers)
                    } else {
                        callback.onEmpty()
                    }
                }
            }
        )
    }

    fun fetchHome(beginDate: String?, callback: HomeDataCallback) {
        // A null beginDate leaves the request's previously set begin day in place.
        beginDate?.let { homeRequest.setBeginDay(it) }
        homeRequest.load(object : BaseHomeSender.HomeRequestCallback<DiscoveryHomeResponse> {
            public override fun onSuccess(response: DiscoveryHomeResponse?) {
                // A null response is reported the same way as a failed request.
                if (response == null) {
                    callback.onEmpty()
                    return
                }
                val wrappers = buildPostWrappers(response.posts)
                posts.addAll(response.posts)
                postWrappers.addAll(wrappers)
                lastResponse = response
                callback.onLoaded(response.isDone, response.isDoneMsg, response.posts, wrappers)
            }

            override fun onFailure() {
                callback.onEmpty()
            }
        })
    }

    fun getLastPublishDate(): String? {
        // Returns the date of the most recently appended group, or null before any load has
        // succeeded.
        return if (posts.isEmpty()) null else posts.last().publishDate
    }

    /**
     * Each group produces one date header row, followed by one row per post tagged with that
     * group's date. Two groups holding 2 and 0 posts give 4 rows: header, post, post, header.
     */
    private fun buildPostWrappers(list: List<DiscoveryHomePosts>): MutableList<DiscoveryHomePostWrapper> {
        val result = mutableListOf<DiscoveryHomePostWrapper>()
        for (posts in list) {
            val dateWrapper = DiscoveryHomePostWrapper()
            dateWrapper.date = posts.publishDate
            result.add(dateWrapper)
            // A group with null contents still produces its header row.
            if (posts.contents != null) {
                for (post in posts.contents!!) {
                    val postWrapper = DiscoveryHomePostWrapper()
                    postWrapper.post = post
                    postWrapper.logDate = posts.publishDate
                    result.add(postWrapper)
                }
            }
        }
        return result
    }

    /**
     * onLoaded passes the response's isDone fields through unchanged, together with only the batch
     * just loaded.
     */
    interface HomeDataCallback {
        fun onLoaded(
            isDone: Int,
            isDoneMsg: String,
            posts: List<DiscoveryHomePosts>,
            postWrappers: List<DiscoveryHomePostWrapper>
        )
        fun onEmpty()
    }

    private class InspirationCallback(private val callback: ValueCallback<HomeSaleLayoutModel>) :
        CtripMobileConfigManager.AsyncCtripMobileConfigCallBack {

        override fun getCtripMobileConfigModel(configModel: CtripMobileConfigManager.CtripMobileConfigModel?) {
            val json = HomeIndexUtil.getEffectJsonObject(configModel?.configJSON())
            // When no JSON comes back, the method returns and the caller's callback is never
            // invoked.
            if (json == null) return

            val layoutModel = HomeSaleLayoutModel()
            // This trim drops leading and trailing characters up to and including the space
            // character, which covers control characters as well as spaces.
            layoutModel.startTime = json.optString("StartTime").trim { it <= ' ' }
            layoutModel.endTime = json.optString("EndTime").trim { it <= ' ' }
            layoutModel.layoutType = json.optString("LayoutType")
            layoutModel.title = json.optString("Text")

            val layoutItems = json.optJSONArray("LayoutItems")
            // Entries that are not JSON objects are skipped, and each kept entry's Position is
            // stored both on the item and in positions.
            if (layoutItems != null && layoutItems.length() > 0) {
                for (i in 0 until layoutItems.length()) {
                    val saleItem = layoutModel.SaleItem()
                    val item = layoutItems.optJSONObject(i)
                    if (item != null) {
                        saleItem.imgUrl = item.optString("LImageUrl")
                        saleItem.linkUrl = item.optString("LinkUrl")
                        saleItem.position = item.optInt("Position")
                        layoutModel.itemList.add(saleItem)
                        layoutModel.positions.add(item.optInt("Position"))
                    }
                }
            }

            // If the list is empty, no load starts and the layout is never delivered.
            val itemList = layoutModel.itemList
            for (saleItem in itemList) {
                if (saleItem == null) continue

                // The layout is delivered once every image has finished loading
                CommonImageLoader.loadBitmap(saleItem.imgUrl, object : CommonImageLoader.ImageLoadCallback {
                    override fun onLoadingComplete(imageUri: String?, view: android.widget.ImageView?, loadedImage: Bitmap?) {
                        LogUtil.d("DiscoveryHomeDataSource", "${saleItem.imgUrl} load complete")
                        saleItem.imgBitmap = loadedImage
                        layoutModel.increaseBitmapCount()
                        // The layout is delivered on the completion that makes the count equal the
                        // item count, so three items deliver on the third completion. loadedImage
                        // may be null and still counts.
                        if (layoutModel.bitmapSuccessCount == itemList.size) {
                            callback.onResult(layoutModel)
                        }
                    }
                })
            }
        }
    }

    private class DailyDiscoveryCallback(private val callback: ValueCallback<String>) :
        CtripMobileConfigManager.AsyncCtripMobileConfigCallBack {

        override fun getCtripMobileConfigModel(configModel: CtripMobileConfigManager.CtripMobileConfigModel?) {
            // A null config model or JSON ends the call without any result.
            val json = configModel?.configJSON() ?: return
            val text = json.optString("Text")
            // An empty Text value produces no callback.
            if (StringUtil.isNotEmpty(text)) {
                callback.onResult(text)
            }
        }
    }
}
