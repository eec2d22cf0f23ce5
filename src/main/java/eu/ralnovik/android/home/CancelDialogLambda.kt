package eu.ralnovik.android.home

import android.content.DialogInterface

internal class CancelDialogLambda(
    private val fragment: HomeFragment
) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        // The dialog's contact button opens customer service.
        fragment.customerServiceFacade.value
            .contactUs()
    }
}
