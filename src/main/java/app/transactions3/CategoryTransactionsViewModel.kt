/*
 * Holds the screen state for one category's transactions over a chosen period. Creation sets a
 * Loading step titled with the category name. It then collects the repository's transactions flow,
 * skipping null and unchanged node lists. For each page it records the page size and whether a
 * next page exists, then passes the page and title to TransactionsMapper for the new state. A
 * reload starts once at creation, and getDateRange supplies the period's ISO start date and today.
 */
package app.transactions3

import androidx.lifecycle.viewModelScope
import app.di2.StateViewModel
import app.preferences.DataStore
import app.ui.text.UiText
import app.ui.text3.TextFactory
import app.util.DateUtils
import eu.ralnovik.android.data.models.TransactionsByCategory
import eu.ralnovik.android.data.repositories.GraphQueryRepository
import eu.ralnovik.android.data.repositories.TransactionRepository
import eu.ralnovik.android.home.TransactionSectionBuilder
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import java.util.Date
import kotlin.math.max

class CategoryTransactionsViewModel(
    val childId: String,
    val transactionByCategory: TransactionsByCategory,
    private val period: Int,
    val parentTransactionsRepository: GraphQueryRepository,
    transactionsRepository: TransactionRepository,
    val transactionGroupBuilder: TransactionSectionBuilder,
    defaultDataStore: DataStore
) : StateViewModel<CategoryTransactionsViewModel.State>() {

    sealed class Event : UiEvent {
        class TransactionClicked(val transactionId: String) : Event()
    }

    /**
     * Until init runs, the state is an Empty step with a blank title and a click action that does
     * nothing.
     */
    data class State(
        val step: Step = Step.Empty(TextFactory.plainText(""), {}),
        val title: UiText = TextFactory.plainText(""),
        val isFetching: Boolean = false
    )

    sealed class Step {
        object Loading : Step()
        data class Empty(val title: UiText, val onClick: () -> Unit) : Step()
        class Content(val transactionsUiModel: ListTransactionScreenUiModel) : Step()
    }

    // State observable
    override fun createInitialState(): State = State()

    /**
     * Starts at 20, and in init it is only raised to the largest node count received, never
     * lowered.
     */
    var PAGE_SIZE = 20
    var hasNextPage = false

    init {
        viewModelScope.launch {
            val categoryName = transactionByCategory.category.name
            val title = TextFactory.plainText(categoryName ?: "")
            updateState { it.copy(step = Step.Loading, title = title) }

            parentTransactionsRepository
                .transactionsFlow
                // Keyed on a copy of the nodes, because the repository changes its cached list in
                // place and emits the same instance again.
                .distinctUntilChangedBy { it?.nodes?.toList() }
                .filterNotNull()
                .collect { nodes ->
                    PAGE_SIZE = max(nodes.nodes.size, PAGE_SIZE)

                    // A missing pageInfo or a null flag counts as no further page.
                    hasNextPage = nodes.pageInfo?.hasNextPage ?: false

                    updateState(TransactionsMapper(title, this@CategoryTransactionsViewModel, nodes))
                }
        }
        // Started after the collector coroutine is launched in the block above, in its own
        // coroutine.
        reloadTransactions()
    }

    // Fetches the category's transactions for the selected period
    private fun reloadTransactions() {
        viewModelScope.launch {
            updateState { it.copy(isFetching = true) }
            ReloadTransactionsLambda(this@CategoryTransactionsViewModel).invoke(this)
        }
    }

    /** The period's range, as the next page is asked for. */
    fun currentRange(): Pair<String, String> = getDateRange()

    /**
     * The work is invoked on viewModelScope, not on the caller's coroutine scope.
     */
    suspend fun loadNextPage(range: Pair<String, String>) {
        ResolveCategoryLambda(this, range).invoke(viewModelScope)
    }

    fun onTransactionClicked(transactionId: String) {
        navigate(Event.TransactionClicked(transactionId))
    }

    // Start of the selected period and today, both formatted as ISO dates
    fun getDateRange(): Pair<String, String> {
        val today = DateUtils.getIsoDateFormat().format(Date())
        // Period 0 starts the range at startOfWeek, 1 at startOfMonth and any other value at
        // startOfYear; for example, period 5 gives the startOfYear date through today.
        val startOfDate = when (period) {
            0 -> DateUtils.startOfWeek(Date())
            1 -> DateUtils.startOfMonth(Date())
            else -> DateUtils.startOfYear(Date())
        }

        // Both ends go through the same ISO formatter, so the pair reads start first, then today.
        return DateUtils.getIsoDateFormat().format(startOfDate) to today
    }
}
