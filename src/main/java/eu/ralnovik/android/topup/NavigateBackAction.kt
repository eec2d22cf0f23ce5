/*
 * Back callback for the reason screen that calls navigateUp on the fragment's NavController.
 */
package eu.ralnovik.android.topup

import androidx.navigation.fragment.findNavController

class NavigateBackAction(
    private val fragment: TopupReasonFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().navigateUp()
    }
}
