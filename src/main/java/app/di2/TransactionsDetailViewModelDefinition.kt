package app.di2

import app.transactions3.CategoryTransactionsViewModel
import eu.ralnovik.android.data.models.TransactionsByCategory
import eu.ralnovik.android.data.repositories.GraphQueryRepository
import eu.ralnovik.android.data.repositories.TransactionRepository
import eu.ralnovik.android.home.TransactionSectionBuilder
import app.preferences.DataStore
import vz.a_2
import yz.d_2

/**
 * CategoryTransactionsViewModel definition
 */
val TransactionsDetailViewModelDefinition: d_2.(a_2) -> CategoryTransactionsViewModel = { params ->
    val accountId = params.a(0, String::class) as String
    val category = params.a(1, TransactionsByCategory::class) as TransactionsByCategory
    val totalTransactions = params.a(2, Int::class) as Int

    CategoryTransactionsViewModel(
        accountId,
        category,
        totalTransactions,
        a(null, GraphQueryRepository::class, null) as GraphQueryRepository,
        a(null, TransactionRepository::class, null) as TransactionRepository,
        a(null, TransactionSectionBuilder::class, null) as TransactionSectionBuilder,
        a(null, DataStore::class, null) as DataStore,
    )
}
