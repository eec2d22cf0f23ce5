/*
 * Loads the latest transactions whenever the current user changes and exposes them as
 * LastTransactionsState. A collector on meEvents, started in init and tied to viewModelScope,
 * skips users who are not parents. It counts the family's non-parent members, asks the loader for
 * transactions, and passes the matching reducer to updateState. Row clicks come back through
 * onItemClick and leave as a navigation event.
 */
package transactions

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.transactions.LastTransactionsLoader
import app.di2.StateViewModel

class TransactionsViewModel(
    useCase: LastTransactionsLoader,
    val meRepository: MeRepository2
) : StateViewModel<LastTransactionsState>() {

    override fun createInitialState() = LastTransactionsState()

    init {
        meRepository
            .meEvents
            .asSharedFlow()
            .onEach { me ->
                if (me?.type != Me.UserCategory.PARENT) {
                    return@onEach
                }

                // number of family members that are not parents
                val children = meRepository
                    .getFamily()
                    ?.memberships
                    ?.mapNotNull { it.member?.type }
                    ?.filter { it != Me.UserCategory.PARENT }
                    ?.size ?: 0

                // A missing family or membership list counts as 0 children, and members without a
                // type are not counted. In those cases the loader gets false.
                val result = useCase.loadLastTransactions(children == 1)

                // Data takes precedence over errors when both are set; a result with neither gives
                // IdleStep.
                when {
                    result.data != null -> updateState(
                        ToSuccessState(
                            transactionsViewModel = this@TransactionsViewModel,
                            data = result.data!!
                        )
                    )
                    result.errors != null -> updateState(ToErrorState)
                    else -> updateState(ToIdleState)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Row clicks open the details with an empty emoji and the keyboard closed.
     */
    fun onItemClick(id: String) {
        showTransactionDetails(id)
    }

    fun showTransactionDetails(
        id: String,
        emoji: CharSequence = "",
        openKeyboard: Boolean = false
    ) {
        navigate(ViewEvent.ShowTransactionDetails(id, emoji, openKeyboard))
    }

    sealed class ViewEvent : StateViewModel.UiEvent {
        data class ShowTransactionDetails(
            val transactionId: String,
            val emoji: CharSequence,
            val openKeyboard: Boolean
        ) : ViewEvent()
    }
}
