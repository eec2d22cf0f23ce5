package recurring.topup.askparent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState

/**
 * Content of [AskParentFragment]: shows the screen once a UI state is available.
 */
fun RecurringTopupStateContent(fragment: AskParentFragment): @Composable () -> Unit = {
    val uiState = fragment.viewModel.stateLiveData.observeAsState().value
    if (uiState != null) {
        // Nothing is drawn until the state LiveData has emitted a non-null value.
        AskParentScreen(uiState.model)
    }
}
