package app.di2

import app.transactions3.ChildTransactionsViewModel
import eu.ralnovik.android.data.repositories.GraphQueryRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.home.TransactionSectionBuilder
import app.preferences.DataStore
import vz.a_2
import yz.d_2

// The selected child comes in as parameter 0; the rest comes from the receiver scope.
val childTransactionsViewModelFactory: d_2.(a_2) -> ChildTransactionsViewModel = { parameters ->
    val selectedChild: String = parameters.a(0, String::class)
    ChildTransactionsViewModel(
        selectedChild = selectedChild,
        queryRepo = a(null, GraphQueryRepository::class, null),
        transactionSectionBuilder = a(null, TransactionSectionBuilder::class, null),
        dataStore = a(null, DataStore::class, null),
        meRepository = a(null, MeRepository2::class, null)
    )
}
