/*
 * Builds a SelmeMexViewModel from three scoped dependencies and two String parameters, which the
 * caller passes at index 0 and 1.
 */
package app.di2

import app.selmemex.SelmeMexViewModel
import app.feedback.FeedbackEventBus
import org.koin.core.scope.Scope
import eu.ralnovik.android.data.repositories.cards.CardRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

object CardsViewModelDefinition4 : Function2<Scope, ParametersHolder, SelmeMexViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): SelmeMexViewModel {
        // The value bound as isEligible is the first String parameter and is handed over as
        // childName.
        val (isEligible: String) = parameters
        // The second parameter is read as a String and passed as cardId despite the local name;
        // both parameters must be supplied in this order.
        val currency = parameters.elementAt(1, String::class) as String
        return SelmeMexViewModel(
            cardsRepository = scope.get<CardRepository>(),
            feedbackManager = scope.get<FeedbackEventBus>(),
            meRepository = scope.get<MeRepository2>(),
            childName = isEligible,
            cardId = currency,

            )
    }
}
