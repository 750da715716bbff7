/*
 * Base class for home page banner controllers: the constructor keeps the fragment and its context
 * for subclasses, which must supply load, getView and refresh, while the resume, pause and destroy
 * hooks do nothing unless overridden.
 */
package ctrip.android.publicproduct.home.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ctrip.android.publicproduct.home.view.fragment.CtripHomeIndexFragment;

public abstract class HomeBannerManager {
    CtripHomeIndexFragment fragment;
    Context context;

    /**
     * The fragment must be non-null because its context is read here, and that context is what
     * subclasses later pass to the Bus.
     */
    HomeBannerManager(CtripHomeIndexFragment fragment) {
        this.fragment = fragment;
        this.context = this.fragment.getContext();
    }

    public abstract void load();

    public abstract View getView();

    public void onResume() {
    }

    public void onPause() {
    }

    public abstract void refresh(ViewGroup container);

    public void onDestroy() {
    }
}
