/*
 * Holds every text, the loading flag and both callbacks that the offboarding screen draws and
 * invokes.
 */
package offboarding.adultinfamily

import app.ui.text.UiText

data class OffboardingAdultInFamilyUiModel(
    val onBackAction: () -> Unit,
    val title: UiText,
    val subtitleText: UiText,
    val descriptionText: UiText,
    val buttonLabel: UiText,
    val buttonIsLoading: Boolean,
    val buttonClickAction: () -> Unit,
)
