/*
 * Holds ordered groups of chat bubble parts, each with a clipping flag.
 */
package app.chat.ui

data class TransactionListUiModel(val elements: List<Element2>) {
    sealed class Element2 {
        data class ItemList(val transaction: List<ChatBubbleParts>, val clipContent: Boolean) : Element2()
    }
}
