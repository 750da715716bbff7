package ctrip.android.publicproduct.home.view.utils;

import android.content.Context;
import android.content.SharedPreferences;

import ctrip.android.publicproduct.home.sender.HomeAbTestManager;
import ctrip.android.publicproduct.home.sender.HomeAbTestSaver;
import ctrip.base.component.CtripBaseApplication;

/**
 * 首页AB实验结果：读取HomeAbTestManager/HomeAbTestSaver存入HomeABResult的实验分组
 */
public class HomeABTestConfig {

    public static final String GROUP_A = "A";
    public static final String GROUP_B = "B";

    /**
     * 宫格样式分组（A默认，B/C顶部Tab）
     */
    public static String gridAbGroup = GROUP_A;
    /**
     * 客服Tab分组
     */
    public static String customerAbGroup = GROUP_A;
    /**
     * 首页语音实验分组
     */
    public static String listAbGroup = GROUP_A;
    /**
     * 首页二屏样式实验版本
     */
    public static String abTestVersion = GROUP_A;
    /**
     * 二屏新手引导
     */
    public static boolean searchEnabled = false;
    /**
     * 发现页找目的地B版
     */
    public static boolean shortcutEnabled = false;
    /**
     * 发现页目的地大图
     */
    public static boolean bannerEnabled = false;

    private static String discoveryExpVersion = GROUP_A;
    private static String exp160816 = GROUP_A;

    private static SharedPreferences getPrefs() {
        return CtripBaseApplication.getInstance().getApplicationContext()
                .getSharedPreferences(HomeAbTestManager.prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Reads every group from the stored results; a group with no stored result is "A".
     */
    public static void init() {
        SharedPreferences sp = getPrefs();
        gridAbGroup = sp.getString("HOME_AB_TEST_GRID_V824_2", GROUP_A);
        customerAbGroup = sp.getString("HOME_AB_TEST_CUSTOMER", GROUP_A);
        listAbGroup = sp.getString(HomeAbTestSaver.HOME_VOICE_ABTEST_KEY, GROUP_A);
        abTestVersion = sp.getString(HomeAbTestSaver.HOME_SECOND_LAYOUT_ABTEST_KEY, GROUP_A);
        discoveryExpVersion = sp.getString(HomeAbTestSaver.HOME_DISCOVERY_ABTEST_KEY, GROUP_A);
        searchEnabled = GROUP_B.equals(sp.getString(HomeAbTestSaver.HOME_GUIDE_PAGE2_ABTEST, GROUP_A));
        shortcutEnabled = GROUP_B.equals(sp.getString(HomeAbTestSaver.HOME_FIND_DES_ABTEST, GROUP_A));
        bannerEnabled = GROUP_B.equals(sp.getString(HomeAbTestSaver.HOME_FIND_DES_BIG_IMAGE_ABTEST, GROUP_A));
    }

    /**
     * Reads the groups again, so results saved since the last read take effect.
     */
    public static void reset() {
        init();
    }

    /**
     * 首页客服实验结果
     */
    public static String getDefaultVariant() {
        return getPrefs().getString(HomeAbTestSaver.HOME_MAIN_CUSTOMSERVICE_KEY, GROUP_A);
    }

    public static void loadExp160816() {
        exp160816 = getPrefs().getString("MYCTRIP_HOME_FRAGMENT", GROUP_A);
    }

    public static boolean isGridEnabled() {
        return GROUP_B.equals(exp160816);
    }

    public static boolean isDiscoveryExpVersionB() {
        return GROUP_B.equals(discoveryExpVersion);
    }

    public static boolean isGroupA(String group) {
        return GROUP_A.equals(group);
    }

    public static boolean isNotGroupA(String group) {
        return !isGroupA(group);
    }
}
