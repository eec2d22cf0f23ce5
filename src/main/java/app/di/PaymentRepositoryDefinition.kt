/*
 * Provides a PaymentRepository for Koin, wrapping the PaymentApi resolved from the given scope;
 * the parameters holder is not consulted.
 */
package app.di

import payment.PaymentApi
import payment.PaymentRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PaymentRepositoryDefinition : Function2<Scope, ParametersHolder, PaymentRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentRepository {
        return PaymentRepository(
            scope.get<PaymentApi>()
        )
    }

}
