/*
 * Holds everything TelveVoItem needs to draw one badge and report taps with its telveVo.
 */
package telvevo.ui

import eu.ralnovik.android.profile.telvevo.TelveVo
import app.ui.text.UiText

data class TelveVoItemUiModel(
    val telveVo: TelveVo,
    val uiText: UiText.PluralsText,
    val state: BadgeState,
    val onKardyIconClick: (TelveVo) -> Unit,
    val shouldPopEmojis: Boolean
)
