/*
 * Wraps a Screen step's contact callback as a no-argument function; a Loading step makes the cast
 * throw when called.
 */
package eu.ralnovik.android.offboarding.contactyet

class ContactButtonClickAction(
    private val state: ContactYetViewModel.State.Step,
) : () -> Unit by {
    (state as ContactYetViewModel.State.Step.Screen).onContactButtonClick()
}
