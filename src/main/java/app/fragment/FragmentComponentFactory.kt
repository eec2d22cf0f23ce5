/*
 * Provides the DeepLinkNavigator value for a FragmentViewProperty by constructing it from the
 * given fragment.
 */
package app.fragment

import androidx.fragment.app.Fragment
import app.di2.FragmentViewProperty

class FragmentComponentFactory(fragment: Fragment) : FragmentViewProperty<DeepLinkNavigator>(fragment) {
    override fun createValue(fragment: Fragment): DeepLinkNavigator = DeepLinkNavigator(fragment)
}
