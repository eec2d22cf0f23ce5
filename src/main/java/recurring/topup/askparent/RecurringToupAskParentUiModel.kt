/*
 * Holds the icon, texts and click action the ask-parent screen draws, and the icon defaults to a
 * lock.
 */
package recurring.topup.askparent

import app.ui.text.UiText
import eu.ralnovik.android.R

data class RecurringToupAskParentUiModel(
    val icon: Int = R.drawable.ic_lock,
    val title: UiText,
    val content: UiText,
    val btnTitle: UiText,
    val onCLick: () -> Unit,
)
