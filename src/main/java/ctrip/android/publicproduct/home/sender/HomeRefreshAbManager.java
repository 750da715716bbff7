/*
 * Chooses a pull-to-refresh background for the home page from a JSON array of timed entries and
 * shows it. parseRefreshConfig takes the first entry whose StartTime–EndTime window is current.
 * showRefreshImage loads that entry's "Android" image through the shared ImageLoader into an
 * off-screen ImageView. A completed load hands the bitmap, LinkedUrl and PulldownJump to the
 * fragment's scroll view on the UI thread. Failed or cancelled loads go through retryOnFailure,
 * which reissues the same load while the retry budget lasts; refreshBgView and retryCount are
 * shared by every call on one manager.
 */
package ctrip.android.publicproduct.home.sender;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;

import ctrip.android.publicproduct.home.view.CtripHomeReBounceLayout;
import ctrip.android.publicproduct.home.view.fragment.CtripHomeIndexFragment;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.init.ImageLoaderInitUtil;
import ctrip.business.splash.CtripSplashStatus;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeRefreshAbManager {
    private CtripHomeIndexFragment indexFragment;
    /**
     * Created lazily and reused across retries; it is cleared once the bitmap is delivered, so a
     * later load gets a fresh view.
     */
    private ImageView refreshBgView = null;
    /**
     * Never reset, so the single retry is spent once per manager instance, not once per
     * configuration parsed.
     */
    private int retryCount = 0;
    private final int maxRetryCount = 1;

    public HomeRefreshAbManager(CtripHomeIndexFragment ctripHomeIndexFragment) {
        this.indexFragment = ctripHomeIndexFragment;
    }

    public void parseRefreshConfig(String jsonString) {
        if (!StringUtil.emptyOrNull(jsonString)) {
            try {
                final JSONArray jsonLongArray = new JSONArray(jsonString);
                final JSONObject jsonObject = findEffectiveItem(jsonLongArray);
                // Also rejects the null that findEffectiveItem returns when nothing matches, so
                // nothing is loaded in that case.
                if (isEffective(jsonObject)) {
                    showRefreshImage(jsonObject.optString("Android"),
                            jsonObject.optString("LinkedUrl"), jsonObject.optString("PulldownJump"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void showRefreshImage(final String imageUrl, final String linkedUrl, final String pulldownJump) {
        if (StringUtil.emptyOrNull(imageUrl)) {
            LogUtil.d("CtripHomeRefreshABManager", "ImageUrl is empty");
            return;
        }
        final String fullImageUrl = imageUrl;
        // Initialises the loader if needed before the first display call.
        ImageLoaderInitUtil.checkAndInitImageLoader();
        if(refreshBgView == null){
            // The view is never attached to a layout here; it only serves as the loader's target,
            // so the application context is enough.
            refreshBgView = new ImageView(CtripBaseApplication.getInstance());
        }
        ImageLoader.getInstance().displayImage(fullImageUrl, refreshBgView, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String arg0, View arg1) {
                LogUtil.d("CtripHomeRefreshABManager", "Loading Started");
            }

            @Override
            public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                retryOnFailure(imageUrl, linkedUrl, pulldownJump);
                LogUtil.d("CtripHomeRefreshABManager", "Loading Failed");
            }

            @Override
            public void onLoadingComplete(String imageUrl, View view, final Bitmap bitmap) {
                // The bitmap reaches the scroll view through runOnUiThread. With no fragment or no
                // activity it is discarded, and refreshBgView is kept.
                if(indexFragment != null)
               {
                   final Activity activity = indexFragment.getActivity();
                   final CtripHomeReBounceLayout mScrollView = indexFragment.mScrollView;
                   if(activity != null)
                   {
                       activity.runOnUiThread(new Runnable()
                       {
                           @Override
                           public void run()
                           {
                               if(mScrollView != null)
                               {
                                   mScrollView.setHolidayRefreshBg(bitmap, linkedUrl, pulldownJump);
                               }
                               refreshBgView = null;
                           }
                       });

                   }
               }
            }

            @Override
            public void onLoadingCancelled(String arg0, View arg1) {
                retryOnFailure(imageUrl, linkedUrl, pulldownJump);
                LogUtil.d("CtripHomeRefreshABManager", "Loading Canceled");
            }
        });
    }

    /**
     * With maxRetryCount 1, the first failure raises the count to 1 and retries. A second failure
     * raises it to 2 and stops, so at most two loads occur.
     */
    private void retryOnFailure(String imageUrl, String linkedUrl, String pulldownJump) {
        retryCount++;
        if (retryCount <= maxRetryCount)
            showRefreshImage(imageUrl, linkedUrl, pulldownJump);
    }

    private boolean isEffective(JSONObject refreshItem) {
        if (refreshItem != null) {
            // Missing bounds default to the epoch in yyyyMMddHHmmss form before isEffectiveTime
            // decides.
            String dateStart = refreshItem.optString("StartTime", "19700101000000").trim();
            String dateEnd = refreshItem.optString("EndTime", "19700101000000").trim();
            return CtripSplashStatus.isEffectiveTime(dateStart, dateEnd, "yyyyMMddHHmmss");
        }
        return false;
    }

    /**
     * 返回一个生效的item
     */
    private JSONObject findEffectiveItem(JSONArray splashArray) {

        JSONObject effectItem = null;
        if (splashArray == null || splashArray.length() == 0)
            return null;
        try {
            List<JSONObject> array = new ArrayList<JSONObject>();
            for (int i = 0; i < splashArray.length(); i++) {
                // An element that is not a JSON object throws a ClassCastException, caught below,
                // which makes the whole search return null even if a later entry is valid.
                JSONObject cache = (JSONObject) splashArray.get(i);
                // Array order decides priority: the first current entry wins.
                if (isEffective(cache)) {
                    effectItem = cache;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            effectItem = null;
        }
        return effectItem;
    }
}
