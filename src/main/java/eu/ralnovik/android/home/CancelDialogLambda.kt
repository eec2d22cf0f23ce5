package eu.ralnovik.android.home

import android.content.DialogInterface

internal class CancelDialogLambda(
    private val fragment: HomeFragment
) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        // Any cancel of the dialog cancels through the auth view model.
        fragment.authViewModel.value
            .cancel()
    }
}
