package eu.ralnovik.android.card.reorder.virtual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.navArgs
import app.card.HackedFragmentArgs
import app.dialogs.BaseCoroutineFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.reason.CardReasonScreen
import theme2.AppTheme

class VelleVanVirtualHackedFragment : BaseCoroutineFragment() {

    private val args by navArgs<HackedFragmentArgs>()

    private val viewModel: ReorderVirtualHackedViewModel by viewModel {
        // Both ids fall back to empty strings, and their order must match the view model's
        // parameter order.
        parametersOf(args.childId.orEmpty(), args.cardId.orEmpty())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(colorTypeRepository.appColorType) {
                    val viewState by viewModel.state.collectAsState()

                    renderHackedFragment(
                        viewState = viewState
                    )
                }
            }
        }
    }

    @Composable
    fun renderHackedFragment(
        viewState: ReorderVirtualHackedViewModel.ViewState
    ) {
        // Only Loaded renders the reason screen; other states show nothing.
        when (viewState) {
            is ReorderVirtualHackedViewModel.ViewState.Loaded -> {
                CardReasonScreen(
                    state = viewState.uiModel,
                    onClickFinish = {
                        parentFragmentManager
                            .popBackStack()
                    }
                )
            }

            else -> {}
        }
    }
}
