/*
 * Adapts a no-argument Kotlin lambda to Runnable; run invokes it and discards the result.
 */
package ctrip.android.publicproduct.home.view.subview.discovery.dest

internal class Function0Runnable(val action: () -> Any) : Runnable {
    override fun run() {
        action.invoke()
    }
}
