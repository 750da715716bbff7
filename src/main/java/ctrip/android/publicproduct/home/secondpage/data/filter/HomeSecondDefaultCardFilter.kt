package ctrip.android.publicproduct.home.secondpage.data.filter

/**
 * 默认卡片.
 */
class HomeSecondDefaultCardFilter : HomeSecondCardFilter()
