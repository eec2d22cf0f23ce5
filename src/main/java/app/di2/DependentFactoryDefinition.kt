package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import customerservice.CustomerServiceFacade
import vz.a_2
import yz.d_2

/**
 * Builds a KycStartGate. Its constructor takes the facade first and the repository second, the
 * reverse of the resolution order above.
 */
object DependentFactoryDefinition : Function2<d_2, a_2, KycStartGate> {
    override fun invoke(scope: d_2, params: a_2): KycStartGate {
        val meRepository = scope.a(null, MeRepository2::class, null) as MeRepository2
        val customerServiceFacade = scope.a(null, CustomerServiceFacade::class, null) as CustomerServiceFacade
        return KycStartGate(customerServiceFacade, meRepository)
    }
}
