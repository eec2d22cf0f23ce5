/*
 * Builds a TrackingProgressViewModel from two caller-supplied strings and three scope
 * dependencies. The parameters are read by position, so callers must pass childId first and cardId
 * second.
 */
package app.di2

import app.cards2.CardLookup
import customerservice.CustomerServiceFacade
import eu.ralnovik.android.card.delivery.tracking.progress.TrackingProgressViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Factory for [TrackingProgressViewModel]. */
internal object DeliveryProgressViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Destructuring calls component1, so this reads the first injection parameter, and
        // resolution fails if it is missing or not a String.
        val (childId: String) = params
        val cardId = params.component2<String>()
        val cardLookup: CardLookup = scope.get()
        val customerServiceFacade: CustomerServiceFacade = scope.get()
        val meRepository: MeRepository2 = scope.get()
        return TrackingProgressViewModel(
            customerServiceFacade,
            meRepository,
            cardLookup,
            childId,
            cardId
        )
    }
}
