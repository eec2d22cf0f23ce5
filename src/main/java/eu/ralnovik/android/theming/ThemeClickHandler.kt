/*
 * Turns the view model into a plain theme callback; each call launches selectedNewTheme in
 * viewModelScope, which is cancelled once the view model is cleared.
 */
package eu.ralnovik.android.theming

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.designsystem.theming.models.UserChoiceTheme
import kotlinx.coroutines.launch

class ThemeClickHandler(private val receiver: ThemePickerViewModel) : Function1<UserChoiceTheme, Unit> {
    override fun invoke(theme: UserChoiceTheme) {
        receiver.viewModelScope.launch {
            receiver.selectedNewTheme(theme)
        }
    }
}
