package ctrip.android.publicproduct.home.secondpage.data.filter

/**
 * 直播卡片数据过滤器.
 * 与普通card规则相同.
 */
class HomeSecondLiveCardFilter : HomeSecondCardFilter()
