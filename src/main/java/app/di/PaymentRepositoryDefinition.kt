package app.di

import payment.PaymentApi
import payment.PaymentRepository
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Wraps the PaymentApi resolved from the scope; parameters are ignored, so every call resolves the
 * same way.
 */
object PaymentRepositoryDefinition : Function2<d_2, a_2, PaymentRepository> {
    override fun invoke(scope: d_2, parameters: a_2): PaymentRepository {
        return PaymentRepository(
            scope.get<PaymentApi>() as PaymentApi
        )
    }

}
