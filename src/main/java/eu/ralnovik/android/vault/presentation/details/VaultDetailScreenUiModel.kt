/*
 * Models the vault detail screen as an ordered list of element variants, with a flag saying
 * whether more transactions can be fetched and a callback a renderer can invoke to fetch them.
 */
package eu.ralnovik.android.vault.presentation.details

import app.chat.ui.TransactionSectionsUiModel
import app.ui.label.KListUiModel
import app.vault.ui.EmptyAction
import app.vault.ui.VaultDetailsHeaderUiModel

/**
 * Supports next pagination for transactions within vault.
 */
data class VaultDetailScreenUiModel(
    val elements: List<VaultDetailElement>,
    val hasNextPage: Boolean,
    val onLoadMoreTransaction: () -> Unit = EmptyAction,
) {
    /**
     * Closed set of row kinds, so a `when` over elements can be exhaustive without an else branch.
     */
    sealed class VaultDetailElement {
        data class Header(
            val uiModel: VaultDetailsHeaderUiModel,
        ) : VaultDetailElement()

        data class EmptyTransactions(
            val onAddAction: () -> Unit,
            val onCloseAction: () -> Unit,
        ) : VaultDetailElement()

        data class Transactions(
            val sections: List<TransactionSectionsUiModel>,
        ) : VaultDetailElement()

        data class Settings(
            val uiModel: KListUiModel,
        ) : VaultDetailElement()

        data class Loader(
            val onBackAction: () -> Unit,
        ) : VaultDetailElement()
    }
}
