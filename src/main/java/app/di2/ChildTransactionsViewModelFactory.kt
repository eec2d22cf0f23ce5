package app.di2

import app.transactions3.ChildTransactionsViewModel
import eu.ralnovik.android.data.repositories.GraphQueryRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.home.TransactionSectionBuilder
import app.preferences.DataStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// The selected child comes in as parameter 0; the rest comes from the receiver scope.
val childTransactionsViewModelFactory: Scope.(ParametersHolder) -> ChildTransactionsViewModel = { parameters ->
    val selectedChild: String = parameters.elementAt(0, String::class)
    ChildTransactionsViewModel(
        childId = selectedChild,
        parentTransactionsRepository = get<GraphQueryRepository>(),
        transactionGroupBuilder = get<TransactionSectionBuilder>(),
        defaultDataStore = get<DataStore>(),
        meRepository = get<MeRepository2>()
    )
}
