/*
 * Registers feedback handling on the bus. The only request it answers is a data job on one exact
 * path, which builds a screenshot observer for the given Activity. Every other path or URL returns
 * null, and asynchronous requests do nothing.
 */
package ctrip.android.publicproduct.feedback.bus;

import android.app.Activity;
import android.content.Context;

import ctrip.android.bus.BusObject;
import ctrip.android.publicproduct.feedback.CtripScreenShotObserver;

public class FeedbackBusObject extends BusObject {
    public FeedbackBusObject(String host) {
        super(host);
    }

    @Override
    public void onBundleCreate() {

    }

    @Override
    public Object doDataJob(Context context, String path, Object... args) {
        // The path must match exactly, case included. Each matching call creates a new observer
        // rather than reusing an earlier one.
        if ("feedback/GET_SCREENSHOTOBSERVER_INSTANCE".equals(path)) {
            // args[0] must be an Activity: an empty argument list or another type throws here.
            return new CtripScreenShotObserver((Activity) args[0]);
        }
        return null;
    }

    @Override
    public void doAsyncDataJob(Context context, String path, BusObject.AsyncCallResultListener asyncCallResultListener, Object... args) {

    }

    @Override
    public Object doURLJob(Context context, String url) {
        return null;
    }

    @Override
    public void doAsyncURLJob(Context context, String url, BusObject.AsyncCallResultListener asyncCallResultListener) {

    }
}
