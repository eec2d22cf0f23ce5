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

/**
 * Shows one category's transactions for a child over the chosen period.
 */
class CategoryTransactionsViewModel(
    private val childId: String,
    private val transactionByCategory: TransactionsByCategory,
    private val period: Int,
    private val parentTransactionsRepository: GraphQueryRepository,
    transactionsRepository: TransactionRepository,
    private val transactionGroupBuilder: TransactionSectionBuilder,
    defaultDataStore: DataStore
) : StateViewModel<State>() {

    sealed class Event : UiEvent {
        class TransactionClicked(val transactionId: String) : Event()
    }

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
    override val initialState: State = State()

    var pageSize = 20
    var hasNextPage = false

    init {
        viewModelScope.launch {
            val categoryName = transactionByCategory.category.name
            val title = TextFactory.plainText(categoryName ?: "")
            updateState { copy(step = Step.Loading, title = title) }

            parentTransactionsRepository
                .transactionsFlow
                .distinctUntilChangedBy { it?.nodes?.size }
                .filterNotNull()
                .collect { nodes ->
                    pageSize = max(nodes.nodes.size, pageSize)

                    // A missing page info counts as no further page.
                    hasNextPage = nodes.pageInfo?.hasNextPage ?: false

                    updateState {
                        when (val step = transactionGroupBuilder.buildUiModel(
                            date = null,
                            transactionsByCategory = transactionByCategory,
                            transactionsPromise = null,
                            nodes = nodes
                        )) {
                            // When the builder returns null the title is passed to Empty and the
                            // screen title is left as set before collecting.
                            null -> copy(step = Step.Empty(title, {}))
                            else -> copy(step = Step.Content(step), title = title)
                        }
                    }
                }
        }
        // Called after the collector is launched, so the fetch result reaches a flow that is
        // already observed.
        reloadTransactions()
    }

    // Fetches the category's transactions for the selected period
    private fun reloadTransactions() {
        viewModelScope.launch {
            // Computed inside the coroutine, so the range ends on the day the fetch runs.
            val (from, to) = getDateRange()
            updateState { copy(isFetching = true) }
            parentTransactionsRepository.getTransactions(
                from = from,
                to = to,
                childId = childId,
                category = transactionByCategory.id,
                first = 100
            )
        }
    }

    // Start of the selected period and today, both formatted as ISO dates
    private fun getDateRange(): Pair<String, String> {
        val today = DateUtils.isoDateFormat.format(Date())
        // Period 0 is week, 1 is month, and any other value falls back to year.
        val startOfDate = when (period) {
            0 -> DateUtils.startOfWeek(Date())
            1 -> DateUtils.startOfMonth(Date())
            else -> DateUtils.startOfYear(Date())
        }

        return DateUtils.isoDateFormat.format(startOfDate) to today
    }
}
