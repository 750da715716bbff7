/*
 * Holds the string keys that PublicProductBusObject.doDataJob matches against its type argument,
 * plus the two values it accepts as the second argument for the my-ctrip settings key. Keys are
 * compared with equals in an if-else chain, so a duplicate value would always reach the earlier
 * branch. The keys from HIDE_HOME_SCROLL on are built from HOME_FRAGMENT_PREFIX, while the earlier
 * ones spell out the same "publicproduct/" prefix as literals, so changing the prefix constant
 * alters only the later keys.
 */
package ctrip.android.publicproduct.bus;

public final class PublicProductConstants {

  /**
   * 获取CtripHomeActivity的class
   */
  public static final String PUBLIC_PRODUCT_HOME_ACTIVITY_NAME = "publicproduct/GET_HOME_CLASSNAME";
  /**
   * 行程的tag
   */
  public static final String PUBLIC_PRODUCT_HOME_TAG_TRAVELLER = "publicproduct/GET_HOME_TAG_TRAVELLER";
  /**
   * push消息数字的tag
   */
  public static final String PUBLIC_PRODUCT_HOME_TAG_PUSHNUM = "publicproduct/GET_HOME_TAG_PUSHNUM";
  /**
   * “我的”页面的tag
   */
  public static final String PUBLIC_PRODUCT_HOME_TAG_MYCTRIP = "publicproduct/GET_HOME_TAG_MYCTRIP";
  /**
   * 获得是否是CtripHomeActivity实例
   */
  public static final String PUBLIC_PRODUCT_HOME_INSTANCE = "publicproduct/FLAG_HOME_INSTANCE";
  /**
   * 按tag获取fragment
   */
  public static final String PUBLIC_PRODUCT_HOME_FRAGMENT = "publicproduct/GET_HOME_FRAGMENT";

  /**
   * 获取当前是否点击行程
   */
  public static final String PUBLIC_PRODUCT_HOME_IN_TRAVELLER = "publicproduct/FLAG_HOME_INTRAVELLER";

  /**
   * 设置“我的”页面（角标显示、移除自动登录监听）
   */
  public static final String PUBLIC_PRODUCT_HOME_SETMYCTRIP = "publicproduct/SET_HOME_MYCTRIP";
  /**
   * Not a type key: doDataJob compares these with objects[1].toString() under
   * PUBLIC_PRODUCT_HOME_SETMYCTRIP, to turn off the badge or remove the auto-login listener.
   */
  public static final String PUBLIC_PRODUCT_HOME_MYCTRIP_BADGESHOW_FALSE = "BadgeCanshow_false";
  public static final String PUBLIC_PRODUCT_HOME_MYCTRIP_RM_AUTOLOGIN_LISTENER = "removeAutoLoginListener";

  /**
   * 首页客服方案AB结果
   */
  public static final String PUBLIC_PRODUCT_HOME_INDEX_SERVICEABRESULT = "publicproduct/GET_HOME_INDEX_SERVICEABRESULT";
  /**
   * 设置语音fragment
   */
  public static final String PUBLIC_PRODUCT_HOME_SETVOICEFRAGMENT = "publicproduct/SET_HOME_VOICEFRAGMENT";

  /**
   * HomeFragment 事件
   */
  private static final String HOME_FRAGMENT_PREFIX = "publicproduct/";
  /**
   * A literal joined to a static final String is a compile-time constant, so this equals
   * "publicproduct/HIDE_HOME_SCROLL" exactly, and a caller may send that literal.
   */
  public static final String PUBLIC_PRODUCT_HOME_FRAGMENT_HIDESCROLL = HOME_FRAGMENT_PREFIX +"HIDE_HOME_SCROLL";
  public static final String PUBLIC_PRODUCT_HOME_FRAGMENT_SAVECURTIME = HOME_FRAGMENT_PREFIX +"SAVE_HOME_CURRENT_TIME";
  public static final String PUBLIC_PRODUCT_HOME_FRAGMENT_GETACTIVITY = HOME_FRAGMENT_PREFIX + "GET_HOME_ACTIVITY";
  /**
   * Its doDataJob branch also expects three integer-convertible values in objects[1..3].
   */
  public static final String PUBLIC_PRODUCT_HOME_ADD_SHOWLOG = HOME_FRAGMENT_PREFIX + "ADD_HOME_SHOWLOG";
  public static final String PUBLIC_PRODUCT_HOME_SET_SEARCHLAYOUT = HOME_FRAGMENT_PREFIX + "SET_HOME_SEARCHLAYOUT";
  public static final String PUBLIC_PRODUCT_HOME_GET_INDEX = HOME_FRAGMENT_PREFIX + "GET_HOME_INDEX";

  /**
   * 首页fragment的视图及状态
   */
  public static final String PUBLIC_PRODUCT_HOME_GET_HOLIDAY_REFRESH = HOME_FRAGMENT_PREFIX + "GET_HOME_HOLIDAY_REFRESH";
  public static final String PUBLIC_PRODUCT_HOME_GET_HOLIDAY_LAYOUT = HOME_FRAGMENT_PREFIX + "GET_HOME_HOLIDAY_LAYOUT";
  /**
   * The first key reads the fragment's mCanLogScrollAction flag, and the next key clears it.
   */
  public static final String PUBLIC_PRODUCT_HOME_FRAGMENT_CANLOGSCROLL = HOME_FRAGMENT_PREFIX + "FLAG_HOME_FRAGMENT_CANLOGSCROLL";
  public static final String PUBLIC_PRODUCT_HOME_SET_FRAGMENT_CANLOGSCROLL_FALSE = HOME_FRAGMENT_PREFIX + "SET_HOME_FRAGMENT_CANLOGSCROLL_FALSE";
  /**
   * Neither of these two keys uses objects; both read static or singleton state of
   * CtripHomeIndexUtil.
   */
  public static final String PUBLIC_PRODUCT_HOME_GET_BLOCKLINK_URL = HOME_FRAGMENT_PREFIX +"GET_HOME_BLOCKLINK_URL";
  public static final String PUBLIC_PRODUCT_HOME_GET_TESTAFLAG = HOME_FRAGMENT_PREFIX +"FLAG_HOME_TESTA";

  /**
   * 是否显示刷新背景
   */
  public static final String PUBLIC_PRODUCT_HOME_SHOW_FRESHBFLAG = HOME_FRAGMENT_PREFIX+"FLAG_SHOW_HOME_FRESHB";

}
