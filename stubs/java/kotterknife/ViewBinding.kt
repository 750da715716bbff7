// Stand-in for Kotterknife's view binding: `val v: T by bindView(R.id.x)` in a View finds the child view with that id on
// first read and keeps it.
package kotterknife

import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <V : View> View.bindView(id: Int): ReadOnlyProperty<View, V> = ViewBinding(id)

private class ViewBinding<V : View>(private val id: Int) : ReadOnlyProperty<View, V> {
    private var view: V? = null

    override fun getValue(thisRef: View, property: KProperty<*>): V {
        view?.let { return it }
        val found: V = thisRef.findViewById(id)
            ?: throw IllegalStateException("View ID $id for '${property.name}' not found.")
        view = found
        return found
    }
}
