/*
 * Shows a card's delivery tracking progress as Compose content. Child and card ids from the
 * arguments go to the Koin-built view model. Its state LiveData is drawn inside the app theme, and
 * its events go to a StateObserver. The view model is built on first access, so the arguments must
 * be set before the view is created.
 */
package eu.ralnovik.android.card.delivery.tracking.progress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import app.dialogs.BaseCoroutineFragment
import eu.ralnovik.android.card.delivery.tracking.progress.TrackingProgressViewModel.TrackingProgressState
import app.di2.observeEvents
import app.navigation2.showTopBar
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.theme2.AppTheme
import app.zenralor.ui.ProgressContent
import app.zenralor.ui.StateObserver

class CardDeliveryTrackingProgressFragment : BaseCoroutineFragment() {
    /**
     * A missing bundle or key yields an empty id rather than null; the card id below follows the
     * same rule.
     */
    private val childId: String by lazy {
        arguments?.getString("ARGS_CHILD_ID") ?: ""
    }

    private val cardId: String by lazy { arguments?.getString("ARGS_CARD_ID") ?: "" }

    private val viewModel: TrackingProgressViewModel by viewModel { parametersOf(childId, cardId) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).also { view ->
            view.setContent {
                AppTheme(settings.getCurrentTheme()) {
                    // Until the LiveData emits, Loading is assumed, so the first frame shows only
                    // the top bar.
                    RenderState(
                        viewModel
                            .stateLiveData
                            .observeAsState(initial = TrackingProgressState.Loading)
                            .value
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle, so events stop arriving once the view is destroyed.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, StateObserver(this))
    }

    @Composable
    fun RenderState(state: TrackingProgressState) {
        when (state) {
            // States other than Loading and Data draw nothing.
            TrackingProgressState.Loading -> showTopBar()
            is TrackingProgressState.Data -> ProgressContent(state.uiModel)
            else -> {}
        }
    }
}
