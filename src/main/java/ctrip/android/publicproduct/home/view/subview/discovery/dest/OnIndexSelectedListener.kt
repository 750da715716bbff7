/*
 * Callback for a selected recommendation index; DestPresenter extends it.
 */
package ctrip.android.publicproduct.home.view.subview.discovery.dest

interface OnIndexSelectedListener {
    fun onRecommendIndexSelected(index: Int)
}
