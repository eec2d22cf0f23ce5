/*
 * Builds the tab row's state, which is an immutable snapshot of items and the selected index. A
 * composable factory produces it and keeps the selection in remembered Compose state, so a click
 * triggers recomposition with a new snapshot.
 */
package tabs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.ui.text.UiText

@Immutable
data class KTabUiModel(val items: List<KTabItemUiModel>, val selectedTabIndex: Int) {
    companion object Factory {
        @Composable
        fun rememberTabUiModel(): KTabUiModel {
            // Selection starts at the first tab and survives recomposition; reading its value
            // below subscribes the caller, so a click rebuilds the model.
            val selectedTabIndex = remember { mutableStateOf(0) }
            // Callbacks are keyed on the state holder, so each recomposition passes the same
            // lambda instances to the items.
            val onTabClick0 = remember(selectedTabIndex) { { selectedTabIndex.value = 0 } }
            val onTabClick1 = remember(selectedTabIndex) { { selectedTabIndex.value = 1 } }
            val onTabClick2 = remember(selectedTabIndex) { { selectedTabIndex.value = 4 } }
            return KTabUiModel(
                selectedTabIndex = selectedTabIndex.value,
                items = listOf(
                    KTabItemUiModel(
                        text = UiText.DynamicString("Label", true),
                        isEnabled = true,
                        onTabClick = onTabClick0
                    ),
                    KTabItemUiModel(
                        text = UiText.DynamicString("Label", true),
                        isEnabled = true,
                        onTabClick = onTabClick1
                    ),
                    KTabItemUiModel(
                        text = UiText.DynamicString("Disabled", true),
                        isEnabled = false,
                        onTabClick = onTabClick2
                    )
                )
            )
        }
    }
}
