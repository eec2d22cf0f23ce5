/*
 * Creates a KycStartGate from the customer service facade and MeRepository2, both resolved from
 * the Koin scope.
 */
package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import customerservice.CustomerServiceFacade
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DependentFactoryDefinition : Function2<Scope, ParametersHolder, KycStartGate> {
    override fun invoke(scope: Scope, params: ParametersHolder): KycStartGate {
        val meRepository = scope.get<MeRepository2>()
        val customerServiceFacade = scope.get<CustomerServiceFacade>()
        // Arguments are positional: the facade goes first and the repository second.
        return KycStartGate(customerServiceFacade, meRepository)
    }
}
