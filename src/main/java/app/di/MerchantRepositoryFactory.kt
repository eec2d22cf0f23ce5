/*
 * Constructs a TransactionRepository from two scope-resolved arguments; each get() infers its type
 * from the matching constructor parameter position.
 */
package app.di

import eu.ralnovik.android.data.repositories.TransactionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MerchantRepositoryFactory : Function2<Scope, ParametersHolder, TransactionRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TransactionRepository {
        return TransactionRepository(scope.get(), scope.get())
    }
}
