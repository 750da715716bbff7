/*
 * Assembles the fixed home-page configuration: the module list for page-turner cards, local grid
 * and sub-grid entries; the tab-bar module list; the matching tab key set; and a map from each
 * config key to a DefaultConfig pair. Every key built by buildHomeEntries also appears in
 * buildEntryCodes, so a new module needs its key added in both places. buildTabEntries and
 * buildTabKeys each read HomeABManager.isShowMessageTab() on every call and must stay in step. The
 * key set holds exactly the first arguments of the entries from the same branch. Each call returns
 * newly built collections.
 */
package ctrip.android.publicproduct.home.config

import android.view.View
import ctrip.business.home.HomeABManager

/** 首页各配置模块清单 */
fun buildHomeEntries(): List<HomeConfigModule<out View>> = listOf(
    PageTurnerEntry("hpcfg_hotel_824", 554107927),
    PageTurnerEntry("hpcfg_hotel_inn_B", 554107928),
    PageTurnerEntry("hpcfg_hotelsale_newc", 554107929),
    PageTurnerEntry("hpcfg_flight_824", 554107930),
    PageTurnerEntry("hpcfg_train_B", 554107931),
    PageTurnerEntry("hpcfg_bus_B", 554107932),
    PageTurnerEntry("hpcfg_car_B", 554107933),
    PageTurnerEntry("hpcfg_vacation_824", 554107934),
    PageTurnerEntry("hpcfg_travelaround", 554107935),
    PageTurnerEntry("hpcfg_dingzhi_B", 554107937),
    PageTurnerEntry("hpcfg_travelmap", 554107936),
    // 入口位
    LocalGridEntry("hpcfg_LBS_entrance_new", "o_bbz_home_lbs1", 554107918),
    LocalGridEntry("hpcfg_LBS_menpiao_new", "o_bbz_home_lbs2", 554107919),
    LocalGridEntry("hpcfg_LBS_cuisine_new", "o_bbz_home_lbs3", 554107920),
    LocalGridEntry("hpcfg_LBS_localguide", "130061", 554107921),
    LocalGridEntry("hpcfg_LBS_shop", "130063", 554107922),
    SubGridEntry("extension1_B_bbz_new", "130066", 554108187),
    SubGridEntry("extension2_B_bbz_new", "130069", 554108188),
    SubGridEntry("extension3_B_bbz_new", "130072", 554108189),
    SubGridEntry("extension4_B_bbz_new", "130074", 554108190),
    SubGridEntry("extension5_B_bbz_new", "130076", 554108191),
    SubGridEntry("extension6_B_bbz_new", "130081", 554108192),
    SubGridEntry("extension7_B_bbz_new", "130084", 554108193),
    SubGridEntry("extension8_B_bbz_new", "130087", 554108194),
    SubGridEntry("extension9_B_bbz_new", "130089", 554108195),
    SubGridEntry("extension10_B_bbz_new", "130091", 554108196),
)

/** Tab栏配置清单 */
fun buildTabEntries(): List<HomeConfigModule<out View>> = (if (HomeABManager.isShowMessageTab()) {
    // Message-tab variant: five normal items are followed by the same five as highlight items.
    // Each highlight item reuses the int of its normal twin; for example, tab_message_normal and
    // tab_message_highlight both carry 554106886. toList() then copies the mutable list into a
    // read-only one.
    mutableListOf(
        TabBarItemConfig("tab_homepage_normal", false, 554106881),
        TabBarItemConfig("tab_schedule_normal", false, 554106882),
        TabBarItemConfig("tab_discovery_normal", false, 554106883),
        TabBarItemConfig("tab_message_normal", false, 554106886),
        TabBarItemConfig("tab_myctrip_normal", false, 554106885),
        TabBarItemConfig("tab_homepage_highlight", true, 554106881),
        TabBarItemConfig("tab_schedule_highlight", true, 554106882),
        TabBarItemConfig("tab_discovery_highlight", true, 554106883),
        TabBarItemConfig("tab_message_highlight", true, 554106886),
        TabBarItemConfig("tab_myctrip_highlight", true, 554106885),
    )
} else {
    // Used when the message tab is off. The layout is identical except that the fourth tab is
    // callcenter, whose normal and highlight items share 554106884 in place of the message tab's
    // int.
    mutableListOf(
        TabBarItemConfig("tab_homepage_normal", false, 554106881),
        TabBarItemConfig("tab_schedule_normal", false, 554106882),
        TabBarItemConfig("tab_discovery_normal", false, 554106883),
        TabBarItemConfig("tab_callcenter_normal", false, 554106884),
        TabBarItemConfig("tab_myctrip_normal", false, 554106885),
        TabBarItemConfig("tab_homepage_highlight", true, 554106881),
        TabBarItemConfig("tab_schedule_highlight", true, 554106882),
        TabBarItemConfig("tab_discovery_highlight", true, 554106883),
        TabBarItemConfig("tab_callcenter_highlight", true, 554106884),
        TabBarItemConfig("tab_myctrip_highlight", true, 554106885),
    )
}).toList()

/** Tab栏配置Key集合 */
fun buildTabKeys(): Set<String> = if (HomeABManager.isShowMessageTab()) {
    // Holds the same ten names passed to the message-tab branch of buildTabEntries. It evaluates
    // the A/B check on its own, so the two functions agree only if the flag does not change
    // between their calls.
    hashSetOf(
        "tab_homepage_normal", "tab_schedule_normal",
        "tab_discovery_normal", "tab_message_normal",
        "tab_myctrip_normal", "tab_homepage_highlight",
        "tab_schedule_highlight", "tab_discovery_highlight",
        "tab_message_highlight", "tab_myctrip_highlight",
    )
} else {
    // Mirrors the callcenter branch of buildTabEntries name for name; a tab renamed in one
    // function has to be renamed in the other.
    hashSetOf(
        "tab_homepage_normal", "tab_schedule_normal",
        "tab_discovery_normal", "tab_callcenter_normal",
        "tab_myctrip_normal", "tab_homepage_highlight",
        "tab_schedule_highlight", "tab_discovery_highlight",
        "tab_callcenter_highlight", "tab_myctrip_highlight",
    )
}

/** 各配置Key对应的默认配置 */
fun buildEntryCodes(): Map<String, DefaultConfig> = mapOf(
    "hpcfg_LBS_entrance_new" to DefaultConfig(554369081, 553779708),
    "hpcfg_LBS_menpiao_new" to DefaultConfig(554369082, 553779709),
    "hpcfg_LBS_cuisine_new" to DefaultConfig(554369083, 553779698),
    "hpcfg_LBS_localguide" to DefaultConfig(554369086, 553779700),
    "hpcfg_LBS_shop" to DefaultConfig(554369087, 553779707),
    "hpcfg_hotel_824" to DefaultConfig(554369048, 553779681),
    "hpcfg_hotel_inn_B" to DefaultConfig(554369116, 553779672),
    "hpcfg_hotelsale_newc" to DefaultConfig(554369068, 553779682),
    "hpcfg_flight_824" to DefaultConfig(554369052, 553779680),
    "hpcfg_train_B" to DefaultConfig(2131755673, 553779684),
    "hpcfg_bus_B" to DefaultConfig(554369117, 553779675),
    "hpcfg_car_B" to DefaultConfig(554369115, 553779676),
    "hpcfg_vacation_824" to DefaultConfig(554369053, 553779683),
    "hpcfg_travelaround" to DefaultConfig(554369073, 553779673),
    "hpcfg_travelmap" to DefaultConfig(554369079, 553779685),
    "hpcfg_dingzhi_B" to DefaultConfig(554369057, 553779677),
    "extension1_B_bbz_new" to DefaultConfig(554369102, 553779260),
    "extension2_B_bbz_new" to DefaultConfig(554369103, 553779261),
    "extension3_B_bbz_new" to DefaultConfig(554369104, 553779262),
    "extension4_B_bbz_new" to DefaultConfig(554369105, 553779263),
    "extension5_B_bbz_new" to DefaultConfig(554369106, 553779264),
    "extension6_B_bbz_new" to DefaultConfig(554369107, 553779265),
    "extension7_B_bbz_new" to DefaultConfig(554369108, 553779266),
    "extension8_B_bbz_new" to DefaultConfig(554369109, 553779267),
    "extension9_B_bbz_new" to DefaultConfig(554369110, 553779268),
    "extension10_B_bbz_new" to DefaultConfig(554369111, 553779259),
)
