package app.ui4

import android.content.DialogInterface

class ResetDialogAction(
    private val reset: Boolean,
    private val fragment: OnboardingRecapFragment,
    private val useSecondaryAction: Boolean
    ) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        if (reset)
            // The fraud-suspicion dialog's second choice contacts customer service; the
            // add-virtual-card choice has no screen in this build yet and only dismisses.
            fragment.sessionLazy.value.openChat()

        dialog.dismiss()
    }

}
