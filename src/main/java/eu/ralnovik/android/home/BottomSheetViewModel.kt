/*
 * Backs the home bottom sheet. Its state starts as a screen showing a blank announcement, and
 * creating the view model immediately launches a fetch that receives this instance. The fetch runs
 * in viewModelScope, so it is cancelled when the view model is cleared.
 */
package eu.ralnovik.android.home

import androidx.lifecycle.viewModelScope
import ui.button.KButtonUiModel
import eu.ralnovik.android.data.repositories.feature.FeatureRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import app.home.AnnouncementUiModel
import kotlinx.coroutines.launch
import app.ui.text3.TextFactory.plainText
import app.di2.StateViewModel
import app.di2.StateViewModel.UiEvent

class BottomSheetViewModel(
    val bottomSheetId: String,
    val featureRepository: FeatureRepository,
    val meRepository: MeRepository2,
) : StateViewModel<BottomSheetViewModel.State>() {

    override fun createInitialState(): State = State()

    init {
        // Launching in init starts the fetch as soon as the view model is built. The lambda gets
        // this instance instead of capturing single fields.
        viewModelScope.launch(block = FetchAnnouncementLambda(this@BottomSheetViewModel))
    }

    sealed class Action : UiEvent {
        /**
         * Sent to the fragment's event observer as a UiEvent; url may be null.
         */
        data class OpenDeepLink(val url: String?, val isParent: Boolean) : Action()
    }

    /**
     * The default step is Screen with empty strings, empty texts and a button with an empty label,
     * not Loading, so a blank card shows until the state is replaced.
     */
    data class State(
        val step: Step = Step.Screen(
            AnnouncementUiModel(
                "",
                "",
                plainText(""),
                plainText(""),
                plainText(""),
                KButtonUiModel(plainText("")),
                ThemeColor.surfaceBrand,
            ),
        ),
    )

    sealed class Step {
        data object Loading : Step()
        data class Screen(val model: AnnouncementUiModel) : Step()
    }
}
