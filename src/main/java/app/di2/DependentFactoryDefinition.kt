package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import customerservice.CustomerServiceFacade
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Builds a KycStartGate. Its constructor takes the facade first and the repository second, the
 * reverse of the resolution order above.
 */
object DependentFactoryDefinition : Function2<d_2, a_2, KycStartGate> {
    override fun invoke(scope: d_2, params: a_2): KycStartGate {
        val meRepository = scope.get<MeRepository2>() as MeRepository2
        val customerServiceFacade = scope.get<CustomerServiceFacade>() as CustomerServiceFacade
        return KycStartGate(customerServiceFacade, meRepository)
    }
}
