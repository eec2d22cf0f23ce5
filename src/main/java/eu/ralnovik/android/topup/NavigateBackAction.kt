package eu.ralnovik.android.topup

import v7.navHelper

class NavigateBackAction(
    private val fragment: TopupReasonFragment,
) : () -> Unit {
    override fun invoke() {
        // Navigates up, with no confirmation and with no save.
        fragment.navHelper().navigateUp()
    }
}
