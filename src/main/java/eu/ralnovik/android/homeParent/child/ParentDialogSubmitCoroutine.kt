/*
 * Suspending submit action for the parent's adult-privacy dialog. It puts the button into its
 * loading state and asks the remote data source for adult-privacy deactivation of childId. If the
 * reply carries errors, it offers a red error message through the feedback manager. Otherwise it
 * dismisses the dialog and emits a success dialog naming the child. The button leaves its loading
 * state after either branch.
 */
package eu.ralnovik.android.homeParent.child

import android.content.DialogInterface

import app.feedback.DialogContent
import app.extensions2.extractErrorMessage
import app.ui.text.UiText

import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KButton

import kotlinx.coroutines.CoroutineScope
import eu.ralnovik.android.homeParent.child.ChildDetailViewModel.Effect

class ParentDialogSubmitCoroutine(
    private val button: KButton,
    private val viewModel: ChildDetailViewModel,
    private val childId: String,
    private val dialog: DialogInterface,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        button.setLoading(true)
        val user = viewModel.meRepository.remoteDataSource.askAdultPrivacyDeactivation(childId)
        // A null errors list counts as success, the same as an empty one.
        if (user.errors?.isNotEmpty() == true) {
            viewModel.feedbackManager.offer(DialogContent.Message.ErrorRed(user.extractErrorMessage()))
        } else {
            // The child's name comes from the family membership whose member id equals childId; a
            // missing family, membership, profile or name gives an empty string argument.
            val membership = viewModel.meRepository.getFamily()
                ?.memberships
                ?.find { membership -> membership.member?.id == childId }
            // The dialog is dismissed only on success, so it stays open after an error message.
            dialog.dismiss()
            viewModel.sendEvent(
                Effect.DisplaySuccessDialog(
                    UiText.ResourceText(
                        R.string.adult_privacy_parent_dialog_success_default,
                        listOf(UiText.ResourceText.TextArg.DynamicStringArg(membership?.member?.profile?.firstName ?: ""))
                    )
                )
            )
        }
        // Runs after both branches, so the loading state is cleared whether or not the reply had
        // errors.
        button.setLoading(false)
    }
}
