/*
 * Fetches card verification and, only when its data is exactly true, applies MarkVerified to the
 * presenter's state.
 */
package app.onboarding2

class FetchAndConfirm(private val presenter: AddressIssueConfirmationViewModel) {

    suspend operator fun invoke() {
        val response = presenter.cardsRepository.fetchVerification()
        if (response.data == true) {
            presenter.updateState(MarkVerified)
        }
    }
}
