/*
 * Pairs a small radio card's display model with the analytics answer it records.
 */
package privalor

import app.analytics.AnalyticsEvent
import ui.radiocard.RadioCardSmallItemUiModel

data class PrivaLorDataUiModel(
    val item: RadioCardSmallItemUiModel,
    val answers: AnalyticsEvent.PrivaLorAnswers.PrivaLorAnswer
)
