/*
 * Loads the teen top-up amount screen, then watches the card cache. It stores the current user id,
 * fetches the top-up input, and builds a screen model with keypad, purple nav bar and reload
 * label. It pushes that model as the Screen step before starting collection.
 */
package app.topup.teen

import androidx.lifecycle.viewModelScope
import app.ui.text3.TextFactory
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import eu.ralnovik.android.topup.teen.TopupViewModel
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import topup2.SubmitTopupCoroutine
import topup2.TopupAmountViewModel

class TopupInputLoader(private val viewModel: TopupViewModel){
    suspend operator fun invoke() {
        // A missing user or id becomes an empty string, so childId is never null.
        val childId = viewModel.meRepository.getMe()?.id.orEmpty()
        viewModel.childId = childId
        val result = viewModel.topupRepository.getTopupInput()

        val screenModel = viewModel.buildScreenModel(
            viewModel.childId,
            result?.card,
            result?.cardId
        ).copy(
            keyboardUiModel = viewModel.buildTopupState(viewModel.childId),
            navBarTint = ThemeColor.backgroundPurple1,
            buttonLabel = TextFactory.resourceTextNoArgs(R.string.common_reload)
        )
        viewModel.updateState { it.copy(TopupAmountViewModel.Step.Screen(screenModel)) }

        // Each cache emission goes to SubmitTopupCoroutine until viewModelScope ends, and every
        // invocation starts another collector.
        viewModel.topupRepository.localDataSource.cardCache.flow.onEach(SubmitTopupCoroutine(viewModel, true))
            .launchIn(viewModel.viewModelScope)

    }
}
