package ctrip.android.publicproduct.home.secondpage.data.filter

import ctrip.android.publicproduct.home.secondpage.data.HomeSecondBlockModel

/**
 * 二楼数据调整.
 * 返回null时, 表示该数据被过滤掉, 不显示.
 */
abstract class HomeSecondBlockFilter {
    /**
     * 二楼数据调整, 返回null时, 即被过滤掉.
     */
    abstract fun filter(blockModel: HomeSecondBlockModel): HomeSecondBlockModel?
}
