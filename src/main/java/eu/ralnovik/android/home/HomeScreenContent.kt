package eu.ralnovik.android.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

@Composable
fun HomeScreenContent(fragment: HomeFragment) = with(fragment) {
    // Nothing is drawn until the first non-null state arrives.
    viewModel.uiState.collectAsState(initial = null).value?.let { state ->
        HomeContent(state)
    }
}
