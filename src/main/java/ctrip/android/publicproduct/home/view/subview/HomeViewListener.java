package ctrip.android.publicproduct.home.view.subview;

public interface HomeViewListener {
    void onStart2();

    void onStop();
}
