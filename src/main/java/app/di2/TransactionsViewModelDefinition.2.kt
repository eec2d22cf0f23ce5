package app.di2

import app.transactions.LastTransactionsLoader
import container.KoinScope
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlin.jvm.functions.Function2
import parameter.ParametersHolder
import transactions.TransactionsViewModel

/**
 * Builds a TransactionsViewModel with positional arguments, loader first and repository second;
 * swapping them only compiles if the constructor types change.
 */
object TransactionsViewModelDefinition : Function2<KoinScope, ParametersHolder, TransactionsViewModel> {

    override fun invoke(scope: KoinScope, parameters: ParametersHolder) = TransactionsViewModel(
        scope.get(null, LastTransactionsLoader::class, null) as LastTransactionsLoader,
        scope.get(null, MeRepository2::class, null) as MeRepository2,
    )
}
