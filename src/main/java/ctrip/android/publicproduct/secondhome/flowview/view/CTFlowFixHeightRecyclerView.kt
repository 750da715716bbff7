/*
 * A RecyclerView whose height, once maxHeight is set, is capped at that many pixels when measured.
 */
package ctrip.android.publicproduct.secondhome.flowview.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/*
* 支持设置最大高度的RecyclerView
* */
class CTFlowFixHeightRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : RecyclerView(context, attrs) {

    /**
     * Null keeps the parent's height spec unchanged.
     */
    var maxHeight: Int? = null

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        var limitedHeightSpec = heightSpec
        maxHeight?.let {
            // Replaces the parent's spec, whatever its mode, with AT_MOST; for example, a
            // maxHeight of 600 caps the measured height at 600.
            limitedHeightSpec = MeasureSpec.makeMeasureSpec(it, MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthSpec, limitedHeightSpec)
    }
}
