package domain.cards

import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.repositories.cards.CardsRepository

/**
 * Checks ([checkOnly]) or applies the text and colour printed on the card, with the chosen plan;
 * [oldText] is the text it replaces, if any.
 */
class CardCustomizationUseCase constructor(
    private val repository: CardsRepository
) {
    suspend operator fun invoke(
        checkOnly: Boolean,
        text: String?,
        color: String?,
        plan: String,
        oldText: String?
    ): ResponseWrapper<Boolean> = repository.api.customizeCard(checkOnly, text, color, plan, oldText)
}
