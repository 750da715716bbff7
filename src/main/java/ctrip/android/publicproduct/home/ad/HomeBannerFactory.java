/*
 * Builds the home page banner controller for a fragment; every call returns a new native ad banner
 * that wraps that fragment.
 */
package ctrip.android.publicproduct.home.ad;

import ctrip.android.publicproduct.home.view.fragment.CtripHomeIndexFragment;

public final class HomeBannerFactory {
    public static HomeBannerManager create(CtripHomeIndexFragment fragment) {
        return new HomeNativeAdBanner(fragment);
    }
}
