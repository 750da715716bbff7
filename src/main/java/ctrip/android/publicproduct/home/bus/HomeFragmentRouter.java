/*
 * Resolves the fragment classes that home tabs show, mostly by asking other modules over the bus.
 * Most lookups are gated by isBundleEnabled and return null when the module is off or the lookup
 * yields nothing.
 */
package ctrip.android.publicproduct.home.bus;

import android.content.Context;

import androidx.annotation.Nullable;

import ctrip.android.basebusiness.env.Package;
import ctrip.android.bundle.config.BundleConfigFactory;
import ctrip.android.bundle.config.BundleConfigModel;
import ctrip.android.bundle.framework.BundleCore;
import ctrip.android.bus.Bus;
import ctrip.android.publicproduct.customer.HomeCustomerFragment;
import ctrip.android.publicproduct.home.view.utils.HomeABTestConfig;

public final class HomeFragmentRouter {

  // 设置行程小红点
  public static void setScheduleRedPoint(boolean isRedPoint) {
    // Forwards the red-point flag to the schedule module with a null context.
    Bus.callData(null, "schedule/setShowRedPointNewOrder", isRedPoint);
  }

  public static @Nullable Class getCustomerServiceFragmentClass(boolean isNeddGrey) {
    Class result = null;

    // AB group B picks the in-module customer fragment with no bundle check. Any other group asks
    // the customer service module.
    if ("B".equals(HomeABTestConfig.customerAbGroup)) {
      result =  HomeCustomerFragment.class;
    }else {
      //原厂灰度过滤/bundle开关是否开启
      if (!isNeddGrey || isBundleEnabled("customerservice")) {
        result = (Class) Bus.callData(null, "customerservice/inquireCustomerServiceMainFragmentClass");
      }

    }
    return result;
  }

  public static @Nullable Class getChatListFragmentClass() {
    return isBundleEnabled("chat") ? ((Class) Bus.callData(null, "chat/getChatListFragmentForHome")) : null;
  }

  public static @Nullable Class getTravelRecordFragmentClass(Context context) {
    Class result = null;

    try {
      // The destination module returns a class name that Class.forName resolves. Any exception,
      // such as a null or unknown name, is swallowed and yields null.
      result = isBundleEnabled("destination") ? Class.forName((String) Bus.callData(context, "destination/travel_record_action")) : null;
    } catch (Exception e) {
    }

    return result;
  }

  public static Class getScheduleMainFragmentClass() {
    return isBundleEnabled("schedule") ? ((Class) Bus.callData(null, "schedule/inquireScheduleMainFragmentClass")): null;
  }

  /**
   * 判断Bundle是否开启
   */
  private static boolean isBundleEnabled(String moduleName) {
    boolean ret = false;
    // A debuggable package treats every bundle as enabled. Otherwise a module with no config
    // counts as disabled.
    if (Package.isPackageDebugable()) {
      ret = true;
    } else {
      BundleConfigModel bundleConfigModel = BundleConfigFactory.getBundleConfigModelByModuleName(moduleName);
      if (bundleConfigModel != null) {
        String packageName = bundleConfigModel.packageName;
        ret = BundleCore.getInstance().isBundleOpted(packageName);
      }
    }
    return ret;
  }
}
