package ctrip.android.publicproduct.home.mvp;

import ctrip.android.publicproduct.home.bus2.HomeBusContract;
import ctrip.android.publicproduct.home.bus2.HomeBusObject;
import ctrip.android.publicproduct.home.mvp.contract.IHomePresenter;
import ctrip.android.publicproduct.home.mvp.contract.IHomeView;

/**
 * Creates the home shell's presenter, which hands the travel-record tab updates of the home bus
 * object to the attached view.
 */
public class HomePresenterFactory {

    public static IHomePresenter createPresenter() {
        return new HomePresenter(HomeBusObject.getInstance());
    }

    static class HomePresenter implements IHomePresenter {

        private final HomeBusContract.Api api;

        HomePresenter(HomeBusContract.Api api) {
            this.api = api;
        }

        @Override
        public void attachView(IHomeView view) {
            api.setListener(view);
        }

        @Override
        public void onResume() {
            api.markFirstRunDone();
        }

        @Override
        public void onPause() {
        }

        /**
         * The view is dropped when the app quits, so later updates go nowhere.
         */
        @Override
        public void onQuit() {
            api.resetListener();
            api.release();
        }
    }
}
