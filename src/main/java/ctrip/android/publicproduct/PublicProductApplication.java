package ctrip.android.publicproduct;

import ctrip.android.bus.Bus;
import ctrip.android.publicproduct.feedback.bus.FeedbackBusObject;
import ctrip.android.publicproduct.home.bus.HomeBusObject;
import ctrip.android.publicproduct.zeroflow.ZeroFlowDownloader;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.component.ForegroundCallbacks;

/**
 * The module's start: registers its bus objects, as the app's bundle loader does when this bundle is on, and lets the
 * zero-flow download follow the app to the background and back.
 */
public class PublicProductApplication extends CtripBaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        Bus.register(new HomeBusObject("home"));
        Bus.register(new FeedbackBusObject("feedback"));
        ForegroundCallbacks.get().addListener(ZeroFlowDownloader::onAppForeground, ZeroFlowDownloader::onAppBackground);
    }
}
