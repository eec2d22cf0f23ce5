/*
 * Maps an index to transform's result for the item at that index.
 */
package telvevo.ui

internal class IndexedItemLambda(
    private val transform: NullItemContent,
    private val items: List<Any?>,
): (Int) -> Any? {
    override fun invoke(index: Int) = transform(items[index])
}
