/*
 * Handles leaving the add-card intro. It sets the activity result, then either closes at once for
 * the parent-settings first-card flow or asks for confirmation in a dialog. Confirming closes
 * through DialogPositiveClickListener, while cancel or back only dismisses the dialog.
 */
package app.onboarding2

import app.di2.Flow
import app.di2.FlowType
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.ralnovik.android.R

class ShowAddCardDialogAction(private val fragment: AddCardIntroFragment, private val params: app.di2.Flow) : Function0<Unit> {
    override fun invoke() {
        // 0 is RESULT_CANCELED. It is set before either branch, so it holds whether the fragment
        // closes now or later.
        this.fragment.requireActivity().setResult(0)
        if (this.params.id == FlowType.PARENT_SETTINGS_ADD_FIRST_CARD) {
            this.fragment.closeSelf()
        } else {
            // params.value fills the placeholder in the dialog message.
            val str_message = this.fragment.getString(eu.ralnovik.android.R.string.money_request_add_card_intro_dialog_later, this.params.value)
            val positiveButton = MaterialAlertDialogBuilder(this.fragment.requireContext(), 0).setTitle(this.fragment.getString(eu.ralnovik.android.R.string.intro_detail_title)).setMessage(str_message).setCancelable(true).setPositiveButton(eu.ralnovik.android.R.string.intro_detail_cta, DialogPositiveClickListener(this.fragment))
            positiveButton.setNegativeButton(eu.ralnovik.android.R.string.cancel_cta, { dialog, _ -> dialog.dismiss() }).create().show()
        }
    }
}
