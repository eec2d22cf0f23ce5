/*
 * Koin definition producing a PaymentApi whose one dependency is looked up in the scope by type.
 */
package app.di

import payment.PaymentApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ApiServiceFactory : Function2<Scope, ParametersHolder, PaymentApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentApi {
        return PaymentApi(scope.get())
    }
}
