/*
 * Loads the saved theme preference into a picker screen and saves whichever theme the user taps.
 * The state starts as Loading. The init block replaces it with a Screen that holds the saved mode
 * and a callback to onClickTheme. Each tap saves the choice and then publishes a new Screen with
 * it.
 */
package eu.ralnovik.android.theming

import androidx.lifecycle.viewModelScope
import app.di2.StateViewModel
import app.theme.ThemeSetter
import app.theme.ThemeUseCase
import app.theme.ThemeMode
import eu.ralnovik.android.theming.ThemePickerViewModel.State.ThemePickerStep.Screen
import kotlinx.coroutines.launch

class ThemePickerViewModel(
    private val editUserChoiceThemeUseCase: ThemeSetter,
    private val getThemeUseCase: ThemeUseCase,
) : StateViewModel<ThemePickerViewModel.State>() {

    private val state = State()

    data class State(
        val step: ThemePickerStep = ThemePickerStep.Loading
    ) {
        sealed class ThemePickerStep {
            data object Loading : ThemePickerStep()

            data class Screen(
                val selectedTheme: ThemeMode,
                val onClickTheme: (ThemeMode) -> Unit,
            ) : ThemePickerStep()
        }
    }

    init {
        updateState {
            val savedTheme = getThemeUseCase.getThemePreference()
            State(Screen(savedTheme, ::onClickTheme))
        }
    }

    override fun createInitialState() = state

    /**
     * The save runs before the state update inside the same coroutine, so the highlighted theme
     * changes only after setTheme returns.
     */
    private fun onClickTheme(theme: ThemeMode) {
        viewModelScope.launch {
            editUserChoiceThemeUseCase.setTheme(theme)
            updateState { State(Screen(theme, ::onClickTheme)) }
        }
    }
}
