/*
 * Renders the top-up flow in Compose and forwards the view model's one-shot actions to subclasses.
 * onCreateView returns a ComposeView that draws the state from stateLiveData inside the app theme.
 * onViewCreated routes each unhandled Action event to handleEvent. Subclasses only supply the view
 * model and the action handling.
 */
package topup2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import app.dialogs.BaseCoroutineFragment
import app.theme2.AppTheme

abstract class BaseTopupFragment : BaseCoroutineFragment() {
    abstract val viewModel: TopupAmountViewModel

    abstract fun handleEvent(event: TopupAmountViewModel.Action)

    /**
     * Final, so subclasses cannot replace the Compose setup.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(settings.getCurrentTheme()) {
                    // observeAsState needs a starting value because the LiveData may not have
                    // emitted yet, so createInitialState fills the first frame.
                    val state: TopupAmountViewModel.State by viewModel.stateLiveData.observeAsState(viewModel.createInitialState())
                    TopupContent(state)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, even though
        // the fragment lives on.
        viewModel.eventLiveData.observe(viewLifecycleOwner) { event ->
            // Only actions are handled; the content is consumed after its type was checked
            if (event.content is TopupAmountViewModel.Action) {
                (event.getContentIfNotHandled("") as? TopupAmountViewModel.Action)?.let { handleEvent(it) }
            }
        }
    }

    @Composable
    private fun TopupContent(state: TopupAmountViewModel.State) {
        // Only the Screen step has a branch, so any other step draws nothing.
        when(val step = state.step) {
            is TopupAmountViewModel.Step.Screen -> {
                // remember keyed on the fragment keeps the same lambda instances across
                // recompositions.
                val onTextSubmit : (String) -> Unit = remember(this) { { viewModel.onOptionSelected(it) } }
                val onFinish : () -> Unit = remember(this) {{ requireActivity().finish() }}
                val validateAction : () -> Unit = remember(this) { { viewModel.validate() } }
                TopUpScreen(step.model, onTextSubmit, onFinish, validateAction, state.dialogModel)
            }
        }
    }
}
