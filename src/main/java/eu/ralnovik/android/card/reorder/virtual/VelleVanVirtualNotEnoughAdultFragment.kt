/*
 * Shows a not-enough-adult information screen and reacts to one-off navigation events from its
 * view model. onCreateView composes the themed UI from the state LiveData, starting from Loading.
 * onViewCreated then subscribes to the event LiveData, mapping Back to navigating up and Finish to
 * closing the activity.
 */
package eu.ralnovik.android.card.reorder.virtual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import app.di2.observeEvents
import app.dialogs.BaseCoroutineFragment
import app.navigation2.SimpleInformationTemplate
import app.navigation2.showTopBar
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.theme2.AppTheme
import androidx.navigation.fragment.NavHostFragment

class VelleVanVirtualNotEnoughAdultFragment : BaseCoroutineFragment() {

    private val viewModel: VelleVanVirtualNotEnoughAdultViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                val appColorType = settings.getCurrentTheme()
                AppTheme(appColorType) {
                    // Seeding observeAsState with Loading makes the state non-null, so the first
                    // frame shows the loading branch before the LiveData emits.
                    val viewState by viewModel.stateLiveData.observeAsState(VelleVanVirtualNotEnoughAdultViewModel.State.Loading)

                    renderNotEnoughAdult(viewState)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding to viewLifecycleOwner ties the subscription to the view, so it stops when the
        // view is destroyed and is added again if the view is recreated.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner) { event ->
            // Kind 0 of app.card.VirtualCardEventObserver (R8 merged it with UpsellFragment's observer)
            when (event) {
                VelleVanVirtualNotEnoughAdultViewModel.Action.Back -> NavHostFragment.findNavController(this).navigateUp()
                // Finish ends the whole hosting activity, not just this fragment.
                VelleVanVirtualNotEnoughAdultViewModel.Action.Finish -> requireActivity().finish()
                else -> {}
            }
        }
    }

    @Composable
    fun renderNotEnoughAdult(
        viewState: VelleVanVirtualNotEnoughAdultViewModel.State
    ) {
        when (viewState) {
            is VelleVanVirtualNotEnoughAdultViewModel.State.Data -> {
                SimpleInformationTemplate(viewState.uiModel)
            }
            VelleVanVirtualNotEnoughAdultViewModel.State.Loading -> {
                // While loading, only the top bar is drawn, with no body content.
                showTopBar()
            }
            else -> {}
        }
    }
}
