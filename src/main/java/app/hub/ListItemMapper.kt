package app.hub

// Maps a lazy list index to the mapper's result for the item at that index.
internal class ListItemMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * The index must be within the items list bounds, otherwise the lookup throws.
     */
    override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
