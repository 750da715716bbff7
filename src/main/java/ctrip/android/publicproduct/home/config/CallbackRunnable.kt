/*
 * Adapts a Kotlin lambda to Runnable, invoking it once on each run call.
 */
package ctrip.android.publicproduct.home.config

internal class CallbackRunnable(private val callback: () -> Unit) : Runnable {
    override fun run() {
        callback.invoke()
    }
}
