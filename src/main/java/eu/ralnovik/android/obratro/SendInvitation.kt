/*
 * Sends the invitation with the view model's current mail and phone number as query variables. It
 * then refreshes the family data and reports Success or Error back through the view model.
 */
package eu.ralnovik.android.obratro

import io.github.wax911.library.model.request.QueryContainerBuilder

class SendInvitation(private val viewModel: ObratroInvitationViewModel) {

    suspend operator fun invoke() {
        val queryContainer = QueryContainerBuilder()
        queryContainer.putVariable("email", viewModel.mail)
        queryContainer.putVariable("phoneNumber", viewModel.phoneNumber)
        val result = viewModel.meRepository
            .remoteDataSource.inviteOtherParent(queryContainer)
        // The refresh runs before the result is checked, so it happens on failure as well as
        // success.
        viewModel.meRepository.refreshFamily(true)
        val message = result.errors?.first()?.message
        if (message.isNullOrEmpty()) {
            viewModel.navigate(ObratroInvitationViewModel.Effect.Success)
        } else {
            viewModel.navigate(ObratroInvitationViewModel.Effect.Error(message))
        }
    }
}
