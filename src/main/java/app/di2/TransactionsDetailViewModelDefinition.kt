package app.di2

import app.transactions3.CategoryTransactionsViewModel
import eu.ralnovik.android.data.models.TransactionsByCategory
import eu.ralnovik.android.data.repositories.GraphQueryRepository
import eu.ralnovik.android.data.repositories.TransactionRepository
import eu.ralnovik.android.home.TransactionSectionBuilder
import app.preferences.DataStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * CategoryTransactionsViewModel definition
 */
val TransactionsDetailViewModelDefinition: Scope.(ParametersHolder) -> CategoryTransactionsViewModel = { params ->
    val accountId = params.elementAt<String>(0, String::class)
    val category = params.elementAt<TransactionsByCategory>(1, TransactionsByCategory::class)
    val totalTransactions = params.elementAt<Int>(2, Int::class)

    CategoryTransactionsViewModel(
        accountId,
        category,
        totalTransactions,
        get<GraphQueryRepository>(),
        get<TransactionRepository>(),
        get<TransactionSectionBuilder>(),
        get<DataStore>(),
    )
}
