/*
 * Supplies an AvatarSourceController through FragmentViewProperty, overriding createValue to build
 * a controller bound to the given fragment.
 */
package app.avatar

import androidx.fragment.app.Fragment
import app.di2.FragmentViewProperty

class SnapPickerFactory(fragment: Fragment) : FragmentViewProperty<AvatarSourceController>(fragment) {
    override fun createValue(fragment: Fragment): AvatarSourceController {
        return AvatarSourceController(fragment)
    }
}
