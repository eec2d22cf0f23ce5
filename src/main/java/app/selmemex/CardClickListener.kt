/*
 * Activates a card when the user taps the form's button and routes the user to the confirmation
 * that matches their role. The click runs in the fragment's lifecycle scope: it shows loading,
 * dismisses the keyboard and then waits for the request coroutine. That request coroutine runs in
 * the view model's scope. After activation it refreshes the profile and emits a confirmation
 * effect whose callback later emits the card-number effect.
 */
package app.selmemex

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.binding.PinEntryBinding2
import app.extensions2.canManageFamily
import app.extensions2.extractErrorMessage
import app.feedback.DialogContent
import app.ui.text3.hideKeyboard
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CardClickListener(
    private val fragment: ActivateCardFragment,
    private val cardForm: PinEntryBinding2,
    private val cardNumber: String
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        fragment.lifecycleScope.launch {
            cardForm.closeButton.setLoading(true)
            // The keyboard is hidden and focus is cleared before the request, so the soft keyboard
            // does not stay over the result dialogs.
            fragment.requireActivity().hideKeyboard(fragment.requireView(), 0)
            cardForm.input1.clearFocus()
            with(fragment.activateViewModel) {
                // The request is launched in viewModelScope and this waits for it to finish
                withContext(viewModelScope.coroutineContext) {
                    viewModelScope.launch {
                        // The code is read from the fragment at tap time, so it is whatever the
                        // user has entered when they press the button.
                        val result = cardsRepository.activateCard(cardNumber, fragment.code)
                        // Only a non-null data payload counts as success, and every other outcome
                        // goes to the error dialog below.
                        if (result.data != null) {
                            // The refresh is forced so that the role check uses a fresh profile,
                            // and a null profile falls through to the teen branch.
                            val me = meRepository.refreshMe(forceUpdate = true)
                            if (me?.canManageFamily() == true) {
                                // The parent confirmation's callback emits DisplayCardNumber with
                                // the same number, so the card is shown only after the user
                                // confirms.
                                navigate(
                                    SelmeMexViewModel.SelmeMexEffect.DisplayConfirmationParent(
                                        childName = childName ?: ""
                                    ) {
                                        navigate(
                                            SelmeMexViewModel.SelmeMexEffect.DisplayCardNumber(
                                                cardNumber
                                            )
                                        )
                                    }
                                )
                            } else {
                                navigate(
                                    SelmeMexViewModel.SelmeMexEffect.DisplayConfirmationTeen {
                                        navigate(
                                            SelmeMexViewModel.SelmeMexEffect.DisplayCardNumber(
                                                cardNumber
                                            )
                                        )
                                    }
                                )
                            }
                        } else {
                            // The error text comes from the failed result and is shown as a red
                            // message dialog.
                            feedbackManager.offer(
                                DialogContent.Message.ErrorRed(result.extractErrorMessage())
                            )
                        }
                    }.join()
                }
            }
            // Loading is cleared when the request finishes, because the inner launch is awaited.
            cardForm.closeButton.setLoading(false)
        }
    }
}
