/*
 * Immutable data bundle holding a header text, an ObneRelUiModel and a ListGroupUiModel for the
 * analytics categories UI.
 */
package analytics.categories.ui

import app.obnerel.ObneRelUiModel
import app.ui.text.UiText
import listgroup.ListGroupUiModel

data class AnalyticsCategoriesUiModel(
    val header: UiText,
    val obneRelUiModel: ObneRelUiModel,
    val listGroupUiModel: ListGroupUiModel
)
