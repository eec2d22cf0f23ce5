package eu.ralnovik.android.card.reorder.virtual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import di2.observeEvents
import app.dialogs.BaseCoroutineFragment
import app.navigation2.SimpleInformationTemplate
import navigation2.showTopBar
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme2.AppTheme

class VelleVanVirtualNotEnoughAdultFragment : BaseCoroutineFragment() {

    private val viewModel: VelleVanVirtualNotEnoughAdultViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                val appColorType = colorTypeRepository.appColorType
                AppTheme(appColorType) {
                    val viewState by viewModel.state.collectAsState()

                    renderNotEnoughAdult(viewState)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Events are tied to the view lifecycle, so navigation is delivered only while the view
        // exists and observation stops with it.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner) { event -> navigate(event) }
    }

    @Composable
    fun renderNotEnoughAdult(
        viewState: VelleVanVirtualNotEnoughAdultViewModel.State
    ) {
        // Data shows the information template, Loading only shows the top bar, and any other state
        // renders nothing.
        when (viewState) {
            is VelleVanVirtualNotEnoughAdultViewModel.State.Data -> {
                SimpleInformationTemplate(viewState.uiModel)
            }
            VelleVanVirtualNotEnoughAdultViewModel.State.Loading -> {
                // The top bar is shown during loading so the screen is not blank before data
                // arrives.
                showTopBar()
            }
            else -> {}
        }
    }
}
