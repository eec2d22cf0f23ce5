/*
 * Supplies a SignInCoordinator as a FragmentViewProperty by constructing it from the given
 * fragment.
 */
package signin

import androidx.fragment.app.Fragment
import app.di2.FragmentViewProperty

class SignInPresenterFactory(
    fragment: Fragment
) : FragmentViewProperty<SignInCoordinator>(
    fragment = fragment
) {

    override fun createValue(fragment: Fragment): SignInCoordinator = SignInCoordinator(fragment)
}
