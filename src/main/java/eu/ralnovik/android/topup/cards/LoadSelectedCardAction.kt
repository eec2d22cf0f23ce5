/*
 * Builds the detail entity for the view model's card id and stores it as the DisplayDetailStep.
 * The id "google_pay" gets a fixed entry that cannot be deleted, and its explanation text depends
 * on whether the current user can manage the family. Any other id is looked up among the user's
 * top-up cards and shown with its last four digits, name, scheme icon and expiry date. If the
 * user, the card list or a matching card is missing, the state is left unchanged.
 */
package eu.ralnovik.android.topup.cards

import cards.CardDetailEntity
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Card
import app.ui.text3.TextFactory
import app.extensions2.canManageFamily

class LoadSelectedCardAction(private val viewModel: DeleteCardViewModel) {
    fun execute() {
            if (viewModel.cardId != "google_pay") {
                // Each ?.let stops silently on null. If several cards share the id, firstOrNull
                // picks the first.
                viewModel.meRepository.getMe()?.let { me ->
                    me.topupCards?.let { cards ->
                        cards.firstOrNull { it.id == viewModel.cardId }?.let { card ->
                            viewModel.updateState {
                                // copy keeps the rest of the state and replaces only the step.
                                it.copy(
                                    step = DeleteCardViewModel.DeleteCardStep.DisplayDetailStep(
                                        CardDetailEntity(
                                            id = card.id.orEmpty(),
                                            label = TextFactory.plainText("**** " + card.last4),
                                            bankName = TextFactory.plainText(card.name.orEmpty()),
                                            icon = when (card.scheme) {
                                                // Any scheme not listed below falls back to
                                                // ic_default_scheme.
                                                Card.Scheme.VISA -> R.drawable.ic_visa_stroke
                                                Card.Scheme.MASTERCARD -> R.drawable.ic_mastercard_stroke
                                                Card.Scheme.CB -> R.drawable.ic_cb_stroke
                                                else -> R.drawable.ic_default_scheme
                                            },
                                            explanationIcon = R.drawable.ic_calendar_v2,
                                            explanationText = card.expirationDate?.let {
                                                // Only built when expirationDate is non-null. The
                                                // date is passed as the string argument.
                                                TextFactory.resourceTextWithArgs(
                                                    R.string.card_detail_expiration_date,
                                                    it
                                                )
                                            },
                                            canDelete = true
                                        )
                                    )
                                )
                            }
                        }
                    }
                }
            } else {
                // This entry does not need a stored card, only the user for the explanation text.
                this@LoadSelectedCardAction.viewModel.updateState {
                    it.copy(
                        step = DeleteCardViewModel.DeleteCardStep.DisplayDetailStep(
                            CardDetailEntity(
                                id = this@LoadSelectedCardAction.viewModel.cardId,
                                label = TextFactory.resourceTextNoArgs(R.string.topup_gpay_payment_method),
                                bankName = null,
                                // Drawable resource id of the Google Pay icon
                                icon = R.drawable.logo_google_pay,
                                explanationIcon = R.drawable.ic_default_card,
                                explanationText = if (this@LoadSelectedCardAction.viewModel.meRepository.getMe()?.canManageFamily() == true) {
                                    // A null user counts as not managing the family, so it gets
                                    // the teen text.
                                    TextFactory.resourceTextNoArgs(R.string.topup_gpay_card_detail_parent)
                                } else {
                                    TextFactory.resourceTextNoArgs(R.string.topup_gpay_card_detail_teen)
                                },
                                canDelete = false
                            )
                        )
                    )
                }
            }
    }
}
