/*
 * Home screen presenter contract: attach a view, plus hooks for resume, pause and quit.
 */
package ctrip.android.publicproduct.home.mvp.contract;

/**
 * 首页壳的Presenter，跟随首页Activity的生命周期
 */
public interface IHomePresenter {

    void attachView(IHomeView view);

    void onResume();

    void onPause();

    void onQuit();
}
