/*
 * Builds a CardDeliveryIssueViewModel from two strings supplied by the caller plus two
 * repositories resolved from the Koin scope.
 */
package app.di2

import app.vellevan.CardDeliveryIssueViewModel
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CardsNamedViewModelDefinition : Function2<Scope, ParametersHolder, CardDeliveryIssueViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): CardDeliveryIssueViewModel {
        // Child id comes from index 0 and card id from index 1; both are Strings, so a call that
        // swaps them still type-checks.
        return CardDeliveryIssueViewModel(
            childId = params.elementAt<String>(0, String::class),
            cardId = params.elementAt<String>(1, String::class),
            meRepository = scope.get<MeRepository2>(),
            cardsRepository = scope.get<CardRepository2>(),
        )
    }
}
