package app.di2

import eu.ralnovik.android.data.repositories.TransactionRepository
import kotlin.jvm.internal.Lambda
import params.ParametersHolder
import scopes.KoinScope
import topup.TransactionDetailViewModel

/**
 * Factory for TransactionDetailViewModel. Its single TransactionRepository comes from the scope,
 * and any caller parameters are ignored.
 */
class SingleRepositoryDefinition : Lambda<Any?>(2), Function2<KoinScope, ParametersHolder, Any?> {

    override fun invoke(scope: KoinScope, parameters: ParametersHolder): Any {
        return TransactionDetailViewModel(
            scope.get(qualifier = null, clazz = TransactionRepository::class, parameters = null) as TransactionRepository
        )
    }

    companion object {
        val instance = SingleRepositoryDefinition()
    }
}
