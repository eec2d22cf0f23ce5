package app.di2

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment property whose value is built once per fragment view: a new view lifecycle builds a
 * new value, and while the fragment has no view nothing is kept.
 */
abstract class FragmentViewProperty<T>(fragment: Fragment) : ReadOnlyProperty<Fragment, T?> {
    private var value: T? = null
    private var viewOwner: LifecycleOwner? = null

    abstract fun createValue(fragment: Fragment): T?

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T? {
        val owner = thisRef.viewLifecycleOwnerLiveData.value
        if (owner == null) {
            value = null
            viewOwner = null
            return createValue(thisRef)
        }
        if (owner !== viewOwner || value == null) {
            viewOwner = owner
            value = createValue(thisRef)
        }
        return value
    }
}
