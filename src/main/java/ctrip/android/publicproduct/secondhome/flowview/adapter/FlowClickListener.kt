/*
 * Wraps a (View) -> Unit lambda in a View.OnClickListener and passes each clicked view to it.
 */
package ctrip.android.publicproduct.secondhome.flowview.adapter

import android.view.View

internal class FlowClickListener(
    private val callback: (View) -> Unit
) : View.OnClickListener {

    override fun onClick(view: View) {
        callback(view)
    }
}
