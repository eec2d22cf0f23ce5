/*
 * Describes the Google Pay option as a row item for the card list adapter, with a fixed default id
 * and icon, a resource-backed label, and no error unless onError is set.
 */
package eu.ralnovik.android.topup.cards

import eu.ralnovik.android.R
import app.ui.text.UiText

@Suppress("UndocumentedPublicProperty")
data class GooglePayEntity(
    override val id: String = "google_pay",
    override val viewType: CardListAdapter.ItemViewType,
    override val icon: Int = R.drawable.ic_google_pay,
    override val label: UiText.ResourceText,
    override val isSelected: Boolean,
    override val isEnabled: Boolean = true,
    val onError: Boolean = false,
    override val onItemClicked: (CardListAdapter.CardItemProvider, CardListAdapter.ClickAction) -> Unit,
) : CardListAdapter.CardItemProvider {
    override val hasError: Boolean
        get() = onError
}
