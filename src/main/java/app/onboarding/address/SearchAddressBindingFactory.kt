/*
 * A function object that binds a view to FragmentSearchAddressBinding, for use with the
 * viewBinding delegate.
 */
package app.onboarding.address

import android.view.View
import app.binding.FragmentSearchAddressBinding

object SearchAddressBindingFactory : (View) -> FragmentSearchAddressBinding {
    override fun invoke(view: View) = FragmentSearchAddressBinding.bind(view)
}
