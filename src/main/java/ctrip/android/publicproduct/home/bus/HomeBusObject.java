/*
 * Answers bus calls for the home module by matching a string key. doDataJob walks a long if/else
 * chain and then a separate switch. Each key either sets the shared result, returns early, or only
 * performs a side effect such as opening a page, showing a dialog or requesting ads. Branches that
 * return early skip the switch. The switch acts only on its own keys, none of which appear in the
 * chain. The async and URL entry points do nothing, and doURLJob always returns null.
 */
package ctrip.android.publicproduct.home.bus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.android.publicproduct.feedback.CtripScreenShotObserver;
import ctrip.android.publicproduct.home.HomeNavigator;
import ctrip.android.publicproduct.home.ad.HomeSizeUtil;
import ctrip.android.publicproduct.home.applink.UniversalLinkRequester;
import ctrip.android.publicproduct.home.sender.HomeAbTestManager;
import ctrip.android.publicproduct.home.view.AdUrlCache;
import ctrip.android.publicproduct.home.view.CtripHomeActivity;
import ctrip.android.publicproduct.home.view.HomeNearbyActivity;
import ctrip.android.publicproduct.home.view.NewFunctionActivity;
import ctrip.android.publicproduct.home.view.fragment.CtripHomeIndexFragment;
import ctrip.android.publicproduct.home.view.subview.upgradedialog.CtripUpgradeDialogFragmentV2;
import ctrip.android.publicproduct.home.view.universalLink.UniversalLinkLifecycleProvider;
import ctrip.android.publicproduct.home.view.universalLink.UniversalLinkManager;
import ctrip.android.publicproduct.home.view.utils.HomeABTestConfig;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.ordertips.OrderTipsController;
import ctrip.base.component.CtripActivityShadow;
import ctrip.base.ui.tab.CtripFragmentTabHost;
import ctrip.business.advs.AdURLModel;
import ctrip.business.appupdate.CtripUpgradeCallback;
import ctrip.business.schema.CtripSchemaURL;
import ctrip.business.sotp.LoadSender;
import ctrip.foundation.util.StringUtil;

import java.util.Map;

/**
 * <b>bus调用java方法类</b>
 */
public class HomeBusObject extends BusObject {
  /**
   * Created lazily on the first screenshot_feedback call and reused for later calls on this bus
   * object.
   */
  private CtripScreenShotObserver ctripScreenShotObserver;

  /**
   * 构造方法
   */
  public HomeBusObject(String name) {
    super(name);
    // 注册Activity共享的接口
    CtripActivityShadow.addActivityBusinessProvider(UniversalLinkLifecycleProvider.getInstance());

  }

  @Override
  public void onBundleCreate() {
    HomeAbTestManager.registerAbTestCallback();
  }

  @Override
  public Object doDataJob(final Context context, String biz, Object... p) {
    // Stays null for keys that only cause side effects or whose argument checks fail. It is
    // returned at the end after the switch below.
    Object result = null;
    if ("home/GET_HOME_CLASSNAME".equals(biz)) {
      result = CtripHomeActivity.class;
    } else if ("home/GET_HOME_TAG_TRAVELLER".equals(biz)) {
      result = "TravelScheduleFragment";
    } else if ("home/GET_HOME_TAG_CUSTOMERSERVICE".equals(biz)) {
      result = "voice";
    } else if ("home/GET_HOME_TAG_TRAVEL_RECORD".equals(biz)) {
      result = "discovery";
    } else if ("home/GET_HOME_TAG_MESSAGE".equals(biz)) {
      result = "chat";
    }else if("home/GET_HOME_TAG_PUSHNUM".equals(biz)){
      result = "push_num";
    } else if ("home/GET_HOME_TAG_MYCTRIP".equals(biz)) {
      result = CtripHomeActivity.TAG_MY_CTRIP;
    } else if ("home/GET_HOME_FRAGMENT".equals(biz)) {
      // Only a home activity passed as the context is searched. The lookup returns null when no
      // fragment with that tag is added.
      if (context != null && context instanceof CtripHomeActivity) {
        CtripHomeActivity activity = (CtripHomeActivity) context;
        return activity.getSupportFragmentManager().findFragmentByTag("MyCtripHomeFragmentV2");
      }
    } else if ("home/FLAG_HOME_INTRAVELLER".equals(biz)) {
      // Callers must pass at least one argument. The answer is true only when the current tab's
      // tag equals the traveller tag that GET_HOME_TAG_TRAVELLER hands out. Every other case,
      // including a non-activity argument, gives false.
      if (p[0] != null && p[0] instanceof CtripHomeActivity) {
        CtripHomeActivity activity = (CtripHomeActivity) p[0];
        CtripFragmentTabHost host = activity.getCtripFragmentTabHost();
        if (host != null && host.getCurrentTab() != null && "TravelScheduleFragment".equals(host.getCurrentTab().tag)) {
          return true;
        } else {
          return false;
        }
      }
      return false;
    }
    else if ("home/SET_HOME_MYCTRIP".equals(biz)) {
      if (p[0] != null && p[0] instanceof CtripHomeActivity) {
        CtripHomeActivity activity = (CtripHomeActivity) p[0];
        // p[1] must be non-null when p[0] is the home activity. Only the removeAutoLoginListener
        // action is recognised, and any other text is ignored.
        if ("removeAutoLoginListener".equals(p[1].toString())) {
          activity.removeAutoLoginListener();
        }
      }
    }

    //AB 方法调用
    else if ("home/GET_HOME_INDEX_SERVICEABRESULT".equals(biz)) {
      return HomeABTestConfig.getDefaultVariant();
    } else if ("home/SET_HOME_VOICEFRAGMENT".equals(biz)) {
      if (context != null && context instanceof CtripHomeActivity) {
        CtripHomeActivity activity = (CtripHomeActivity) context;
        // p[0] is cast unchecked, so a non-Fragment argument throws ClassCastException.
        activity.setVoiceFragment((Fragment) p[0]);
      }
    }

    //首页假期计划 loading
    else if ("home/GET_HOME_HOLIDAY_REFRESH".equals(biz)) {
      if (p[0] != null && p[0] instanceof CtripHomeIndexFragment) {
        CtripHomeIndexFragment homeIndexFragment = (CtripHomeIndexFragment) p[0];
        // Looks the view up inside the fragment's mHomeIndex by id. A non-fragment argument falls
        // through and the call returns null.
        return homeIndexFragment.mHomeIndex.findViewById(ctrip.android.publicproduct.home.R.id.home_holiday_refresh_v2);
      }
    } else if ("home/GET_HOME_HOLIDAY_LAYOUT".equals(biz)) {
      if (p[0] != null && p[0] instanceof CtripHomeIndexFragment) {
        CtripHomeIndexFragment homeIndexFragment = (CtripHomeIndexFragment) p[0];
        return homeIndexFragment.mHomeIndex.findViewById(ctrip.android.publicproduct.home.R.id.home_holiday_layout_v2);

      }
    }
    //首页方法调用
    
    else if ("home/FLAG_HOME_FRAGMENT_CANLOGSCROLL".equals(biz)) {
      if (p[0] != null && p[0] instanceof CtripHomeIndexFragment) {
        CtripHomeIndexFragment homeIndexFragment = (CtripHomeIndexFragment) p[0];
        // The SET_..._FALSE key below can only clear this flag; no key here sets it back to true.
        return homeIndexFragment.mCanLogScrollAction;
      }
    } else if ("home/SET_HOME_FRAGMENT_CANLOGSCROLL_FALSE".equals(biz)) {
      if (p[0] != null && p[0] instanceof CtripHomeIndexFragment) {
        CtripHomeIndexFragment homeIndexFragment = (CtripHomeIndexFragment) p[0];
        homeIndexFragment.mCanLogScrollAction = false;
      }
    }
    else if ("home/CLEAN_HOME_CACHE".equals(biz)) {
      AdUrlCache.getInstance().resetTime();
    } else if ("home/SET_HOME_SALEAD".equals(biz)) {
      // Overwrites the cached ad model with p[0], which must be an AdURLModel or null.
      AdUrlCache.getInstance().adUrlModel = (AdURLModel) p[0];
    } else if ("home/get_home_root_view_id".equals(biz)) {
    } else if ("home/app_startup_service_finish".equals(biz)) {

      HomeIndexUtil.getInstance().refreshHomeHotelIcon(null,true);

    } else if ("home/preload_home_layout".equals(biz)) {
      // 啥都没干
    } else if ("home/NEW_GUIDE_PAGE".equals(biz)) {
      result = NewFunctionActivity.class;
    } else if ("home/get_home_voice_ab_result".equals(biz)) {
      result = HomeABTestConfig.listAbGroup;
    } else if ("home/REFRESH_HOME_ENHANCE_SUBJECT".equals(biz)) {
    } else if (biz.endsWith("home/show_upgrade_dialog")) {
      //升级弹窗公用
      try {
        // Expected layout: p[0] tag, p[1] title, p[2] positive text, p[3] negative text, p[4]
        // message, p[5] gravity as integer text, p[6] force flag text, p[7] FragmentManager, then
        // p[8] activity, p[9] fragment and p[10] callback, all optional. With fewer than 10
        // arguments nothing is shown.
        if (p != null && p.length >= 10) {
          CtripUpgradeDialogFragmentV2.Builder builder = new CtripUpgradeDialogFragmentV2.Builder();
          CtripUpgradeDialogFragmentV2 dialog = builder.setTag(p[0].toString())
              .setTitle(p[1].toString())
              .setPositiveBtnTxt(p[2].toString())
              .setNegativeBtnTxt(p[3].toString())
              .setMessage(p[4].toString())
              .setGravity(Integer.valueOf(p[5].toString()))
              .setForceUpgrade(Boolean.valueOf(p[6].toString()))
              .build();
          FragmentActivity showActivity = null;
          Fragment showFragment = null;
          // A destroyed host activity, or a fragment with no live activity, stops the call before
          // showing the dialog and returns null.
          if (p[8] != null && p[8] instanceof FragmentActivity) {
            showActivity = (FragmentActivity) p[8];
            if (showActivity.isDestroyed()) {
              return result;
            }
          }
          if (p[9] != null && p[9] instanceof Fragment) {
            showFragment = (Fragment) p[9];
            if (showFragment.getActivity() == null || showFragment.getActivity().isDestroyed()) {
              return result;
            }
          }
          // 可选的升级回调
          if (p.length > 10 && p[10] != null && p[10] instanceof CtripUpgradeCallback) {
            final CtripUpgradeCallback callback = (CtripUpgradeCallback) p[10];
            dialog.setCtripUpgradeDialogCallback(new CtripUpgradeDialogFragmentV2.CtripUpgradeDialogCallback() {
              @Override
              public void onPositiveClick(String tag) {
                callback.onUpgrade(tag);
              }

              @Override
              public void onNegativeClick(String tag) {
                callback.onCancel(tag);
              }
            });
          }
          // The FragmentManager cast is unchecked, and a wrong type is caught by the surrounding
          // catch.
          dialog.showUpgradeDialog((FragmentManager) p[7], showActivity, showFragment, p[0].toString());
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }  else if ("home/adv_get_home_page".equalsIgnoreCase(biz)) {

      int screenWidth = FoldScreenHelper.getScreenWidth();
      int screenHeight = FoldScreenHelper.getScreenHeight();
      // Note the argument order below: height is passed before width, then density.
      int density = LoadSender.getDisplayMetricRela();

      // The handler uses the main looper, so handleMessage runs on the main thread. It also holds
      // the context from this call, which must be non-null when the message arrives.
      HomeSizeUtil.getInstance().requestHomeAd(new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(final Message msg) {
          // Only message code 22 is handled. It marks the ad as shown and broadcasts
          // CTRIP_AD_UPDATE. Any other code is ignored.
          if (msg.what == 22) {
            //发送高宽计算成功事件
            HomeSizeUtil.setAdShown(true);
            Intent ctripAdUpdateIntent = new Intent("CTRIP_AD_UPDATE");
            context.sendBroadcast(ctripAdUpdateIntent);
          }
        }
      }, screenHeight, screenWidth,density);

    } else if ("home/adv_calc_wh".equalsIgnoreCase(biz)) {
      HomeSizeUtil.calculateSizes();
    } else if ("home/adv_banner_h".equalsIgnoreCase(biz)) {
      return HomeSizeUtil.bannerHeight;
    } else if ("home/adv_banner_w".equalsIgnoreCase(biz)) {
      return HomeSizeUtil.bannerWidth;
    } else if ("home/universalLinkCheckSchema".equalsIgnoreCase(biz)) {
      UniversalLinkManager.getInstance().handleUri((Uri)p[0]);
    } else if ("home/adsdkSwitch".equalsIgnoreCase(biz)) {
      // Always answers false regardless of arguments.
      return false;
    }else  if("home/app_link".equalsIgnoreCase(biz)){
      UniversalLinkRequester.getInstance().requestUniversalLink(p[0].toString());
    } else if ("home/GET_HOME_NEARBY_CLASSNAME".equalsIgnoreCase(biz)){
      // Starts the nearby screen directly, so context must be non-null.
      context.startActivity(new Intent(context,HomeNearbyActivity.class));
    } else if ("home/screenshot_feedback".equalsIgnoreCase(biz)){
      if (context != null && p != null && p.length > 0 ){
        if (ctripScreenShotObserver == null){
          ctripScreenShotObserver = new CtripScreenShotObserver();
        }
        // The context is cast to Activity unchecked. String.valueOf turns a null p[0] into the
        // text "null".
        ctripScreenShotObserver.openScreenshot((Activity) context,String.valueOf(p[0]));
      }
    } else if ("home/get_returnImmediately".equals(biz)) {
      // Passes the get mode with false and hands back whatever UniversalLinkManager returns.
      return UniversalLinkManager.getInstance().updateCheckState("get", false);
    } else if ("home/set_returnImmediately".equals(biz)) {
      // Only a Boolean p[0] is forwarded. Other types are ignored, but an empty p throws
      // ArrayIndexOutOfBoundsException.
      if (p != null && p[0] !=null && p[0] instanceof Boolean){
        UniversalLinkManager.getInstance().updateCheckState("set", (Boolean) p[0]);
      }
    }
    // 折叠屏判断
    else if ("home/is_fold_device".equals(biz)){
      return FoldScreenHelper.isFoldScreen();
    }
    // 折叠屏判断是否 展开状态
    else if ("home/is_fold_device_open".equals(biz)){
      return FoldScreenHelper.isWideFoldRatio();
    }
    else if ("home/showOrderTips".equals(biz) && p[0] != null && p[0] instanceof ViewGroup) {
      OrderTipsController tipsController = new OrderTipsController((ViewGroup) p[0]);
      tipsController.load();
    }

    // The switch runs after the if/else chain for every key that did not return early.
    switch (biz) {
      case "home/homeTabbarGoToTabWithTypeString":
        // p[0] is the tab type text and p[1] is an optional Bundle. Anything other than a Bundle
        // in p[1] becomes null.
        if (p.length >= 1 && p[0] instanceof String) {

          Bundle bundle = p.length > 1 && p[1] instanceof Bundle ? (Bundle) p[1] : null;
          HomeNavigator.openHomeTab(context, (String) p[0], bundle);
        }
        break;
      case "home/gotoHomepage":
        HomeNavigator.openHomeTab(context, "TabBarHome", null);
        break;
      case "home/get_home_customer_class":
        // false skips the bundle-enabled check, so only the AB group decides which class is
        // returned.
        result = HomeFragmentRouter.getCustomerServiceFragmentClass(false);
        break;
      case "home/SET_TRAVEL_RECORD_TAB_STATUS":
        setTravelRecordTabStatus(p);
        break;
      case "home/handleURL":
          // handleUrl returns a Boolean that is true only when one of its page names matched.
          result = handleUrl(context, biz, p);
        break;
      default:
        break;
    }
    return result;
  }

  private Object handleUrl(Context context, String biz, Object... urls) {
    // Returns false unless the first argument is a Uri. A null urls array or an empty one does not
    // reach the Uri check safely.
    if (urls == null || urls[0] == null || !(urls[0] instanceof Uri)) {
      return false;
    }
    Uri uri = (Uri) urls[0];
    CtripSchemaURL ctripSchemaURL = new CtripSchemaURL(uri);
    String formatedPageName = ctripSchemaURL.getFormatedPageName();
    // A URL whose formatted page name is empty is not handled here.
    if (StringUtil.isEmpty(formatedPageName)) {
      return false;
    }
    String formatedURL = ctripSchemaURL.getFormatedURL();
    boolean result = false;
    // The first two checks use startsWith, so a name like home_jump_call_x still opens customer
    // service. The version-update check compares the whole formatted URL, and the later ones need
    // exact page names. The first match wins.
    if (formatedPageName.startsWith("home_more_translate_tool")) {
      Bus.asyncCallData(context, "translator/TranslateAssistantActivity", null, uri);
      result = true;
    } else if (formatedPageName.startsWith("home_jump_call")) {
      HomeNavigator.openCustomerService(context);
      result = true;
    } else if ("ctrip://wireless/main_app_version_update".equals(formatedURL)) {
      HomeTrackUtil.logTrace("c_push_update_msg");
      // Restarts the home activity with the formatted URL as its action, so the activity can act
      // on the update request.
      Intent i = new Intent(context, CtripHomeActivity.class);
      i.setAction(ctripSchemaURL.getFormatedURL());
      context.startActivity(i);
      result = true;
    } else if ("home_discovery_detail".equals(formatedPageName)) {
      // Missing query parameters are passed on as null.
      HomeNavigator.openDestinationDetail(context, uri.getQueryParameter("cityId"), uri.getQueryParameter("cityName"));
      result = true;
    }else if ("home_discovery_detail_v2".equals(formatedPageName)) {
      HomeNavigator.openDiscoveryDetail(context, uri.getQueryParameter("postId"));
      result = true;
    }else if ("home_jump_travel_record".equals(formatedPageName)) {
      HomeNavigator.openTravelRecord(context, formatedURL);
      result = true;
    } else if ("home_discovery_list".equals(formatedPageName)) {
      HomeNavigator.openDiscoveryHome(context);
      result = true;
    }

    return result;
  }

  @SuppressWarnings("unchecked")
  private void setTravelRecordTabStatus(Object... p) {
    // Reads the type and messageText keys, passing null for absent ones, and forwards them to the
    // bus2 home bus object's singleton.
    if (p != null && p.length > 0 && p[0] instanceof Map) {
      Map<String, String> map = (Map<String, String>) p[0];
      String info = map.get("type");
      String messageText = map.get("messageText");
      ctrip.android.publicproduct.home.bus2.HomeBusObject.getInstance().dispatchTravelRecordTabStatus(info, messageText);
    }
  }

  /**
   * Intentionally empty, so async data calls to this bus never invoke the listener.
   */
  @Override
  public void doAsyncDataJob(Context context, String path, AsyncCallResultListener listener, Object... args) {

  }

  @Override
  public Object doURLJob(Context context, String url) {
    return null;
  }

  @Override
  public void doAsyncURLJob(Context context, String url, AsyncCallResultListener listener) {

  }

}
