package eu.ralnovik.android.recurring

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState

/**
 * Screen content of RecurringTopupIntroFragment, rendering the view model's current state.
 */
internal fun introContentLambda(fragment: RecurringTopupIntroFragment): @Composable () -> Unit = {
    val state = fragment.viewModel.stateFlow.observeAsState(
        RecurringTopupIntroViewModel.UiState.Loading,
    )
    fragment.Content(state.value)
}
