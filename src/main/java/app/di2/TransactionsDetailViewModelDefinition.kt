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
    val accountId = params.elementAt<String>(0, String::class) as String
    val category = params.elementAt<TransactionsByCategory>(1, TransactionsByCategory::class) as TransactionsByCategory
    val totalTransactions = params.elementAt<Int>(2, Int::class) as Int

    CategoryTransactionsViewModel(
        accountId,
        category,
        totalTransactions,
        get<GraphQueryRepository>() as GraphQueryRepository,
        get<TransactionRepository>() as TransactionRepository,
        get<TransactionSectionBuilder>() as TransactionSectionBuilder,
        get<DataStore>() as DataStore,
    )
}
