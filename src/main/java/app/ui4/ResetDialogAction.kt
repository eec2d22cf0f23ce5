package app.ui4

import android.content.DialogInterface
import customerservice.CustomerServiceFacade

class ResetDialogAction(
    private val reset: Boolean,
    private val fragment: OnboardingRecapFragment,
    private val useSecondaryAction: Boolean
    ) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        if (reset)
            // Exactly one of reset or perform runs, and the dialog is always dismissed afterwards.
            fragment.sessionLazy.value.reset()
        else
            fragment.sessionLazy.value.perform(

        if(useSecondaryAction)
            CustomerServiceFacade.Action.Secondary
        else CustomerServiceFacade.Action.Primary)

        dialog.dismiss()
    }

}
