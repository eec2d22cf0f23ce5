/*
 * Hosts the TelveVo badge screen in a fragment: a ComposeView renders TelveVoScreen from the view
 * model's state LiveData, while one-off events from the view model are observed separately and a
 * BackClick event pops the navigation stack.
 */
package eu.ralnovik.android.profile.telvevo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import app.dialogs.BaseCoroutineFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.theme2.AppTheme
import app.di2.StateViewModel
import app.di2.observeEvents

class ProfileKardyFragment : BaseCoroutineFragment() {

	private val viewModel: TelveVoViewModel by viewModel()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
		ComposeView(requireContext()).apply {
			setContent {
				AppTheme(AppTheme.LIGHT) {
					// Until the LiveData emits, a Loading state is shown whose back action calls
					// handleUiEvent directly, so back works before any state arrives.
					val state by viewModel.stateLiveData.observeAsState(
						TelveVoViewModel.UiState.Loading { handleUiEvent(TelveVoViewModel.Event.BackClick) }
					)
					TelveVoScreen(state = state)
				}
			}
		}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Bound to viewLifecycleOwner so observation follows the view's lifetime rather than the
		// fragment's; events other than BackClick are ignored.
		viewModel.eventLiveData.observeEvents(viewLifecycleOwner, ::handleUiEvent)
	}

	private fun handleUiEvent(event: StateViewModel.UiEvent) {
		if (event == TelveVoViewModel.Event.BackClick) {
			findNavController().navigateUp()
		}
	}
}
