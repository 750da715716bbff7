/*
 * Shows the order tips card inside a given container on the home page. load() decides which city
 * and coordinate to send. It hides everything for logged-out users and sends no location when the
 * selected city is missing or differs from the cached located city. When they match it reuses the
 * cached coordinate, or locates afresh if that coordinate or city is missing. loadTips sends the
 * request through one reused sender, then on the UI thread hides the container for an empty answer
 * or shows the card through showTips.
 */
package ctrip.android.publicproduct.ordertips;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTGeoAddress;
import ctrip.android.location.CTLocation;
import ctrip.android.location.CTLocationListener;
import ctrip.android.location.CTLocationManager;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.publicproduct.common.helper.CollectionUtil;
import ctrip.android.publicproduct.home.sender.BaseHomeSender;
import ctrip.android.publicproduct.home.sender.OrderTipsSender;
import ctrip.android.publicproduct.home.view.model.HomeOrderTipsResponseModel;
import ctrip.android.publicproduct.home.view.subview.HomeSceneryOrderTipsView;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.ViewUtils;
import ctrip.business.login.CtripLoginManager;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

public class OrderTipsController {
    private ViewGroup container;
    /**
     * Set true whenever a new card view is created, and false 100 ms after each show.
     */
    private boolean firstShow = true;
    /**
     * The card on screen, either taken from the container's first child or created in showTips; it
     * is null until the first show.
     */
    public HomeSceneryOrderTipsView sceneryTipsView;
    /**
     * Created on first use and reused afterwards; each new request cancels the previous one on it
     * first.
     */
    private OrderTipsSender tipsSender;

    public OrderTipsController(ViewGroup container) {
        this.container = container;
    }

    public void load() {
        // Nothing happens without a current activity, because locating is started against it.
        if (FoundationContextHolder.getCurrentActivity() != null) {
            if (CtripLoginManager.isLoginOut()) {
                this.container.setVisibility(View.GONE);
                hideTips();
                return;
            }
            String currentSelectedCityId = HomeIndexUtil.getCurrentSelectedCityId();
            String cachedCityId = HomeIndexUtil.getCtripCityIdFormCTCtripCity(CTLocationUtil.getCachedCtripCity());
            // An empty selected id, or a cached located id that differs from it (for example
            // selected 2, cached 1), means another city is being browsed, so tips are requested
            // without a city or coordinate.
            if (StringUtil.isEmpty(currentSelectedCityId) || (StringUtil.isNotEmpty(cachedCityId) && !cachedCityId.equals(currentSelectedCityId))) {
                loadTips(null, null, this.container);
                return;
            }
            CTCoordinate2D cachedCoordinate = CTLocationUtil.getCachedCoordinate();
            // Reached when the ids match or the cached id is empty. A fresh locate runs only when
            // the cached coordinate or the cached city id is missing; otherwise the cached pair is
            // sent at once.
            if (cachedCoordinate == null || !StringUtil.isNotEmpty(cachedCityId)) {
                CTLocationManager.getInstance(FoundationContextHolder.getCurrentActivity()).startLocating(3000, new CTLocationListener() {

                    @Override
                    public void onLocationGeoAddressAndCtripCity(CTGeoAddress geoAddress, CTCtripCity ctripCity) {
                        super.onLocationGeoAddressAndCtripCity(geoAddress, ctripCity);
                        String currentSelectedCityId = HomeIndexUtil.getCurrentSelectedCityId();
                        String locatedCityId = HomeIndexUtil.getCtripCityIdFormCTCtripCity(ctripCity);
                        // The location is sent only when the new fix has a coordinate and its city
                        // equals the selection read again at callback time; in every other case,
                        // no location is sent.
                        if (geoAddress.coordinate == null || !StringUtil.isNotEmpty(locatedCityId) || !locatedCityId.equals(currentSelectedCityId)) {
                            OrderTipsController.this.loadTips(null, null, OrderTipsController.this.container);
                        } else {
                            OrderTipsController.this.loadTips(locatedCityId, geoAddress.coordinate, OrderTipsController.this.container);
                        }
                    }

                    @Override
                    public void onLocationFail(CTLocation.CTLocationFailType failType) {
                        super.onLocationFail(failType);
                        // A failed locate still requests tips, just without a location.
                        OrderTipsController.this.loadTips(null, null, OrderTipsController.this.container);
                    }
                });
            } else {
                loadTips(cachedCityId, cachedCoordinate, this.container);
            }
        }
    }

    public void loadTips(String cityId, CTCoordinate2D coordinate, final ViewGroup viewGroup) {
        requestTips(cityId, coordinate, new BaseHomeSender.HomeRequestCallback<HomeOrderTipsResponseModel>() {

            @Override
            public void onSuccess(final HomeOrderTipsResponseModel homeOrderTipsResponseModel) {
                // View changes are posted to the UI thread, whichever thread the sender calls back
                // on.
                ThreadUtils.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // A null answer, or one without legal cards, hides both the container and
                        // the card.
                        if (homeOrderTipsResponseModel == null || !CollectionUtil.isNotEmpty(homeOrderTipsResponseModel.getLegalCards())) {
                            viewGroup.setVisibility(View.GONE);
                            OrderTipsController.this.hideTips();
                            return;
                        }
                        OrderTipsController.this.showTips(homeOrderTipsResponseModel, viewGroup);
                    }
                });
            }

            @Override
            public void onFailure() {
            }
        });
    }

    public void requestTips(String cityId, CTCoordinate2D coordinate, final BaseHomeSender.HomeRequestCallback<HomeOrderTipsResponseModel> homeRequestCallback) {
        if (this.tipsSender == null) {
            this.tipsSender = new OrderTipsSender();
        } else {
            // The earlier request is cancelled before the channel, location and timeout are set
            // for the new one.
            this.tipsSender.cancel();
        }
        this.tipsSender.setChannel("MyCtripTipApp");
        this.tipsSender.setCityAndCoordinate(cityId, coordinate);
        // The test environment gets a longer timeout than production.
        if (Env.isTestEnv()) {
            this.tipsSender.setTimeout(60000);
        } else {
            this.tipsSender.setTimeout(5000);
        }
        this.tipsSender.load(new BaseHomeSender.HomeRequestCallback<HomeOrderTipsResponseModel>() {

            @Override
            public void onSuccess(HomeOrderTipsResponseModel homeOrderTipsResponseModel) {
                homeRequestCallback.onSuccess(homeOrderTipsResponseModel);
            }

            @Override
            public void onFailure() {
                homeRequestCallback.onFailure();
            }
        });
    }

    public void showTips(HomeOrderTipsResponseModel homeOrderTipsResponseModel, ViewGroup viewGroup) {
        if (viewGroup != null) {
            // An existing first child is cast to the card type, so the container must hold only
            // that card at index 0.
            if (viewGroup.getChildCount() > 0) {
                this.sceneryTipsView = (HomeSceneryOrderTipsView) viewGroup.getChildAt(0);
            } else {
                this.firstShow = true;
                this.sceneryTipsView = new HomeSceneryOrderTipsView(FoundationContextHolder.getContext());
                viewGroup.addView(this.sceneryTipsView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            if (this.sceneryTipsView != null) {
                // Login is checked again because the user may have logged out while the request
                // was running.
                if (CtripLoginManager.isLoginOut()) {
                    viewGroup.setVisibility(View.GONE);
                    hideTips();
                    return;
                }
                viewGroup.setVisibility(View.VISIBLE);
                ViewUtils.setVisibilityIfChanged(this.sceneryTipsView, View.VISIBLE);
                this.sceneryTipsView.setData(homeOrderTipsResponseModel);
                // After 100 ms, firstShow is cleared and setShowLog is called with the myctrip
                // tag.
                this.sceneryTipsView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        OrderTipsController.this.firstShow = false;
                        OrderTipsController.this.sceneryTipsView.setShowLog("myctrip");
                    }
                }, 100);
            }
        }
    }

    public void hideTips() {
        // Hides only the card; load and loadTips also set the container to GONE themselves when
        // they hide tips.
        ViewUtils.setVisibilityIfChanged(this.sceneryTipsView, View.GONE);
    }
}
