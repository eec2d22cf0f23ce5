/*
 * Shows a category's transactions in a Compose screen whose content follows the view model's state
 * step: a list, an empty message, a top bar while loading, or nothing. The view model is built
 * lazily from the fragment arguments. Its state LiveData drives recomposition, and its event
 * LiveData is handed to ShowDetailsObserver once the view exists.
 */
package app.transactions3

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.dialogs.BaseCoroutineFragment
import androidx.compose.runtime.livedata.observeAsState
import app.di2.observeEvents
import app.navigation2.showTopBar
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.theme2.AppTheme

class TransactionByCategoryFragment : BaseCoroutineFragment() {
    // The view model receives the child id, the category entry and the period from the arguments
    val viewModelLazy = viewModel<CategoryTransactionsViewModel> {
        // If arguments is null, all three parameters are null; with arguments but no "period" key,
        // getInt yields 0.
        parametersOf(
            arguments?.getString("childId"),
            arguments?.getParcelable<Parcelable>("transactionByCategory"),
            arguments?.getInt("period")
        )
    }

    /**
     * The first access creates the view model, so arguments must be set before then.
     */
    private val viewModel: CategoryTransactionsViewModel get() = viewModelLazy.value

    companion object {
        const val ContentId = 0
    }

    @Composable
    private fun ShowStep(state: CategoryTransactionsViewModel.State) {
        // Any other step, or a null state, leaves the screen empty.
        when (state.step) {
            is CategoryTransactionsViewModel.Step.Content -> {
                // Back closes the sheet.
                TransactionListScreen(
                    isFetching = state.isFetching,
                    model = state.step.transactionsUiModel,
                    onBack = RetryLambda(this@TransactionByCategoryFragment)
                )
            }
            is CategoryTransactionsViewModel.Step.Empty -> {
                EmptyTransactionContent(
                    title = state.step.title,
                    onBack = ReloadLambda(this@TransactionByCategoryFragment),
                    onClick = state.step.onClick
                )
            }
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
                AppTheme(settings.getCurrentTheme()) {
                    // observeAsState yields null until the LiveData emits, so nothing draws before
                    // the first state.
                    viewModel.stateLiveData.observeAsState().value?.let { ShowStep(state = it) }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties event delivery to this view's lifetime rather
        // than the fragment's.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, ShowDetailsObserver(this))
    }
}
