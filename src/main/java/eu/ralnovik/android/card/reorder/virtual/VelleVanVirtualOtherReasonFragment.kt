/*
 * Shows the free-text "other reason" step for reordering a virtual card as a Compose screen,
 * backed by a Koin view model keyed on the child id from the navigation arguments. Compose
 * observes the view model's state LiveData and draws the screen only for a Data state. The view
 * model's events go to a ReasonResultObserver built with this fragment and 0.
 */
package eu.ralnovik.android.card.reorder.virtual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import app.card.VelleVanVirtualOtherReasonFragmentArgs
import app.card.OtherReasonScreen
import app.card.ReasonResultObserver
import app.dialogs.BaseCoroutineFragment
import eu.ralnovik.android.card.reorder.virtual.ReorderVirtualOtherReasonViewModel.State
import app.di2.observeEvents
import app.theme2.AppTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import androidx.navigation.fragment.navArgs

class VelleVanVirtualOtherReasonFragment : BaseCoroutineFragment() {
    /**
     * Koin creates the view model on first access, in onCreateView, after construction has set up
     * the args delegate below; a null child id becomes an empty string.
     */
    private val viewModel by viewModel<ReorderVirtualOtherReasonViewModel> { parametersOf(args.childId.orEmpty()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(settings.getCurrentTheme()) {
                    // observeAsState has no initial value here, so it yields null until the
                    // LiveData emits.
                    OtherReasonContent(viewModel.stateLiveData.observeAsState().value)
                }
            }
        }
    }

    @Composable
    private fun OtherReasonContent(state: State?) {
        // Null and every non-Data state leave the view empty.
        if (state is State.Data) {
            OtherReasonScreen(state.uiModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Events are observed with the view's lifecycle owner rather than the fragment's.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, ReasonResultObserver(this, 0))
    }

    private val args: VelleVanVirtualOtherReasonFragmentArgs by navArgs()

    companion object
}
