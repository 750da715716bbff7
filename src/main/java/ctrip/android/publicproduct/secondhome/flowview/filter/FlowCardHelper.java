/*
 * Static helpers shared by flow cards. They build resized or cropped image URLs by passing size
 * suffixes to ImageOptionsUtil, send ad monitor pings for exposure and click, and assemble the
 * tracking maps used by click and show events. They also render a rounded price into a TextView.
 * No state is kept; each method works on its arguments plus a few static values read at call time.
 */
package ctrip.android.publicproduct.secondhome.flowview.filter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import ctrip.android.publicproduct.common.helper.ImageOptionsUtil;
import ctrip.android.publicproduct.home.view.fragment.CtripHomeIndexFragment;
import ctrip.android.publicproduct.home.view.model.FlowItemModel;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil;
import ctrip.android.publicproduct.secondhome.flowview.model.HomeFlowProductModel;
import ctrip.base.ui.flowview.data.CTFlowViewTopicTab;
import ctrip.foundation.util.StringUtil;

import java.util.Map;

public class FlowCardHelper {
    /**
     * Prefers the product's original image URL, with the plain image URL as fallback, both resized
     * to w by h.
     */
    public static String productImageUrl(HomeFlowProductModel product, int w, int h) {
        return resizeImageUrlWithBackup(product.getOriginImageUrl(), product.getImageUrl(), w, h);
    }

    public static String resizeImageUrl(String url, int w, int h) {
        // Suffix form: w=300 and h=200 give "_R_300_200".
        return ImageOptionsUtil.resolveSuffixPath(url, "_R_" + w + "_" + h);
    }

    public static String resizeImageUrlWithBackup(String primaryUrl, String fallbackUrl, int w, int h) {
        return ImageOptionsUtil.resolveSizedPathOrDefault(primaryUrl, fallbackUrl, "_R_" + w + "_" + h);
    }

    public static String cropImageUrl(String url) {
        // Fixed crop suffix, independent of any view size.
        return ImageOptionsUtil.resolveSuffixPath(url, "_W_500_0_R5_Q80");
    }

    public static void markMonitorExposure(FlowItemModel.Ext ext) {
        // Nothing is sent when ext is null or carries no monitor links.
        if (ext != null && !TextUtils.isEmpty(ext.mktmoniterlinks)) {
            HomeTrackUtil.sendAdMonitorShow(ext.mktmoniterlinks);
        }
    }

    public static void markMonitorClick(FlowItemModel.Ext ext) {
        // Click counterpart of markMonitorExposure, with the same null and empty checks.
        if (ext != null && !TextUtils.isEmpty(ext.mktmoniterlinks)) {
            HomeTrackUtil.sendAdMonitorClick(ext.mktmoniterlinks);
        }
    }

    public static Map<String, Object> buildLogMap(CTFlowViewTopicTab topicTab, FlowItemModel flowItem, FlowItemModel.Ext ext, int position) {
        // Starts from the shared flow log map and adds card keys. Keys for a null tab, flow item
        // or ext are simply absent.
        Map<String, Object> map = HomeIndexUtil.generateFlowLogMap("");
        // Read from a static field at call time, so it reflects the flow title current when the
        // event fires.
        map.put("blocktitle", CtripHomeIndexFragment.current_flow_title);
        if (topicTab != null) map.put("theme", topicTab.getId());
        map.put("layout", "2");
        if (flowItem != null) {
            map.put("styletype", flowItem.getType());
            map.put("page", flowItem.getItemPageNum());
            // The index is one-based text: position 0 becomes "1", and a -1 position becomes "0".
            map.put("index", "" + (position + 1));
            map.put("productid", flowItem.getId());
            map.put("detailstatus", flowItem.getLocalDetailstatus());
        }
        if (ext != null) {
            map.put("modification", ext.modification);
            map.put("redirection", ext.redirection);
            map.put("productcityid", ext.cityid);
            map.put("biztype", ext.biztype);
            map.put("mktbury", ext.mktbury);
            map.put("extension", ext.extension);
        }
        int cityId = HomeIndexUtil.sUserProfileCityId;
        // The resident city is added only for a positive id; zero or negative leaves the key out.
        if (cityId > 0) map.put("residentID", cityId);
        return map;
    }

    public static Map<String, Object> buildLogMapWithExt(CTFlowViewTopicTab topicTab, FlowItemModel flowItem, int position) {
        // Unlike buildLogMap, this needs a non-null flowItem, because its ext is fetched directly.
        return buildLogMap(topicTab, flowItem, flowItem.getExt(), position);
    }

    public static float measureTextWidth(TextView textView, String text) {
        // Returns 0 for a null view or text. Otherwise it measures with the view's current paint,
        // so that view's text size and typeface apply.
        return (text == null || textView == null) ? 0f : textView.getPaint().measureText(text);
    }

    public static boolean bindPriceText(String priceRaw, TextView priceTextView) {
        SpannableString priceSpan = null;
        try {
            if (StringUtil.isNotEmpty(priceRaw)) {
                // Parses as a double and rounds to whole units. For example, "199.5" becomes 200
                // and shows "¥200起", while "0.4" rounds to 0 and hides the view.
                int price = (int) Math.round(Double.valueOf(priceRaw));
                if (price > 0) {
                    String priceStr = "¥" + price + "起";
                    SpannableString spannable = new SpannableString(priceStr);
                    priceSpan = HomeViewUtil.applyThreeSegmentStyle(
                            priceTextView.getContext(), spannable,
                            554434583, 554434586, 554434583
                    );
                }
            }
        } catch (Exception e) {
            // A non-numeric string throws during parsing and lands here, leaving priceSpan null,
            // so the view is hidden rather than showing raw text.
            e.printStackTrace();
        }
        // GONE frees the row's space. The returned flag tells callers whether a price is on
        // screen.
        boolean visible = priceSpan != null;
        if (visible) {
            priceTextView.setText(priceSpan);
            priceTextView.setVisibility(View.VISIBLE);
        } else {
            priceTextView.setVisibility(View.GONE);
        }
        return visible;
    }
}
