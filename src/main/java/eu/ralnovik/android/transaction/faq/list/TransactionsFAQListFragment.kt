/*
 * Hosts the FAQ list for one transaction in Compose, reading the transaction id from the fragment
 * arguments and handing it to a Koin view model. View model state drives what is drawn, while
 * one-off events go to TransactionsFAQListObserver for the lifetime of the view.
 */
package eu.ralnovik.android.transaction.faq.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import app.fragment.DeepLinkNavigator
import eu.ralnovik.android.transaction.faq.list.LanveRaViewModel.FaqState
import app.fragment.FragmentComponentFactory
import app.dialogs.BaseCoroutineFragment
import app.navigation2.showTopBar
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.di2.observeEvents
import app.theme2.AppTheme
import app.lanvera.TransactionsFAQListObserver
import app.lanvera.TransactionsFAQListScreen

class TransactionsFAQListFragment : BaseCoroutineFragment() {

    /**
     * A missing argument or bundle gives an empty id rather than null; lazy defers reading the
     * arguments until first use.
     */
    private val transactionId by lazy { arguments?.getString(ARGS_TRANSACTION_ID).orEmpty() }
    val deeplinkHandler: DeepLinkNavigator? by FragmentComponentFactory(this)
    /**
     * The id is read only when Koin first builds the view model, so the arguments must already be
     * set by then.
     */
    private val viewModel: LanveRaViewModel by viewModel { parametersOf(transactionId) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(settings.getCurrentTheme()) {
                    // Until the LiveData emits, the screen is drawn as Loading.
                    val state = viewModel.stateLiveData.observeAsState(FaqState.Loading)
                    render(state.value)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tying the observer to viewLifecycleOwner stops delivery when the view is destroyed, even
        // if the fragment itself stays alive.
        viewModel.eventLiveData.observeEvents(
            lifecycleOwner = viewLifecycleOwner,
            observer = TransactionsFAQListObserver(this)
        )
    }

    @Composable
    private fun render(state: FaqState) {
        when (state) {
            is FaqState.Data -> TransactionsFAQListScreen(state.uiModel)
            // Loading shows only the top bar, and any state other than Data or Loading draws
            // nothing.
            FaqState.Loading -> showTopBar()
            else -> Unit
        }
    }

    companion object {
        private const val ARGS_TRANSACTION_ID = "ARGS_TRANSACTION_ID"
    }
}
