/*
 * Builds a ConstantsRepository from one dependency resolved in the scope by type; injection
 * parameters are not read here.
 */
package app.di

import app.constants.ConstantsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReceiptServiceFactory : Function2<Scope, ParametersHolder, ConstantsRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConstantsRepository {
        return ConstantsRepository(scope.get())
    }
}
