/*
 * Shows a cancel-subscription reason screen in Compose, backed by a Koin view model keyed by the
 * navigation argument childId. onCreateView returns a ComposeView that applies the current app
 * theme and redraws each time the view model's state LiveData emits. Only a DataState draws
 * anything, and back pops the parent fragment's child back stack.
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
import app.card.CancelSubscriptionFragmentArgs
import app.dialogs.BaseCoroutineFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.reason.CardReasonScreen
import app.theme2.AppTheme

class VelleVanVirtualCancelSubscriptionFragment : BaseCoroutineFragment() {

    private val args by navArgs<CancelSubscriptionFragmentArgs>()

    private val viewModel: VelleVanVirtualOtherViewModel by viewModel {
        // A missing childId becomes an empty string, so the view model is still created with one
        // non-null parameter.
        parametersOf(args.childId.orEmpty())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                val appColorType = settings.getCurrentTheme()

                AppTheme(appColorType) {
                    // With no initial value this stays null until the LiveData holds a value; null
                    // falls into the empty else branch and renders nothing.
                    val showViewState = viewModel.stateLiveData.observeAsState().value

                    renderCancelSubscription(
                        viewModelState = showViewState
                    )
                }
            }
        }
    }

    @Composable
    fun renderCancelSubscription(
        viewModelState: VelleVanVirtualOtherViewModel.ViewModelState?
    ) {
        when (viewModelState) {
            is VelleVanVirtualOtherViewModel.ViewModelState.DataState -> {
                CardReasonScreen(
                    model = viewModelState.uiModel,
                    onBack = {
                        requireParentFragment().childFragmentManager
                            .popBackStack()
                    }
                )
            }
            else -> {}
        }
    }
}
