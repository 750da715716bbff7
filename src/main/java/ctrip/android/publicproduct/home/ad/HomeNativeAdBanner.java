/*
 * Shows the domestic home page banner by asking the ad SDK, through the Bus, for one banner view
 * at construction and then driving that same view. onResume refreshes it with the current location
 * ids, refresh also sends the current size and layout tuning, and onDestroy releases it. Width,
 * height and the dots margin are read from HomeSizeUtil's static fields, so
 * HomeSizeUtil.calculateSizes has to run before this banner is built or refreshed, or they are
 * zero. Location ids come from the home location manager and fall back to empty strings when no
 * location is known.
 */
package ctrip.android.publicproduct.home.ad;

import android.view.View;
import android.view.ViewGroup;

import ctrip.android.bus.Bus;
import ctrip.android.publicproduct.home.HomeLocationManager;
import ctrip.android.publicproduct.home.view.fragment.CtripHomeIndexFragment;
import ctrip.business.citymapping.CityMappingLocation;
import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * 国内首页原生广告Banner
 */
public class HomeNativeAdBanner extends HomeBannerManager {
    private String globalId;
    private String geocategoryId;

    private View adView;

    HomeNativeAdBanner(CtripHomeIndexFragment fragment) {
        super(fragment);

        Map<String, Object> map = buildExtraParams();
        final int width = getAdWidth(), height = getAdHeight();
        LogUtil.d("HomeAdNativeView", "width: " + width + " height: " + height);
        updateLocationIds();
        // updateLocationIds runs just above because globalId and geocategoryId go into this call;
        // the returned object is cast to View and kept for every later refresh and destroy call.
        adView = (View) Bus.callData(context,
                "adsdk/getBannerAd",
                new Object[]{"home", "01SYELZC014XCWJTWAPISYU", "", "", width, height,
                        globalId, geocategoryId, "", map});

    }

    @Override
    public void load() {
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Location ids are re-read on each resume, so the ad SDK gets the city the user is in now
        // rather than the one from construction.
        updateLocationIds();
        Bus.callData(context, "adsdk/refreshBannerAd", new Object[]{adView, globalId, geocategoryId});
    }

    @Override
    public void refresh(ViewGroup container) {
        // Unlike onResume, this does not re-read the location ids, so the ids from construction or
        // the last resume are sent along with the new size.
        int width = getAdWidth(), height = getAdHeight();
        Map<String, Object> map = buildExtraParams();

        Bus.callData(context, "adsdk/refreshBannerAd", new Object[]{adView, globalId, geocategoryId,
                width, height, map});
    }

    private int getAdWidth() {
        return HomeSizeUtil.getBannerWidth();
    }

    private int getAdHeight() {
        return HomeSizeUtil.getBannerHeight();
    }

    /**
     * Layout tuning handed to the ad SDK; the dot indicator's bottom margin comes from
     * HomeSizeUtil.dotsMargin, which stays zero until calculateSizes has run.
     */
    private Map<String, Object> buildExtraParams() {
        Map<String, Object> tuning = new HashMap<>();
        tuning.put("dotsBottomMargin", HomeSizeUtil.dotsMargin);
        tuning.put("labelSite", 1);
        tuning.put("labelBottomMargin", 0);
        return tuning;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Bus.callData(context, "adsdk/destroyBannerAd", new Object[]{adView});
    }

    /**
     * Both ids are turned into strings by concatenation with an empty string; when no location is
     * known both become empty strings, so the ad calls always get non-null ids.
     */
    private void updateLocationIds() {
        CityMappingLocation location = HomeLocationManager.getInstance().getCityMappingLocation();
        if (location != null) {
            globalId = "" + location.getGlobalid();
            geocategoryId = "" + location.getGeocategoryid();
        } else {
            globalId = "";
            geocategoryId = "";
        }
    }
}
