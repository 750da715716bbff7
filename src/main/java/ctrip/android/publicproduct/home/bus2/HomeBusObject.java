/*
 * Singleton that relays travel record tab status updates to one registered listener on the UI
 * thread. Dispatch accepts only the types RedDot, Message and Default, builds that set lazily on
 * first use, and drops any other type or an empty one. With no listener set, or after
 * resetListener, updates go to the no-op listener.
 */
package ctrip.android.publicproduct.home.bus2;

import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashSet;
import java.util.Set;

public class HomeBusObject implements HomeBusContract.Api {
    private static final HomeBusObject INSTANCE = new HomeBusObject();

    /**
     * resetListener puts the no-op listener back, but setListener stores whatever it is given.
     */
    private HomeBusContract.TravelRecordListener listener = HomeBusContract.NO_OP;
    private Set<String> validTypes = null;
    private boolean firstRun = true;

    public void dispatchTravelRecordTabStatus(String type, final String messageText) {
        // The lock covers only creating the set; the contains check below runs outside it.
        synchronized (HomeBusObject.class) {
            if (null == validTypes) {
                validTypes = new HashSet<>();
                validTypes.add("RedDot");
                validTypes.add("Message");
                validTypes.add("Default");
            }
        }
        if (StringUtil.isNotEmpty(type) && validTypes.contains(type)) {
            LogUtil.d("HomeBusObject",
                    "setTravelRecordTabStatus type: " + type + " messageText: " + messageText);

            // The listener field is read when the runnable runs, not when dispatch is called, so a
            // listener swapped in between receives the update.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.setTravelRecordTabStatus(type, messageText);
                }
            });
        }
    }

    @Override
    public void markFirstRunDone() {
        if (firstRun) {
            firstRun = false;
        }
    }

    @Override
    public void release() {
    }

    @Override
    public void setListener(HomeBusContract.TravelRecordListener listener) {
        this.listener = listener;
    }

    @Override
    public void resetListener() {
        listener = HomeBusContract.NO_OP;
    }

    public static HomeBusObject getInstance() {
        return INSTANCE;
    }
}
