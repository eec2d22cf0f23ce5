package eu.ralnovik.android.recurring

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState

internal class ScreenContentLambda(
    val owner: BaseScreenFragment
) {

    @Composable
    operator fun invoke() {
        // Nothing is drawn until the view model has posted its first state.
        val value = owner.viewModel.stateLiveData.observeAsState().value as RecurringViewModel.State?
        if (value != null) {
            BaseScreenFragment.Screen(owner, value)
        }
    }
}
