package ctrip.android.publicproduct.home.secondpage.data

/**
 * 二楼数据接口返回的卡片列表.
 */
data class HomeGetCardListResponse (
        val items: List<HomeSecondBlockModel>)
