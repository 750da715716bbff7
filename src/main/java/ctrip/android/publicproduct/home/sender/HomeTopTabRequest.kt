/*
 * Builds the request for the home page's top tabs and turns the reply into a HomeTopTabResponse.
 * getParams gathers the cached coordinate, the cached city mapping, hotel info and ad device info.
 * The overridden parseResponse delegates to parseTopTabs, which runs the companion parser and
 * stores the raw reply under HomeTopTabCache only when parsing yields tabs. The companion parser
 * is public and can be called without an instance.
 */
package ctrip.android.publicproduct.home.sender

import android.graphics.Bitmap
import android.widget.ImageView
import com.alibaba.fastjson.JSONObject
import ctrip.android.httpv2.badnetwork.BadNetworkConfig
import ctrip.android.location.CTLocationUtil
import ctrip.android.publicproduct.common.HomeStorage
import ctrip.android.publicproduct.common.CommonImageLoader
import ctrip.android.publicproduct.home.HomeLocationManager
import ctrip.android.publicproduct.home.view.model.HomeTopTabBackground
import ctrip.android.publicproduct.home.view.model.HomeTopTabFont
import ctrip.android.publicproduct.home.view.model.HomeTopTabImage
import ctrip.android.publicproduct.home.view.model.HomeTopTabModel
import ctrip.android.publicproduct.home.view.model.HomeTopTabResponse
import ctrip.android.publicproduct.home.view.model.HomeTopTabUrlType
import ctrip.android.publicproduct.home.view.utils.HomeABTestConfig
import ctrip.foundation.util.LogUtil

/**
 * 首页顶部 Tab 请求
 */
class HomeTopTabRequest : BaseHomeSender<HomeTopTabResponse>() {

    companion object {

        /**
         * 创建默认 TAB 项
         */
        fun createTab(name: String, themeId: String): HomeTopTabModel {
            // Builds a TAB-type item with only an id and a name; below it creates the local home
            // tab inserted for grid AB group B.
            return HomeTopTabModel(themeId, name, HomeTopTabUrlType.TAB);
        }

        /**
         * 解析URL类型
         */
        private fun parseUrlType(type: String): HomeTopTabUrlType {
            // Maps the urltype field: "jump" gives JUMP and "embedded" gives EMBEDDED. Any other
            // value, including a missing field that optString reads as an empty string, falls back
            // to TAB.
            return when (type) {
                "jump" -> HomeTopTabUrlType.JUMP
                "embedded" -> HomeTopTabUrlType.EMBEDDED
                else -> HomeTopTabUrlType.TAB
            }
        }

        /**
         * 添加定位和城市信息参数
         */
        private fun addLocationParams(params: MutableMap<String, Any>) {
            // 添加坐标信息
            val cachedCoordinate = CTLocationUtil.getCachedCoordinate()
            // Each block is added only when its cached source is non-null, so with no cached
            // location the request carries neither coordinate nor globalInfo.
            if (cachedCoordinate != null) {
                val coordinateJson = JSONObject()
                coordinateJson.put("longitude", cachedCoordinate.longitude)
                coordinateJson.put("latitude", cachedCoordinate.latitude)
                coordinateJson.put("type", cachedCoordinate.coordinateType.getName())
                params["coordinate"] = coordinateJson
            }

            // 添加城市映射信息
            var cityMappingLocation = HomeLocationManager.getCachedCityMappingLocation()
            if (cityMappingLocation != null) {
                val globalInfo = JSONObject()
                globalInfo.put("id", cityMappingLocation.globalid)
                globalInfo.put("type", cityMappingLocation.geocategoryid)
                globalInfo.put("name", cityMappingLocation.name)
                params["globalInfo"] = globalInfo
            }
        }

        /**
         * 解析响应内容
         * @param responseString 响应字符串
         * @return 解析后的数据对象
         */
        @Throws(org.json.JSONException::class)
        public fun parseResponse(responseString: String?): HomeTopTabResponse? {
            // Blank input returns null, while malformed JSON throws JSONException from the
            // JSONObject constructor to the caller.
            if (responseString.isNullOrBlank()) return null
            
            val rootJson = org.json.JSONObject(responseString)
            val itemsArray = rootJson.optJSONArray("items") ?: return null
            
            // 解析ext对象
            val extJson = rootJson.optJSONObject("ext")
            val buriedPointData = extJson?.optString("buriedpointdata")
            // The timestamp fallback applies only when ext is absent; an ext without a hash yields
            // the empty string from optString.
            val hash = extJson?.optString("hash") ?: System.currentTimeMillis().toString()
            
            val topTabList = ArrayList<HomeTopTabModel>()
            // In AB group B a local home tab is prepended before the server items, so the list is
            // never empty there. A reply whose items array exists but whose entries are all
            // dropped still returns a response holding just that tab.
            if ("B".equals(HomeABTestConfig.gridAbGroup)) {
                topTabList.add(createTab("首页", ""))
            }
            for (i in 0 until itemsArray.length()) {
                val itemJson = itemsArray.getJSONObject(i);
                if (itemJson == null){
                    continue
                }
                val id = itemJson.optString("id");

                val name = itemJson.optString("name");
                // Items without a display name are skipped entirely.
                if (name.isNullOrBlank()) {
                    continue;
                }
                val isNeedCoordinate: Boolean = itemJson.optBoolean("needcoordinate", false);
                // An animated gif URL takes priority; the static icon is used only when gif is
                // blank.
                var icon = itemJson.optString("gif");
                if (icon.isNullOrBlank()) {
                    icon = itemJson.optString("icon");
                }
                val url = itemJson.optString("url");
                val urlType = parseUrlType(itemJson.optString("urltype"));

                // TAB items are identified by id, while JUMP and EMBEDDED items need a url. For
                // example, {"urltype":"jump","url":""} is dropped even if it has an id.
                if (urlType == HomeTopTabUrlType.TAB) {
                    if (id.isNullOrBlank()) {
                        continue;
                    }
                } else if (url.isNullOrBlank()) {
                    continue;
                }

                // 解析背景图
                var background: HomeTopTabBackground? = null;
                val backgroundJson = itemJson.optJSONObject("background");
                if (backgroundJson != null) {
                    val backgroundUrl = backgroundJson.optString("image");
                    if(backgroundUrl.isNotBlank()){
                        // The bitmap load is started here, its callback only logs, and the model
                        // keeps just the URL.
                        CommonImageLoader.loadBitmap2(backgroundUrl, object : CommonImageLoader.ImageLoadCallback {
                            override fun onLoadingComplete(imageUri: String?, view: ImageView?, loadedImage: Bitmap?) {
                                LogUtil.d(TAG, "$backgroundUrl load success")
                            }
                        });

                        background = HomeTopTabBackground(backgroundUrl);
                    }
                }

                // 解析字体颜色
                var font: HomeTopTabFont? = null;
                val fontJson = itemJson.optJSONObject("font");
                if(fontJson != null){
                    val selectedColor = fontJson.optString("selectedcolor");
                    val backgroundColor = fontJson.optString("backgroundcolor");
                    // A font is kept when at least one color is set; the other color may be an
                    // empty string.
                    if(selectedColor.isNotBlank() || backgroundColor.isNotBlank()){
                        font = HomeTopTabFont(selectedColor, backgroundColor);
                    }
                }

                // 解析标记图
                var tabbackground: HomeTopTabImage? = null;
                val tabbackgroundJson = itemJson.optJSONObject("tabbackground");
                if(tabbackgroundJson != null){
                    var tabIconUrl = tabbackgroundJson.optString("gif");
                    if (tabIconUrl.isNullOrBlank()) {
                        tabIconUrl = tabbackgroundJson.optString("icon");
                    }
                    // A missing height or width becomes -1, and the image is kept only when a gif
                    // or icon URL exists.
                    val iconHeight = tabbackgroundJson.optInt("height", -1);
                    val iconWidth = tabbackgroundJson.optInt("width", -1);
                    if(tabIconUrl.isNotBlank()){
                        tabbackground = HomeTopTabImage(tabIconUrl, iconHeight, iconWidth);
                    }

                }

                // 解析广告
                var isAdvert = itemJson.optBoolean("isadvert", false);
                var advertData: String? = null;
                // Advert data is read only for items flagged isadvert, and a blank value is stored
                // as null.
                if(isAdvert){
                    advertData = itemJson.optString("advertData");
                    if(advertData.isNullOrBlank()){
                        advertData = null
                    }
                }

                val extData = itemJson.optString("extData");

                topTabList.add(
                    HomeTopTabModel(
                        id,
                        name,
                        urlType,
                        url,
                        icon,
                        background,
                        tabbackground,
                        isNeedCoordinate,
                        font,
                        buriedPointData,
                        advertData,
                        extData
                    )
                );
            }

            // A reply with no usable tabs gives null rather than an empty response.
            return if (topTabList.isEmpty()) null else HomeTopTabResponse(hash, topTabList);
        }
    }

    /**
     * 解析响应，成功时缓存原始响应
     */
    protected fun parseTopTabs(responseString: String): HomeTopTabResponse? {
        val response =
            Companion.parseResponse(responseString);
        // Caching happens only after a successful parse, so an empty or invalid reply leaves the
        // earlier HomeTopTabCache value in place; a JSONException from the parser propagates
        // before this point.
        if (response != null) {
            HomeStorage.getInstance().setHomeValue("HomeTopTabCache", responseString);
        }
        return response;
    }

    override fun getPath(): String {
        return "13012/json/getHeadTabsInfo"
    }

    override fun getParams(): Map<String, Any> {
        val params = HashMap<String, Any>()

        // The steps run in order inside one try. If the location or hotel params throw, the ext
        // block with ad device info is skipped and only the params added so far are sent.
        try {
            Companion.addLocationParams(params)
            putHotelInfo(params)
            // 添加广告设备信息
            val extJson = JSONObject()
            putAdDeviceInfo(extJson)
            params["ext"] = extJson
        } catch (e: Exception) {
            LogUtil.e(TAG, getPath(), e)
        }

        return params
    }

    override fun parseResponse(responseString: String): HomeTopTabResponse? {
        return parseTopTabs(responseString)
    }
    
    override fun getBadNetworkConfig(): BadNetworkConfig {
        return buildDefaultBadNetworkConfig()
    }
}
