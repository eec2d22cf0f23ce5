package app.vellevan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import androidx.core.os.bundleOf
import eu.ralnovik.android.R
import app.di2.observeEvents
import app.di2.FlowType
import eu.ralnovik.android.homeParent.HomeFlowActivity
import app.dialogs.BaseCoroutineFragment
import app.feedback.FeedbackRenderer
import app.reason.CardReasonScreen
import app.theme2.AppTheme
import org.koin.android.ext.android.inject
import timber.log.Timber

abstract class VelleVanFragment : BaseCoroutineFragment() {
  /**
   * Injected lazily so the renderer is only resolved when a confirmation is first shown.
   */
  val feedbackRenderer: Lazy<FeedbackRenderer> = inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

  /**
   * Each subclass supplies the view model that decides the reorder reason.
   */
  abstract val reorderViewModel: VelleVanViewModel

  @Composable
  private fun Content(state: VelleVanViewModel.State) {
    val content = state.step
    if (content is VelleVanViewModel.Step.Screen) {
      // Only the Reasons state draws anything; any other content leaves the screen empty.
      CardReasonScreen(content.model) {
        // Close the activity when there is no previous destination to go back to.
        try {
          if (!findNavController().navigateUp()) {
            requireActivity().finish()
          }
        } catch (e: Exception) {
          // Errors from the back action are logged rather than crashing the screen.
          Timber.e(e)
        }
      }
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val composeView = androidx.compose.ui.platform.ComposeView(requireContext()).apply {
      this.setContent {
        AppTheme(settings.getCurrentTheme()) {
          val state = reorderViewModel.stateLiveData.observeAsState().value
          // observeAsState starts as null before the first value, so nothing is drawn until a
          // state arrives.
          if (state != null) {
            Content(state)
          }
        }
      }
    }
    return composeView
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Events are observed with the view lifecycle so the observer stops when the view is
    // destroyed, even if the fragment lives on.
    val liveData = reorderViewModel.eventLiveData
    val lifecycle = viewLifecycleOwner
    // Branch 0 is required because this fragment dispatches reorder events.
    // Kind 0 of CardCoverObserver (R8-merged with acct's ProfileCoverFragment observer, excluded)
    liveData.observeEvents(lifecycle) { event ->
      // An ordered card goes on to the card's colour, then this screen closes
      val flow = when (event) {
        is VelleVanViewModel.Event.VelleVanTeen -> FlowType.ORDER_CARD_TEEN_CUSTO_COLOR to event.childId
        is VelleVanViewModel.Event.VelleVanParent -> FlowType.ORDER_CARD_PARENT_CUSTO_COLOR to event.childId
        is VelleVanViewModel.Event.VelleVanConfirmation -> return@observeEvents feedbackRenderer.value.render(view, event.model, requireContext())
        // A teen who cannot pay the fee is told so and asked to request a top-up
        is VelleVanViewModel.Event.VelleVanTopupRequest -> return@observeEvents findNavController().navigate(R.id.velleVanPhysicalEmptyAccountTeen,
          bundleOf("EXTRA_PARENT_ID" to event.parentId, "EXTRA_CARD_ORDER" to true, "EXTRA_FEES_AMOUNT" to event.feesAmount))
        else -> return@observeEvents
      }
      startActivity(HomeFlowActivity.createIntent(requireContext(), flow.first, flow.second))
      requireActivity().finish()
    }
  }
}
