/*
 * Creates a TransactionDetailViewModel whose only input is the transaction repository resolved
 * from the scope. Caller parameters are ignored, and each invoke builds a new view model.
 */
package app.di2

import eu.ralnovik.android.data.repositories.TransactionRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import topup.TransactionDetailViewModel

class SingleRepositoryDefinition : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return TransactionDetailViewModel(
            scope.get<TransactionRepository>()
        )
    }

    companion object {
        val instance = SingleRepositoryDefinition()
    }
}
