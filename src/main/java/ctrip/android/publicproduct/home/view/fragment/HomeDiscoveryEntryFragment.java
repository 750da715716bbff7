/*
 * Hosts two pages, a discovery page and a travel explore page, in one container and flips between
 * them with a two-part 3D rotation. On creation and on each refresh, a route loader decides which
 * page to build first. A separate request fetches BI data, which is stored and also handed to the
 * discovery page if one exists. A switch starts a 100 ms rotation; when it ends, a posted runnable
 * hides one page, shows the other and rotates back to flat, while the target page's data is
 * requested only if the page is missing or not loaded (for the explore page, also when its type
 * differs). The child pages report load results through listeners that set the loaded flags and
 * drive the shared loading layout, whose retry button repeats the step that built the page.
 */
package ctrip.android.publicproduct.home.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.home.sender.DiscoveryHomeSender;
import ctrip.android.publicproduct.home.sender.DiscoveryHomeSender2;
import ctrip.android.publicproduct.home.sender.DiscoveryRouteLoader;
import ctrip.android.publicproduct.home.sender.HomeSaleProduct;
import ctrip.android.publicproduct.home.sender.TravelExploreSender;
import ctrip.android.publicproduct.home.view.discoveryguide.DiscoveryGuideManager;
import ctrip.android.publicproduct.home.view.subview.subfragment.DiscoveryFilterFragment;
import ctrip.android.publicproduct.home.view.utils.HomeABTestConfig;
import ctrip.android.publicproduct.home.view.utils.transformer.Util_Rotate3DAnimation;
import ctrip.base.component.CtripServiceFragment;
import ctrip.base.ui.loadinglayout.CtripLoadingLayout;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.UiHandler;

@Deprecated
public class HomeDiscoveryEntryFragment extends CtripServiceFragment {
    /**
     * Tag under which the discovery page is added to the activity's fragment manager; as a
     * non-final static it is shared by every instance.
     */
    public static String TAG_DISCOVERY = "TAG_DISCOVERY";
    private HomeDiscoveryFragment discoveryFragment;
    /**
     * Tag for the explore page, which lives in the same container as the discovery page.
     */
    private String expTravelTag = "TAG_EXPTRAVEL";
    private HomeTravelExpFragment expTravelFragment;
    private ResponseModel errorResponse;
    private CtripLoadingLayout loadingLayout;
    private View rootView;
    private FrameLayout fragmentContainer;
    /**
     * Type of the explore page currently held; it stays 0 while only the discovery page has been
     * routed to. switchExpTravel reuses the existing explore page only when a request carries this
     * same type.
     */
    private int responseType = 0;
    /**
     * Time of the last load in milliseconds; 0 means no load has begun, which keeps
     * onHiddenChanged from refreshing before the first load.
     */
    private long lastRefreshTime = 0;
    /**
     * 300 * 1000 = 300000 ms, so a page shown again more than five minutes after the last load is
     * reloaded.
     */
    private long refreshIntervalMs = 300 * 1000L;
    /**
     * Set by clearMCanRefresh to force a reload the next time this fragment is shown, whatever the
     * elapsed time; cleared whenever a load begins.
     */
    private boolean canRefresh = false;
    /**
     * Reset to empty at each refresh and filled later on the UI thread when the BI request
     * returns.
     */
    private String biData = "";//专门给home discovery bi发的数据

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent; the fragment framework attaches the returned view itself.
        rootView = inflater.inflate(R.layout.home_discovery_entry, null);
        loadingLayout = (CtripLoadingLayout) rootView.findViewById(R.id.loadinglayout_discovery_entry);
        fragmentContainer = (FrameLayout) rootView.findViewById(R.id.discoverentry_fragment_container);
        // mutate() gives this view its own drawable state, so setting alpha to 0 does not change
        // other views that share the same background resource.
        fragmentContainer.getBackground().mutate().setAlpha(0); // 设置发现背景透明
        // One fixed error model is built here and passed to every showErrorInfo call in this
        // class.
        errorResponse = new ResponseModel();
        errorResponse.setErrorCode(10001);
        // The guide is shown while this fragment is visible; onHiddenChanged keeps it in step
        // afterwards.
        DiscoveryGuideManager.getInstance(getActivity()).setGuideVisible(true);
        // The first load starts here, so loadingLayout must already be found, and lastRefreshTime
        // is nonzero from now on.
        discoverRefresh();
        HomeABTestConfig.loadExp160816();
        return rootView;

    }

    /**
     * 下拉刷新发现页
     */
    public void reFresh() {
        // Removes both pages and the filter fragment, clears the loaded flags and the stored type,
        // then reloads through the route loader; because both fields are null afterwards, the next
        // page built takes the add path rather than replace.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        if (null != discoveryFragment) {
            // The filter fragment is looked up by its tag and removed together with the discovery
            // page.
            CtripFragmentExchangeController.removeFragment(getActivity().getSupportFragmentManager(), DiscoveryFilterFragment.TAG);
            FragmentTransaction tranx = fragmentManager.beginTransaction();
            tranx.remove(discoveryFragment).commitAllowingStateLoss();
        }
        if (null != expTravelFragment) {
            FragmentTransaction tranx = fragmentManager.beginTransaction();
            tranx.remove(expTravelFragment).commitAllowingStateLoss();
        }
        // The fields are cleared without waiting for the queued removals, so later callbacks build
        // new pages instead of touching the removed ones.
        discoveryFragment = null;
        expTravelFragment = null;
        discoverLoaded = false;
        expLoaded = false;
        responseType = 0;
        discoverRefresh();
    }

    /**
     * Records the refresh time, shows progress, then starts two independent requests: the route
     * loader, whose result chooses the first page, and the BI request. Either may finish first, so
     * BI data is stored for a page not yet built and also pushed to a page that already exists.
     */
    public void discoverRefresh() {
        lastRefreshTime = System.currentTimeMillis();
        canRefresh = false;
        loadingLayout.showProcess();
        // 加载发现页数据
        DiscoveryRouteLoader discoveryRouteLoader = new DiscoveryRouteLoader();
        discoveryRouteLoader.setCallback(new DiscoveryRouteLoader.DiscoveryRouteCallback() {

            @Override
            public void onSuccess(int type, boolean isDefaultTraffic, HomeSaleProduct product,
                                  String json, long startTime, int districtId) {
                // Type 0 builds the discovery page; any other type is recorded and builds the
                // explore page from fields of the returned product. Source 1 makes the built
                // page's retry button call discoverRefresh again.
                if (type == 0) {
                    createDisFragment(json, 1);
                } else {
                    responseType = type;
                    createExpFragment(startTime, districtId, product.cityId, product.cityName,
                            product.countryId, product.countryName, type, isDefaultTraffic,
                            json, 1);
                }
            }

            @Override
            public void onFailure() {
                // On failure the retry button restarts the whole load.
                loadingLayout.showError();
                loadingLayout.setRefreashClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        discoverRefresh();
                    }
                });
                loadingLayout.showErrorInfo(errorResponse);
            }
        });
        discoveryRouteLoader.execute(new String[0]);
        // Cleared so that data from an earlier refresh is not put into pages built by this one.
        biData = "";
        //发请求拿bi数据
        new DiscoveryHomeSender().requestFirstOpen(new DiscoveryHomeSender.Callback2() {

            @Override
            public void onSuccess(final String response_bi_data) {
                // The result is applied on the UI thread, where the discovery page's views can be
                // touched.
                UiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        biData = response_bi_data;
                        // If no page exists yet, createDisFragment puts the stored value into the
                        // new page's arguments instead; empty data is never forwarded.
                        if (discoveryFragment != null && !StringUtil.emptyOrNull(biData))
                            discoveryFragment.parseHomeBIData(biData);
                    }
                });
            }

            @Override
            public void onFailure() {

            }
        });
    }

    // 切换到探索
    public void switchExpTravel(boolean isFromReflresh, final long startTime, final int districtId, final long productId,
                                final String productType, final int price, final String productName, final int responseType,
                                final boolean isDefaultTraffic) {
        // Reuses the existing explore page when its type matches the request: the container
        // rotates, and data is requested only if the page has not reported a successful load.
        // Otherwise the data is always requested, and on success the type is recorded and the page
        // is rebuilt with source 2.
        if (null != expTravelFragment && responseType == this.responseType) {
            // With isFromReflresh true, as from the retry buttons set below, no rotation runs and
            // progress is shown directly.
            if (!isFromReflresh) {
                applyRotation(true, 0, 0, 80);
            }
            if (!expLoaded) {
                if (isFromReflresh) {
                    loadingLayout.showProcess();
                }
                // On failure the retry button calls this method again as a refresh with the same
                // arguments.
                new TravelExploreSender().requestExplore(productId, productType, price, productName, responseType, new TravelExploreSender.ExploreResultCallback() {

                    @Override
                    public void onResult(boolean success, String json) {
                        if (success) {
                            createExpFragment(startTime, districtId, productId, productType, price, productName, responseType,
                                    isDefaultTraffic, json, 2);
                        } else {
                            loadingLayout.showError();
                            loadingLayout.setRefreashClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    switchExpTravel(true, startTime, districtId, productId, productType, price, productName,
                                            responseType, isDefaultTraffic);
                                }
                            });
                            loadingLayout.showErrorInfo(errorResponse);
                        }
                    }
                });
            }
        } else {
            if (discoveryFragment != null && !discoveryFragment.isHidden()) {
            }
            if (!isFromReflresh) {
                applyRotation(true, 0, 0, 80);
            }
            if (isFromReflresh) {
                loadingLayout.showProcess();
            }
            new TravelExploreSender().requestExplore(productId, productType, price, productName, responseType, new TravelExploreSender.ExploreResultCallback() {

                @Override
                public void onResult(boolean success, String json) {
                    if (success) {
                        // The type is stored only after a successful response, so a failed request
                        // leaves the earlier explore page eligible for reuse.
                        HomeDiscoveryEntryFragment.this.responseType = responseType;
                        createExpFragment(startTime, districtId, productId, productType, price, productName, responseType,
                                isDefaultTraffic, json, 2);
                    } else {
                        loadingLayout.showError();
                        loadingLayout.setRefreashClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                switchExpTravel(true, startTime, districtId, productId, productType, price, productName,
                                        responseType, isDefaultTraffic);
                            }
                        });
                        loadingLayout.showErrorInfo(errorResponse);
                    }
                }
            });
        }
    }

    /**
     * Set when a child page reports a successful load and cleared on load failure or reFresh. A
     * loaded page is not requested again when switched back to, and only loaded pages play their
     * switch animation in onHiddenChanged.
     */
    private boolean discoverLoaded;
    private boolean expLoaded;

    /**
     * Same flow as switchExpTravel for the discovery page, without a type check: an existing
     * loaded page is only rotated into view. Otherwise the home data is requested with fixed
     * arguments and the page is built with source 2, whose retry calls switchDiscover again.
     */
    public void switchDiscover(boolean isFromRefresh) {
        if (null != discoveryFragment) {
            if (!isFromRefresh) {
                // (false, 1, 0, -80) turns the container the opposite way from the switch to
                // explore, and target 1 makes the runnable show the discovery page.
                applyRotation(false, 1, 0, -80);
            }
            if (!discoverLoaded) {
                if (isFromRefresh) {
                    loadingLayout.showProcess();
                }
                new DiscoveryHomeSender2().requestHome(0, 1, null, new DiscoveryHomeSender2.ResultCallback() {

                    @Override
                    public void onResult(boolean success, boolean isDefaultTraffic, String json) {
                        if (success) {
                            createDisFragment(json, 2);
                        } else {
                            loadingLayout.showError();
                            loadingLayout.setRefreashClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    switchDiscover(true);
                                }
                            });
                            loadingLayout.showErrorInfo(errorResponse);
                        }
                    }
                });
            }
        } else {
            if (expTravelFragment != null && !expTravelFragment.isHidden()) {
            }
            if (!isFromRefresh) {
                applyRotation(false, 1, 0, -80);
            }
            if (isFromRefresh) {
                loadingLayout.showProcess();
            }
            new DiscoveryHomeSender2().requestHome(0, 1, null, new DiscoveryHomeSender2.ResultCallback() {

                @Override
                public void onResult(boolean success, boolean isDefaultTraffic, String json) {
                    if (success) {
                        createDisFragment(json, 2);
                    } else {
                        loadingLayout.showError();
                        loadingLayout.setRefreashClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                switchDiscover(true);
                            }
                        });
                        loadingLayout.showErrorInfo(errorResponse);
                    }
                }
            });
        }
    }

    /**
     * Always builds a new discovery page from the JSON; it is added when none is held and replaces
     * the container's content otherwise. The pages go into the activity's fragment manager, and
     * the source given here is kept by the page's listener to choose what its retry button does.
     */
    public void createDisFragment(String json, int source) {
        if (null == discoveryFragment) {
            discoveryFragment = new HomeDiscoveryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("reponseObj", json);
            // BI data that arrived before this page is passed in its arguments; data arriving
            // later reaches it through parseHomeBIData.
            if (!StringUtil.emptyOrNull(biData))
                bundle.putString("response_bi_data", biData);
            discoveryFragment.setArguments(bundle);
            discoveryFragment.setSwitchToExpListener(createSwitchToExpListener(source));
            FragmentManager fm = getActivity().getSupportFragmentManager();
            try {
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.add(R.id.discoverentry_fragment_container, discoveryFragment, TAG_DISCOVERY);
                // Responses can arrive after the activity has saved its state. Plain commit()
                // would throw there, so the transaction may be lost instead. It runs at once, so
                // BI data handed over later finds the page's views.
                transaction.commitNowAllowingStateLoss();
            } catch (IllegalStateException e) {
                // A failed commit is only printed; no retry follows.
                e.printStackTrace();
            }
        } else {
            // replace removes every fragment currently added to this container, then adds the new
            // page under the same tag.
            discoveryFragment = new HomeDiscoveryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("reponseObj", json);
            if (!StringUtil.emptyOrNull(biData))
                bundle.putString("response_bi_data", biData);
            discoveryFragment.setArguments(bundle);
            discoveryFragment.setSwitchToExpListener(createSwitchToExpListener(source));
            FragmentManager fm = getActivity().getSupportFragmentManager();
            try {
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.discoverentry_fragment_container, discoveryFragment, TAG_DISCOVERY);
                transaction.commitNowAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same pattern as createDisFragment for the explore page. All switch parameters go
     * both into newInstance and into the switch listener, so the listener's retry can repeat this
     * exact switch.
     */
    public void createExpFragment(long startTime, int districtId, long productId, String productType, int price,
                                  String productName, int responseType, boolean isDefaultTraffic, String json, int source) {
        if (null == expTravelFragment) {
            expTravelFragment = HomeTravelExpFragment.newInstance(startTime, districtId, productId, productType, price,
                    productName, responseType, isDefaultTraffic);
            Bundle bundle = new Bundle();
            bundle.putString("reponseObj", json);
            expTravelFragment.setArguments(bundle);
            expTravelFragment.setSwitchListener(createSwitchToDisListener(startTime, districtId, productId, productType, price,
                    productName, responseType, isDefaultTraffic, source));
            FragmentManager fm = getActivity().getSupportFragmentManager();
            try {
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.add(R.id.discoverentry_fragment_container, expTravelFragment, expTravelTag);
                // Unlike the discovery page, this commit is queued rather than run at once, so the
                // page attaches after this method returns.
                transaction.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else {
            expTravelFragment = HomeTravelExpFragment.newInstance(startTime, districtId, productId, productType, price, productName,
                    responseType, isDefaultTraffic);
            Bundle bundle = new Bundle();
            bundle.putString("reponseObj", json);
            expTravelFragment.setArguments(bundle);
            expTravelFragment.setSwitchListener(createSwitchToDisListener(startTime, districtId, productId, productType, price,
                    productName, responseType, isDefaultTraffic, source));
            FragmentManager fm = getActivity().getSupportFragmentManager();
            try {
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.discoverentry_fragment_container, expTravelFragment, expTravelTag);
                transaction.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Listener handed to each discovery page. A switch click starts the rotated switch to explore,
     * and load results set discoverLoaded and drive the loading layout. The retry on failure
     * depends on source: 1 (built by discoverRefresh) reloads everything, 2 (built by a switch)
     * repeats switchDiscover as a refresh, and any other value does nothing.
     */
    public HomeDiscoveryFragment.SwitchListener createSwitchToExpListener(final int source) {
        return (new HomeDiscoveryFragment.SwitchListener() {

            @Override
            public void onSwitchClicked(long startTime, int districtId, long productId, String productType, int price,
                                        String productName, int responseType, boolean isDefaultTraffic) {
                switchExpTravel(false, startTime, districtId, productId, productType, price, productName, responseType,
                        isDefaultTraffic);
            }

            @Override
            public void onLoadSucceeded() {
                discoverLoaded = true;
                loadingLayout.removeProcess();
            }

            @Override
            public void onLoadFailed() {
                loadingLayout.showError();
                loadingLayout.setRefreashClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (source == 1) {
                            discoverRefresh();
                        } else if (source == 2) {
                            switchDiscover(true);
                        }
                    }
                });
                loadingLayout.showErrorInfo(errorResponse);
                discoverLoaded = false;
            }
        });
    }

    /**
     * Listener for each explore page, capturing every switch argument. A request to go back calls
     * switchDiscover with rotation. On error, the retry reloads everything for source 1; for
     * source 2 it repeats the rotated switch to explore, which reuses the page while its type
     * still matches.
     */
    public HomeTravelExpFragment.SwitchListener createSwitchToDisListener(final long startTime, final int districtId, final long productId, final String productType,
                                                    final int price, final String productName, final int responseType, final boolean isDefaultTraffic, final int source) {
        return (new HomeTravelExpFragment.SwitchListener() {

            @Override
            public void onSwitchSuccess() {
                expLoaded = true;
                loadingLayout.removeProcess();
            }

            @Override
            public void onSwitchRequested() {
                switchDiscover(false);
            }

            @Override
            public void onSwitchError() {
                loadingLayout.showError();
                loadingLayout.setRefreashClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (source == 1) {
                            discoverRefresh();
                        } else if (source == 2) {
                            switchExpTravel(false, startTime, districtId, productId, productType, price, productName,
                                    responseType, isDefaultTraffic);
                        }
                    }
                });
                loadingLayout.showErrorInfo(errorResponse);
                expLoaded = false;
            }
        });
    }

    /**
     * Forces the next showing of this fragment to reload, even within the refresh interval.
     */
    public void clearMCanRefresh() {
        canRefresh = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The guide follows this fragment's visibility.
        DiscoveryGuideManager.getInstance(getActivity()).setGuideVisible(!hidden);
        // Example: shown again 6 minutes after the last load, 360000 > 300000 ms, so everything
        // reloads; after 2 minutes it reloads only if canRefresh was set. Hiding never reloads.
        if (lastRefreshTime != 0 && !hidden && (canRefresh || (System.currentTimeMillis() - lastRefreshTime) > refreshIntervalMs)) {
            reFresh();
            canRefresh = false;
            lastRefreshTime = System.currentTimeMillis();
        }
        // 已加载且可见的页面播放切换动画
        if (discoverLoaded && discoveryFragment != null && !discoveryFragment.isHidden()) {
            discoveryFragment.startSwitchAnim();
        }
        if (expLoaded && expTravelFragment != null && !expTravelFragment.isHidden()) {
            expTravelFragment.startSwitchAnim();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * targetTab 0: discover to expcurise; 1: expcurise to discover
     */
    public void applyRotation(boolean isFromDis, int targetTab, float start, float end) {
        // 计算中心点
        final float centerX = fragmentContainer.getWidth() / 2.0f;
        // The pivot is the container's middle; for example, 1080 x 1920 px gives (540, 960).
        final float centerY = fragmentContainer.getHeight() / 2.0f;
        // 创建3D旋转
        Util_Rotate3DAnimation rotation = new Util_Rotate3DAnimation(start, end, centerX, centerY, 300.0f, true);
        // The first half lasts 100 ms and accelerates; fillAfter holds the container at its end
        // angle until the runnable starts the second half.
        rotation.setDuration(100);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        // When this half ends, the listener swaps the pages and starts the return rotation.
        rotation.setAnimationListener(new RotationAnimationListener(isFromDis, targetTab));
        fragmentContainer.startAnimation(rotation);
    }

    /**
     * Carries the direction and target page from applyRotation to the runnable that runs after the
     * first half.
     */
    private final class RotationAnimationListener implements Animation.AnimationListener {
        private final boolean rotateForward;
        private final int targetTab;

        private RotationAnimationListener(boolean isRotateFwd, int targetTabId) {
            this.rotateForward = isRotateFwd;
            this.targetTab = targetTabId;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Posting defers the page swap and the next animation to a later message on the UI
            // thread, after this animation's end callback has returned.
            fragmentContainer.post(new SwitchAnimRunnable(rotateForward, targetTab));
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Second half of a switch: swaps which page is visible and rotates the container back to flat
     * from the opposite side.
     */
    private final class SwitchAnimRunnable implements Runnable {
        private final boolean rotateForward;
        private final int targetTab;

        public SwitchAnimRunnable(boolean rotateForward, int targetTab) {
            this.rotateForward = rotateForward;
            this.targetTab = targetTab;
        }

        @Override
        public void run() {
            final float centerX = fragmentContainer.getWidth() / 2.0f;
            final float centerY = fragmentContainer.getHeight() / 2.0f;
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            // Target 0 hides discovery and shows explore; any other value does the reverse.
            // Progress is shown when the target page is not yet loaded, or when it does not exist
            // yet because its request is still running.
            if (targetTab == 0) {
                fragmentManager.beginTransaction().hide(discoveryFragment).commitAllowingStateLoss();
                if (expTravelFragment != null) {
                    if (!expLoaded)
                        loadingLayout.showProcess();
                    fragmentManager.beginTransaction().show(expTravelFragment).commitAllowingStateLoss();
                } else {
                    loadingLayout.showProcess();
                }
                // start discovery_to expcurise rotation
            } else {
                fragmentManager.beginTransaction().hide(expTravelFragment).commitAllowingStateLoss();
                if (discoveryFragment != null) {
                    if (!discoverLoaded)
                        loadingLayout.showProcess();
                    fragmentManager.beginTransaction().show(discoveryFragment).commitAllowingStateLoss();
                } else {
                    loadingLayout.showProcess();
                }
            }
            Util_Rotate3DAnimation rotation;
            if (rotateForward) {
                // After a first half that ended at 80, starting at -80 continues the turn in the
                // same direction, so the other page seems to come round; after -80, starting at 80
                // does the same the other way.
                rotation = new Util_Rotate3DAnimation(-80, 0, centerX, centerY, 300.0f, false);
            } else {
                rotation = new Util_Rotate3DAnimation(80, 0, centerX, centerY, 300.0f, false);
            }
            // The return half runs 200 ms, twice as long as the first, and decelerates to rest.
            rotation.setDuration(200);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new DecelerateInterpolator());
            fragmentContainer.startAnimation(rotation);
        }
    }
}
