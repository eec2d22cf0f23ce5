/*
 * Draws the reason screen from the view model's state LiveData and recomposes whenever a new state
 * arrives.
 */
package eu.ralnovik.android.topup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue

@Composable
fun ReasonContentLambda(
    fragment: TopupReasonFragment,
) {
    val state by fragment.viewModel.stateLiveData.observeAsState()
    // observeAsState starts at null, so nothing is drawn until a state exists.
    state?.let { currentState ->
        fragment.ReasonContent(currentState)
    }
}
