/*
 * Holds the content of the untoggle sheet: an image that defaults to the untoggle illustration, a
 * title, a subtitle and two button models.
 */
package selvivo

import app.ui.text.UiText
import eu.ralnovik.android.R
import ui.button.KButtonUiModel

data class VaultRecurringSavingsUntoggleUiModel(
    val img: Int = R.drawable.ic_vault_recurring_savings_untoggle,
    val title: UiText,
    val subtitle: UiText,
    val button1UiModel: KButtonUiModel,
    val button2UiModel: KButtonUiModel
)
