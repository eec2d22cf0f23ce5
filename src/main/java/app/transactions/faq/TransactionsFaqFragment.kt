/*
 * Hosts the FAQ screen in a ComposeView and turns the view model's one-shot events into navigation
 * or activity launches. Subclasses supply the viewModel. Its state LiveData drives the UI, showing
 * Loading until a Data state carries the card model. Its event LiveData is observed from
 * onViewCreated and drives back navigation, customer-service calls and card-reorder screens.
 */
package app.transactions.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Observer
import app.di2.StateViewModel.UiEvent
import app.transactions.faq.TransactionsFaqViewModel.FaqAction
import eu.ralnovik.android.card.reorder.physical.VelleVanPhysicalActivity
import eu.ralnovik.android.card.reorder.virtual.VelleVanVirtualActivity
import app.di2.observeEvents
import app.dialogs.BaseCoroutineFragment
import app.navigation2.showTopBar
import app.theme2.AppTheme
import app.transactions.faq.TransactionsFaqViewModel.FaqViewState
import customerservice.CustomerServiceFacade
import org.koin.android.ext.android.getKoin
import kotlin.LazyThreadSafetyMode
import androidx.navigation.fragment.NavHostFragment

abstract class TransactionsFaqFragment : BaseCoroutineFragment() {

    abstract val viewModel: TransactionsFaqViewModel
    /**
     * Resolved from Koin on first use, so the facade is only looked up once an article or
     * messenger event arrives.
     */
    private val service by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<CustomerServiceFacade>()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed. The when is
        // a statement, so a UiEvent that is not a FaqAction matches no branch and is ignored. The
        // reorder branches pass the event's card and child ids to the matching activity, and the
        // physical one also passes a fixed false.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, Observer<UiEvent> { event ->
            // A second copy of app.beneficiary.BeneficiariesEventObserver's kind 1 (R8 merged the two observers)
            when (event) {
                // navigateUp needs a NavController. When the fragment is not under a
                // NavHostFragment, the lookup throws and closeSelf runs instead.
                FaqAction.BackAction -> try {
                    NavHostFragment.findNavController(this).navigateUp()
                } catch (e: Exception) {
                    closeSelf()
                }
                is FaqAction.OpenFaqAction -> service.openArticle(event.article)
                FaqAction.OpenMessengerAction -> service.openCustomerService()
                is FaqAction.ReorderPhysicalCardAction -> startActivity(
                    VelleVanPhysicalActivity.IntentBuilder.createIntent(requireContext(), event.cardId, event.childId, false)
                )
                is FaqAction.ReorderVirtualCardAction -> startActivity(
                    VelleVanVirtualActivity.IntentFactory.createIntent(requireContext(), event.cardId, event.childId)
                )
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setContent {
            AppTheme(settings.getCurrentTheme()) {
                // observeAsState starts from Loading, so the frames before the LiveData first
                // emits take the Loading branch.
                TransactionsFaqCard(viewModel.stateLiveData.observeAsState(FaqViewState.Loading).value)
            }
        }
    }

    @Composable
    private fun TransactionsFaqCard(state: FaqViewState) {
        // Only Data renders the card; Loading just calls showTopBar and draws nothing here.
        when (state) {
            is FaqViewState.Data -> {
                // Back navigation is only offered when a navigation controller is reachable
                val navController = try {
                    NavHostFragment.findNavController(this)
                } catch (e: Exception) {
                    null
                }
                // For example, with no NavHostFragment above this fragment the lookup throws,
                // navController is null, and the bar's start button uses the BOTTOM side.
                TransactionsFaqCard(
                    uiModel = state.uiModel,
                    canNavigateBack = navController != null
                )
            }
            FaqViewState.Loading -> showTopBar()
        }
    }

}
