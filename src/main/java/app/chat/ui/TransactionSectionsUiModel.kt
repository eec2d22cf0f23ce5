package app.chat.ui

/** A dated section of a transaction list (the callers' name for the model in `transactions`). */
typealias TransactionSectionsUiModel = transactions.KTransactionSectionsUiModel
