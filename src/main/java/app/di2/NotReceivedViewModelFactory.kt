/*
 * Builds a NotReceivedViewModel the same way as DeliveryProgressViewModelFactory. Two strings come
 * from the caller's parameters, childId first and cardId second, and three dependencies come from
 * the scope, all passed positionally.
 */
package app.di2

import app.cards2.CardLookup
import customerservice.CustomerServiceFacade
import eu.ralnovik.android.card.delivery.tracking.notreceived.NotReceivedViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Factory for [NotReceivedViewModel]. */
internal object NotReceivedViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val (childId: String) = params
        // component2 reads the second injection parameter as a String, so a caller that passes
        // only childId makes this lookup fail.
        val cardId = params.component2<String>()
        val meRepository: MeRepository2 = scope.get()
        val customerServiceFacade: CustomerServiceFacade = scope.get()
        val cardLookup: CardLookup = scope.get()
        return NotReceivedViewModel(
            customerServiceFacade,
            meRepository,
            cardLookup,
            childId,
            cardId
        )
    }
}
