/*
 * Reads a JSON array of holiday pull-to-refresh resources and picks the first entry whose time
 * window HomeIndexUtil reports as in effect. Its Android image, video, link and pull-down jump
 * values go to the home fragment's scroll view on the UI thread. Empty input or a JSON parse error
 * leaves the view unchanged.
 */
package ctrip.android.publicproduct.home.sender;

import ctrip.android.publicproduct.home.view.CtripHomeReBounceLayout;
import ctrip.android.publicproduct.home.view.fragment.CtripHomeIndexFragment;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HolidayRefreshParser {

    private CtripHomeIndexFragment fragment;

    public HolidayRefreshParser(CtripHomeIndexFragment fragment) {
        this.fragment = fragment;
    }

    public void parseServiceData(String response) {
        if (StringUtil.emptyOrNull(response)) {
            return;
        }
        try {

            JSONArray array = new JSONArray(response);
            JSONObject jsonObject = findHomepageResObject(array);

            // findHomepageResObject returns only an entry that already passed this test, or null.
            // The entry is checked again here before its fields are read.
            boolean isEffection = HomeIndexUtil.checkObjectTimeEffect(jsonObject);

            if (isEffection) {
                String androidUrl = jsonObject.optString("Android");
                String linkedUrl = jsonObject.optString("LinkedUrl");
                String videoUrl = jsonObject.optString("VideoUrl");
                String pulldownJump = jsonObject.optString("PulldownJump");

                // The values are read on the calling thread, and the view is updated on the UI
                // thread. The fragment and mScrollView are read when the task runs, so a view that
                // is gone by then is skipped.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fragment != null) {
                            CtripHomeReBounceLayout scrollView = fragment.mScrollView;
                            if (scrollView != null) {
                                scrollView.setHolidayRefreshBg(androidUrl, videoUrl, linkedUrl, pulldownJump);
                            }
                        }
                    }
                });
            }

        } catch (JSONException e) {
            LogUtil.e("CtripHomeRefreshABManager parseServiceData ", e);
        }
    }

    /**
     * Scans in order and returns the first element that is in effect, so for [expired, active,
     * active] it returns the second. It returns null when nothing matches, when the array is
     * empty, or when an element is not a JSONObject and the cast fails.
     */
    private JSONObject findHomepageResObject(JSONArray data) {

        JSONObject returnData = null;

        if (data == null || data.length() == 0) {
            return returnData;
        }

        try {
            for (int i = 0; i < data.length(); i++) {
                returnData = (JSONObject) data.get(i);
                boolean isEffection = HomeIndexUtil.checkObjectTimeEffect(returnData);
                if (isEffection) {
                    return returnData;
                }
            }
            returnData = null;
        } catch (Exception e) {
            LogUtil.e("CtripHomeRefreshABManager getHomepageResObject ", e);
            returnData = null;
        }

        return returnData;

    }
}
