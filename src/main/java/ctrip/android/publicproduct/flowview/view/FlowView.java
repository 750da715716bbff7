/*
 * Hosts the flow page for one top tab as a child fragment, either native, React Native (CRN) or H5
 * hybrid. setData must run first: it stores the activity's support FragmentManager, removes any
 * fragment under the three known tags, and picks a renderer from the tab's url type and url. Each
 * renderer detaches an older fragment under its own tag and then adds a new one into the content
 * frame with commitAllowingStateLoss. Exceptions are caught and printed instead of being thrown.
 */
package ctrip.android.publicproduct.flowview.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.flowview.fragment.HomeFlowNativeFragment;
import ctrip.android.publicproduct.home.view.model.HomeTopTabModel;
import ctrip.android.publicproduct.home.view.model.HomeTopTabUrlType;
import ctrip.android.reactnative.CRNBaseFragment;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.view.h5.url.H5URL;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FlowView extends FrameLayout {
    private Context context;
    private FragmentActivity activity;
    private FragmentManager fragmentManager;
    private FrameLayout contentFrame;
    /**
     * Must match the tags the render methods add their fragments under, since removeAllFragments
     * finds fragments only by these names.
     */
    private List<String> fragmentTags;

    public FlowView(Context context) {
        this(context, null);
    }

    public FlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initFragmentTags();
        setUpChildView(context);
    }

    private void initFragmentTags() {
        fragmentTags = new ArrayList<>();
        fragmentTags.add(HomeFlowNativeFragment.class.getSimpleName());
        fragmentTags.add("HomeFlowCRNFragment");
        fragmentTags.add("HomeFlowHybridFragment");
    }

    private void setUpChildView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_flow_view_layout, this);
        contentFrame = view.findViewById(R.id.home_flow_view_content_frame);
    }

    /**
     * A null activity returns without changing anything. A null model, or a url type other than
     * TAB or EMBEDDED, leaves the frame empty after the removal.
     */
    public void setData(FragmentActivity activity, HomeTopTabModel model) {
        if (activity == null) {
            return;
        }
        this.activity = activity;
        fragmentManager = activity.getSupportFragmentManager();
        removeAllFragments();
        if (model != null) {
            HomeTopTabUrlType homeTopTabUrlType = model.getUrlType();
            String url = model.getUrl();
            if (HomeTopTabUrlType.TAB == homeTopTabUrlType) {
                renderNativeFlow(model);
            } else if (HomeTopTabUrlType.EMBEDDED == homeTopTabUrlType) {
                // An EMBEDDED url that CRNURL recognizes goes to CRN; any other goes to the hybrid
                // path, which does nothing when the url is empty.
                if (CRNURL.isCRNURL(url)) {
                    renderCrn(url);
                } else {
                    renderHybrid(url);
                }
            }
        }
    }

    /**
     * fragmentManager is only set in setData, so calling this before setData does nothing.
     */
    public void renderNativeFlow(HomeTopTabModel model) {
        try {
            if (fragmentManager != null) {
                String tag = HomeFlowNativeFragment.class.getSimpleName();
                HomeFlowNativeFragment nativeFragment = (HomeFlowNativeFragment) fragmentManager.findFragmentByTag(tag);
                // Detaches any fragment still found under this tag before a new one is added with
                // the same tag.
                detachFragment(nativeFragment);

                Bundle bundle = new Bundle();
                bundle.putParcelable("tab_model", model);
                HomeFlowNativeFragment fragment = new HomeFlowNativeFragment(bundle);
                fragmentManager.beginTransaction().add(R.id.home_flow_view_content_frame, fragment,
                        tag).commitAllowingStateLoss();
                LogUtil.d("FlowView", "renderNativeFlow tabid:" + model.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void renderHybrid(String url) {
        try {
            if (fragmentManager != null && !TextUtils.isEmpty(url)) {
                String realUrl = url;
                // A relative path gets the hybrid module base from H5URL.getHybridModuleURL(null);
                // for example "/page/index.html" becomes that base followed by "/page/index.html".
                // A full url is used unchanged.
                if (url.startsWith("/")) {
                    realUrl = H5URL.getHybridModuleURL(null) + url;
                }
                String tag = "HomeFlowHybridFragment";
                H5Fragment hybridFragment = (H5Fragment) fragmentManager.findFragmentByTag(tag);
                detachFragment(hybridFragment);

                H5Fragment fragment = new H5Fragment();
                Bundle bundle = new Bundle();
                bundle.putString("load url", realUrl);
                bundle.putBoolean("hide nav bar flag", true);
                bundle.putBoolean("show_loading", true);
                bundle.putBoolean("navbar_style", false);
                fragment.setArguments(bundle);
                fragmentManager.beginTransaction().add(R.id.home_flow_view_content_frame, fragment,
                        tag).commitAllowingStateLoss();
                LogUtil.d("FlowView", "renderHybrid url is:" + url + ";real url is:" + realUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void renderCrn(String url) {
        try {
            if (fragmentManager != null && !TextUtils.isEmpty(url)) {
                String tag = "HomeFlowCRNFragment";
                CRNBaseFragment oldFragment = (CRNBaseFragment) fragmentManager.findFragmentByTag(tag);
                detachFragment(oldFragment);

                CRNBaseFragment fragment = new CRNBaseFragment();
                Bundle bundle = new Bundle();
                // The current time is appended as an extra "&t=" parameter, so each render gets a
                // different URL string.
                bundle.putString("CRNURLKey", url + "&t=" + System.currentTimeMillis());
                fragment.setArguments(bundle);
                fragmentManager.beginTransaction().add(R.id.home_flow_view_content_frame, fragment,
                        tag).commitAllowingStateLoss();
                LogUtil.d("FlowView", "renderCrn url is:" + url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each fragment found is removed in its own transaction; tags with no fragment are skipped.
     */
    private void removeAllFragments() {
        try {
            if (fragmentTags != null && !fragmentTags.isEmpty() && fragmentManager != null) {
                for (int i = 0; i < fragmentTags.size(); i++) {
                    String tag = fragmentTags.get(i);
                    Fragment fragment = fragmentManager.findFragmentByTag(tag);
                    if (fragment != null) {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.remove(fragment);
                        transaction.commitAllowingStateLoss();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips null or already-detached fragments. Detach tears down the fragment's view but keeps it
     * in the FragmentManager, unlike remove.
     */
    private void detachFragment(Fragment fragment) {
        try {
            if (fragmentManager != null && fragment != null && !fragment.isDetached()) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.detach(fragment);
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
