/*
 * Maps an index to itemFactory's value for the item at that index; an index out of range throws.
 */
package cover

class IndexedItemLambda(
    val itemFactory: (Any?) -> Any?,
    val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = itemFactory(items[index])
}
