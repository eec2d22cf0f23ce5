/*
 * Composable that always intercepts back presses with an action built from the compose view, then
 * observes the fragment view model's state LiveData and renders the fragment's screen content only
 * once a state exists.
 */
package eu.ralnovik.android.card.reorder.virtual

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView

@Composable
fun ReorderVirtualNotEnoughParentContent(
    fragment: VelleVanVirtualNotEnoughParentFragment,
    composeView: ComposeView,
) {
    BackHandler(true, BackPressAction(composeView))
    val state = fragment.viewModel.stateLiveData.observeAsState().value
    if (state != null) {
        VelleVanVirtualNotEnoughParentFragment.ScreenContent(fragment, state)
    }
}
