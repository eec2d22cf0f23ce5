/*
 * Builds the screen state for one child's transaction list. An init coroutine picks the title from
 * the member's profile and management rights and sets the Loading step. It then rebuilds the state
 * each time the repository flow emits changed nodes: empty results go through MapToLoadingContent
 * and non-empty ones through MapToListContent, both applied with updateState. fetchTransactions
 * starts a page load with the largest page size seen so far, and init calls it once after
 * launching the collector.
 */
package app.transactions3

import androidx.lifecycle.viewModelScope
import app.di2.StateViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.GraphQueryRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.home.TransactionSectionBuilder
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.preferences.DataStore
import app.ui.text.UiText
import app.ui.text3.TextFactory.plainText
import app.ui.text3.TextFactory.resourceTextNoArgs
import app.ui.text3.TextFactory.resourceTextWithArgs

class ChildTransactionsViewModel(
    val childId: String,
    val parentTransactionsRepository: GraphQueryRepository,
    val transactionGroupBuilder: TransactionSectionBuilder,
    defaultDataStore: DataStore,
    meRepository: MeRepository2
) : StateViewModel<ChildTransactionsViewModel.State>() {

    /**
     * Starting state: an Empty step with a blank title and a no-op click, a blank screen title,
     * and not fetching; the init coroutine replaces the step with Loading.
     */
    private val state: State = State(Step.Empty(plainText(""), {}), plainText(""), false)
    /**
     * Never shrinks, because each non-empty result raises it to at least the loaded node count:
     * with 15 nodes it stays 20, with 35 nodes it becomes 35.
     */
    private var pageSize: Int = 20
    /**
     * Falls back to false when pageInfo is null. Only non-empty results set it, so an empty result
     * keeps the previous value.
     */
    var hasNextPage: Boolean = false

    sealed class Event : StateViewModel.UiEvent {
        class ChildSelected(val childId: String) : Event()
        class TransactionSelected(val transactionId: String) : Event()
    }

    override fun createInitialState(): State = state

    data class State(val step: Step, val title: UiText, val isFetching: Boolean)

    sealed class Step {
        object Loading : Step()
        class Transactions(val transactionsUiModel: ListTransactionScreenUiModel) : Step()
        data class Empty(val title: UiText, val onClick: () -> Unit) : Step()
    }

    init {
        viewModelScope.launch {
            // Matches the child by member id among non-parent memberships; with no match the
            // profile is null and the title argument becomes an empty string.
            val childProfile = meRepository.nonParentMemberships.firstOrNull { it.member?.id == childId }?.member?.profile
            val title = if (meRepository.canManageFamily())
                resourceTextWithArgs(R.string.transactions_history_title, childProfile?.firstName ?: "")
            else
                resourceTextNoArgs(R.string.transaction_list_title_teen)

            updateState { it.copy(step = Step.Loading, title = title) }
            // Only changed nodes trigger a rebuild. The key is a copy of the nodes, because the
            // repository changes its cached list in place and emits the same instance again;
            // nulls are skipped after that check.
            parentTransactionsRepository.transactionsFlow
                .distinctUntilChangedBy { it?.nodes?.toList() }
                .filterNotNull()
                .collect { fetchedTransactions ->
                    val state: (State) -> State = when {
                        fetchedTransactions.nodes.isEmpty() -> MapToLoadingContent(title, this@ChildTransactionsViewModel)
                        else -> {
                            pageSize = maxOf(pageSize, fetchedTransactions.nodes.size)
                            hasNextPage = fetchedTransactions.pageInfo?.hasNextPage ?: false
                            MapToListContent(title, this@ChildTransactionsViewModel, fetchedTransactions)
                        }
                    }
                    updateState(state)
                }
        }
        fetchTransactions()
    }


    fun fetchTransactions() {
        // Reads the value before launching, so the load uses the size as it was at call time even
        // if the collector raises it before the coroutine runs.
        val pageSize = pageSize
        viewModelScope.launch {
            loadTransactionsPage(this@ChildTransactionsViewModel, pageSize)
        }
    }

}
