/*
 * Fragment-result handler for the profile screen that builds a congratulation dialog model and
 * publishes it through the view model's dialog state. The request key and result bundle are not
 * read; the name and subtitle come only from the user's memberships. Pressing OK sets the dialog
 * state back to null.
 */
package app.listeners2

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.kdialog.KDialogImageUiModel
import app.kdialog.KDialogUiModel
import app.ui.text3.TextFactory.resourceTextNoArgs
import app.ui.text3.TextFactory.resourceTextWithArgs
import eu.ralnovik.android.R
import eu.ralnovik.android.profile.main.ProfileFragment
import eu.ralnovik.android.profile.main.ProfileMainViewModel

class ProfileResultListener(private val fragment: ProfileFragment): FragmentResultListener{
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val viewModel: ProfileMainViewModel = fragment.viewModel
        val membership = viewModel.meRepository.getPrimaryMembership()
        // Takes the primary membership's nickname, else that membership's profile first name, else
        // an empty string.
        val name = membership?.nickname ?: viewModel.meRepository.getPrimaryMembership()?.member?.profile?.firstName.orEmpty()
        val uiModel = KDialogUiModel(
            title = resourceTextNoArgs(R.string.recurring_topup_ask_parent_success_title),
            description = if (viewModel.meRepository.getParentMemberships().size > 1) {
                resourceTextNoArgs(
                    R.string.recurring_topup_ask_parent_success_plural_subtitle
                )
            } else {
                resourceTextWithArgs(
                    R.string.recurring_topup_ask_parent_success_single_subtitle,
                    name
                )
            },
            img = KDialogImageUiModel(resId = R.drawable.illustration_congrats),
            positiveBtn = resourceTextNoArgs(R.string.common_ok),
            positiveBtnCallback = {
                viewModel.dialog.value = null
            }
        )
        viewModel.dialog.value = uiModel
    }
}
