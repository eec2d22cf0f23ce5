package app.transactions3

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.dialogs.BaseCoroutineFragment
import events.observeEvents
import navigation.showTopBar
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.theme2.AppTheme

class TransactionByCategoryFragment : BaseCoroutineFragment() {
    // The view model receives the child id, the category entry and the period from the arguments
    private val viewModel by viewModel<CategoryTransactionsViewModel> {
        // Missing arguments reach the view model as null; a missing "period" also becomes null,
        // not 0, because the whole call is behind arguments?.
        parametersOf(
            arguments?.getString("childId"),
            arguments?.getParcelable<Parcelable>("transactionByCategory"),
            arguments?.getInt("period")
        )
    }

    companion object {
        const val ContentId = 0
    }

    @Composable
    private fun ShowStep(state: CategoryTransactionsViewModel.State) {
        when (state.step) {
            is CategoryTransactionsViewModel.Step.Content -> {
                // Retry is passed as a lambda so the list calls viewModel.retry() only when the
                // user asks for it.
                TransactionListContent(
                    isFetching = state.isFetching,
                    entity = state.step.content,
                    retryLambda = { viewModel.retry() }
                )
            }
            is CategoryTransactionsViewModel.Step.Empty -> {
                EmptyTransactionContent(
                    title = state.step.title,
                    onReload = { viewModel.reload() },
                    onClick = state.step.onClick
                )
            }
            // Loading draws nothing in the body and only shows the top bar; any step not matched
            // below also renders nothing.
            CategoryTransactionsViewModel.Step.Loading -> {
                showTopBar()
            }
            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme(service.settings) {
                    // The state is read inside setContent, so ShowStep recomposes each time the
                    // view model replaces it.
                    ScreenComposable(content = { ShowStep(state = viewModel.state) })
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Events are observed with viewLifecycleOwner, so the observer is removed when the view is
        // destroyed and does not pile up when the view is recreated.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner) { event ->
            when (event) {
                is TransactionList.Action.ShowDetails -> ShowDetailsObserver().invoke(event)
            }
        }
    }
}
