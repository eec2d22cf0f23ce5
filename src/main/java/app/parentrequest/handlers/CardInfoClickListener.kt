/*
 * Handles a click on the parent request card-info screen: with a known parent it opens the top-up
 * amount screen for that parent, otherwise it refreshes the user's data and closes the screen.
 */
package app.parentrequest.handlers

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import eu.ralnovik.android.R
import eu.ralnovik.android.parentrequest.ParentRequestCardInfoFragment
import eu.ralnovik.android.parentrequest.ParentRequestViewModel
import kotlinx.coroutines.launch
import timber.log.Timber

class CardInfoClickListener(private val step: ParentRequestViewModel.Step, private val fragment: ParentRequestCardInfoFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // The cast throws ClassCastException if the step is not a Form.
        val stepValue = (step as ParentRequestViewModel.Step.Form)
        if (stepValue.parentId.isNotEmpty()) {
            try {
                fragment.findNavController().navigate(
                    R.id.topupRequestAmountFragment,
                    bundleOf(
                        "EXTRA_PARENT_ID" to stepValue.parentId,
                        "EXTRA_CARD_ORDER" to false
                    )
                )
            } catch (e: Exception) {
                // Navigation errors are logged and swallowed, so the click leaves the screen as it
                // was.
                Timber.e(e)
            }
        } else {
            fragment.viewModel.viewModelScope.launch {
                fragment.viewModel.meRepository.refreshMe(true)
            }
            fragment.closeSelf()
        }
    }
}
