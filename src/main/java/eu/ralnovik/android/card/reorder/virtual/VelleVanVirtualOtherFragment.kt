/*
 * Shows a card reason picker for a virtual card reorder, backed by a view model created with the
 * child id from the navigation arguments. ScreenContent renders CardReasonScreen only for Data. A
 * null state or any other state draws nothing. No event observer is registered here; moving
 * forward is left to the view model.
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
import androidx.navigation.fragment.findNavController
import app.card.VelleVanVirtualOtherFragmentArgs
import app.dialogs.BaseCoroutineFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.reason.CardReasonScreen
import app.theme2.AppTheme

internal class VelleVanVirtualOtherFragment : BaseCoroutineFragment() {

    companion object {
        @JvmStatic
        @Composable
        fun ScreenContent(
            fragment: VelleVanVirtualOtherFragment,
            stateOther: VelleVanVirtualReasonPickerViewModel.State?,
        ) {

            // Null arrives here before the LiveData first emits and is handled by the else branch.
            when (stateOther) {
                is VelleVanVirtualReasonPickerViewModel.State.Data -> {
                    // Back pops this screen; the continue button navigates through the view model.
                    CardReasonScreen(stateOther.uiModel) { fragment.findNavController().popBackStack() }
                }



                else -> {}
            }

        }
    }

    private val args: VelleVanVirtualOtherFragmentArgs by navArgs()


    private val viewModel: VelleVanVirtualReasonPickerViewModel by viewModel {
        // The child id argument is nullable, so orEmpty turns a missing id into an empty string
        // and the view model always receives a non-null String.
        parametersOf(args.childId.orEmpty())
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(settings.getCurrentTheme()) {
                    // observeAsState without an initial value yields null until the first
                    // emission, which is why ScreenContent takes a nullable state.
                    ScreenContent(this@VelleVanVirtualOtherFragment, viewModel.stateLiveData.observeAsState().value)
                }
            }
        }

    }


}
