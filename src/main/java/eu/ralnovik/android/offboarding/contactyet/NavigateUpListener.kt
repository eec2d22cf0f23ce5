package eu.ralnovik.android.offboarding.contactyet

import android.view.View

class NavigateUpListener(
    private val fragment: OffboardingCloseContactFragment
) : (View) -> Unit {
    /**
     * Every click performs the same call on the fragment captured at construction, whichever view
     * was clicked.
     */
    override fun invoke(view: View) {
        v7.c_2.a(fragment).v()
    }
}
