/*
 * Button action that picks the next event from the stored user's profile: Retry when place of
 * birth is missing or empty (a missing user or profile counts as missing), otherwise Confirm.
 */
package app.elledex

import app.elledex.ElleDexViewModel.Event

private class OpenKycFunction(
    private val viewModel: ElleDexViewModel,
) : () -> Unit {
    override fun invoke() {
        val placeOfBirth = viewModel.meRepository.getMe()?.profile?.placeOfBirth
        viewModel.navigate(
            if (placeOfBirth.isNullOrEmpty()) {
                Event.Retry
            } else {
                Event.Confirm
            }
        )
    }
}
