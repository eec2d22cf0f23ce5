/*
 * Renders the home screen from the fragment's view-model state LiveData.
 */
package eu.ralnovik.android.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState

@Composable
fun HomeScreenContent(fragment: HomeFragment) = with(fragment) {
    // Nothing is drawn until the LiveData holds a non-null state.
    viewModel.stateLiveData.observeAsState().value?.let { state ->
        HomeScreenContent(state)
    }
}
