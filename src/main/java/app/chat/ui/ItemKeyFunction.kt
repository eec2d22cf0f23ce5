package app.chat.ui

/** Key for each list entry, derived from the item's hash code. */
class ItemKeyFunction(val itemList: TransactionListUiModel.Element2.ItemList) : (Int) -> Any {
    /**
     * Two equal items give the same key, and hash codes can collide, so keys are unique only if
     * the items hash distinctly.
     */
    override fun invoke(index: Int): Any {
        return itemList.transaction[index].hashCode()
    }
}
