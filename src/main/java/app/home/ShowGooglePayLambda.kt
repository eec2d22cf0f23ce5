package app.home

import app.googlepay.GooglePayActivationFragment
import eu.ralnovik.android.home.MainActivity

/**
 * The fragment is shown with the activity's support fragment manager.
 */
class ShowGooglePayLambda(private val activity: MainActivity) : Function0<Unit> {
    override fun invoke() {
        GooglePayActivationFragment()
                .show(activity.supportFragmentManager, "GooglePayActivationFragment")
    }
}
