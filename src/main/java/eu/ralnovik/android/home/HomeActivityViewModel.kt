package eu.ralnovik.android.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.data.models.NetworkError
import eu.ralnovik.android.data.repositories.TransactionRepository
import app.home.TransactionsLoadFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The home activity's shared view model: the home's transactions, reloaded after money moved
 * between the account and a vault.
 */
class HomeActivityViewModel(val transactions: TransactionRepository) : ViewModel() {

    /** The errors of the last load of the newest transactions. */
    val errors = MutableStateFlow<List<NetworkError>>(emptyList())

    /** Reloads the five newest and the five upcoming transactions after [delayMillis]. */
    fun reloadTransactions(delayMillis: Long) {
        viewModelScope.launch { TransactionsLoadFlow(delayMillis, this@HomeActivityViewModel)() }
    }
}
