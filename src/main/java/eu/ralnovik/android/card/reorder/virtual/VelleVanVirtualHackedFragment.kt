/*
 * Renders a hacked-card reason screen in Compose from a Koin view model built with the child and
 * card ids taken from navigation arguments. The ComposeView applies the current theme and redraws
 * on each emission of the view model's state LiveData, drawing CardReasonScreen only for a Data
 * state.
 */
package eu.ralnovik.android.card.reorder.virtual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.navArgs
import app.card.HackedFragmentArgs
import app.dialogs.BaseCoroutineFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.reason.CardReasonScreen
import app.theme2.AppTheme

class VelleVanVirtualHackedFragment : BaseCoroutineFragment() {

    private val args by navArgs<HackedFragmentArgs>()

    private val viewModel: ReorderVirtualHackedViewModel by viewModel {
        // Both ids fall back to an empty string when absent, and they are passed in order, childId
        // first and then cardId.
        parametersOf(args.childId.orEmpty(), args.cardId.orEmpty())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(settings.getCurrentTheme()) {
                    val viewState = viewModel.stateLiveData.observeAsState().value

                    renderHackedFragment(
                        viewState = viewState
                    )
                }
            }
        }
    }

    @Composable
    fun renderHackedFragment(
        viewState: ReorderVirtualHackedViewModel.State?
    ) {
        when (viewState) {
            is ReorderVirtualHackedViewModel.State.Data -> {
                CardReasonScreen(
                    model = viewState.uiModel,
                    onBack = {
                        parentFragmentManager
                            .popBackStack()
                    }
                )
            }

            else -> {}
        }
    }
}
