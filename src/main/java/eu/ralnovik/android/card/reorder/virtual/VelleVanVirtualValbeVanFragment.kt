/*
 * Fragment that draws the virtual-card reason screen with Compose. It reads childId from the
 * navigation arguments, replacing null with an empty string, and passes it to the view model. It
 * then observes the view model's stateLiveData and renders CardReasonScreen only once the state is
 * Data.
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
import app.dialogs.BaseCoroutineFragment
import app.card.ValbeVanFragmentArgs
import app.theme2.AppTheme
import eu.ralnovik.android.card.reorder.virtual.VelleVanVirtualReasonViewModel.VelleVanVirtualReasonState
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.reason.CardReasonScreen

class VelleVanVirtualValbeVanFragment : BaseCoroutineFragment() {

  private val args by navArgs<ValbeVanFragmentArgs>()

  /**
   * A missing childId becomes "", so the view model always gets a non-null string.
   */
  private val viewModel: VelleVanVirtualReasonViewModel by viewModel {
    parametersOf(args.childId ?: "")
  }

  @Composable
  fun ScreenContent(state: VelleVanVirtualReasonState?) {
    // Both null and any non-Data state draw nothing.
    if (state is VelleVanVirtualReasonState.Data) {
      // The lambda given to CardReasonScreen finishes the host activity, which ends the whole
      // reorder flow.
      CardReasonScreen(state.uiModel) { requireActivity().finish() }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return ComposeView(requireContext()).apply {
      setContent {
        AppTheme(settings.getCurrentTheme()) {
          // observeAsState without an initial value yields null until the LiveData first emits.
          val state = viewModel.stateLiveData.observeAsState().value

          ScreenContent(state)
        }
      }
    }
  }
}
