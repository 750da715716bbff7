/*
 * Lets a Kotlin lambda serve as a NestedScrollView scroll listener.
 */
package ctrip.android.publicproduct.home.view.subview.discovery.home

import androidx.core.widget.NestedScrollView

internal class ScrollChangeAdapter(private val callback: (v: NestedScrollView,
                                                         scrollX: Int,
                                                         scrollY: Int,
                                                         oldScrollX: Int,
                                                         oldScrollY: Int) -> Unit) :
        NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Passes all five arguments to the lambda unchanged and in the same order.
        callback(v, scrollX, scrollY, oldScrollX, oldScrollY)
    }
}
