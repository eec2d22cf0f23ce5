package app.home

import app.googlepay.GooglePayActivationFragment
import eu.ralnovik.android.home.MainActivity

/**
 * Despite the field name, the fragment is shown with the activity's support fragment manager.
 */
class ShowGooglePayLambda(private val mHomeFragment: MainActivity) : Function0<Unit> {
    override fun invoke() {
        GooglePayActivationFragment()
                .show(mHomeFragment.supportFragmentManager, "GooglePayActivationFragment")
    }
}
