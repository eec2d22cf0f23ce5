/*
 * Starts loading the view model's child card, sending the result to a CardListUpdater built with
 * card and member, and failures to NetworkErrorHandler.
 */
package app.cards

import eu.ralnovik.android.data.models.Me

class CardDetailsViewModel {

    class LoadCardCoroutine(
        val viewModel: CardDetailsViewModel,
        val card: Me?,
        val member: Me?
    ) {
        fun invoke() {
            viewModel.childCardInteractor.loadChildCard(
                viewModel.childId,
                CardListUpdater(viewModel, card, member),
                NetworkErrorHandler(viewModel)
            )
        }
    }
}
