/*
 * Declares two no-argument callbacks, onPrevious and onNext, for implementers to handle.
 */
package ctrip.android.publicproduct.home.view.subview;

public interface HomeViewListener {
    void onPrevious();

    void onNext();
}
