/*
 * Builds and draws the navigation bar for the offboarding screen in Compose. invoke observes the
 * view model's state LiveData, rebuilds the nav bar model when that state changes, and draws it.
 * The back button goes up the nav stack, and the skip label gets the observed State wrapped in
 * SkipVisibilityAction.
 */
package eu.ralnovik.android.offboarding.rib

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import eu.ralnovik.android.R
import app.ui.sections.DrawUiModel
import app.ui.sections.KNavBarUiModel
import app.ui.sections.ListItemAction.Label
import app.ui.sections.ActionsUiModel.ActionButton
import app.ui.text.UiText

class OffboardingRibContent(private val fragment: OffboardingRibFragment) {

    private val viewModel: RibOffboardingViewModel get() = fragment.viewModel

    @Composable
    fun invoke() {
        val data = viewModel.stateLiveData.observeAsState()
        // Keyed on data.value, so a new state value rebuilds the model and an equal value reuses
        // the cached one.
        val navBar = remember(key1 = data.value) { buildNavBarModel(data) }
        DrawUiModel(navBar)
    }

    private fun buildNavBarModel(data: State<RibOffboardingViewModel.State?>): KNavBarUiModel =
        KNavBarUiModel(
            startItem = ActionButton(onClick = ::backListener),
            endItem = Label(
                label = UiText.ResourceText(R.string.common_skip),
                onClickAction = SkipVisibilityAction(data),
            ),
        )

    private fun backListener() {
        // launchWhenResumed holds navigateUp until the fragment is at least resumed.
        fragment.lifecycleScope.launchWhenResumed {
            fragment.findNavController().navigateUp()
        }
    }
}
