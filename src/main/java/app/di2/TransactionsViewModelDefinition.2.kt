package app.di2

import app.transactions.LastTransactionsLoader
import org.koin.core.scope.Scope as KoinScope
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import transactions.TransactionsViewModel

/**
 * Builds a TransactionsViewModel with positional arguments, loader first and repository second;
 * swapping them only compiles if the constructor types change.
 */
object TransactionsViewModelDefinition : Function2<KoinScope, ParametersHolder, TransactionsViewModel> {

    override fun invoke(scope: KoinScope, parameters: ParametersHolder) = TransactionsViewModel(
        scope.get<LastTransactionsLoader>() as LastTransactionsLoader,
        scope.get<MeRepository2>() as MeRepository2,
    )
}
