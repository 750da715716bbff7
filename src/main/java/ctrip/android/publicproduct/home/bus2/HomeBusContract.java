/*
 * Declares the travel record tab status callback and the API that the home bus object exposes to
 * manage it. It also supplies a shared listener that ignores every call, used as the non-null
 * default.
 */
package ctrip.android.publicproduct.home.bus2;

public interface HomeBusContract {
    interface TravelRecordListener {
        void setTravelRecordTabStatus(String type, String messageText);
    }

    interface Api {
        void release();

        void markFirstRunDone();

        void setListener(TravelRecordListener listener);

        void resetListener();
    }

    TravelRecordListener NO_OP = new TravelRecordListener() {
        @Override
        public void setTravelRecordTabStatus(String type, String messageText) {
            // nothing to do
        }
    };
}
