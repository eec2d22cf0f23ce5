/*
 * Turns the screen's list of detail elements into lazy list items, with one branch for each
 * element kind.
 */
package eu.ralnovik.android.vault.presentation.details

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.label.AddUiModelItems
import app.chat.ui.TransactionListComponents.addSections
import app.vault.ui.ComposableLambdas
import app.vault.ui.vaultContent

/**
 * The getter builds a new lambda on every read. Elements are emitted in list order, so their order
 * on screen follows the list. A Header or EmptyTransactions element becomes exactly one item.
 */
val detailsItemsContent: LazyListScope.(list: List<VaultDetailScreenUiModel.VaultDetailElement>) -> Unit
    get() = {
        it.forEach { entry ->
            when (entry) {
                is VaultDetailScreenUiModel.VaultDetailElement.Loader -> loaderItem(entry)
                is VaultDetailScreenUiModel.VaultDetailElement.Header -> item {
                    vaultContent(entry.uiModel)
                }
                is VaultDetailScreenUiModel.VaultDetailElement.Settings -> AddUiModelItems(
                    uiModel = entry.uiModel,
                    modifier = Modifier.padding(
                        horizontal = 16.dp,
                    ),
                )
                is VaultDetailScreenUiModel.VaultDetailElement.Transactions -> {
                    // A Transactions element adds one item from spacerItemOne, then its section
                    // items with 16 dp side padding, then one item from spacerItemTwo.
                    item(content = ComposableLambdas.spacerItemOne)
                    addSections(
                        sections = entry.sections,
                        modifier = Modifier.padding(
                            horizontal = 16.dp,
                        )
                    )
                    item(content = ComposableLambdas.spacerItemTwo)
                }
                is VaultDetailScreenUiModel.VaultDetailElement.EmptyTransactions -> item {
                    // The element's add and close callbacks are handed to the empty state
                    // unchanged.
                    EmptyState(entry.onAddAction, entry.onCloseAction)
                }
            }
        }
    }
