package collapsible

/**
 * A collapsing header's state: its current height and offset, how far it is collapsed, and the
 * scroll offset that drives it.
 */
interface CollapsibleState {

    var measured: Float

    /** Translation of the header; 0 while it stays pinned. */
    val offset: Float

    /** Current height, between the lowest and the highest height of the range. */
    val height: Float

    /** How far the header is open, from 0 (collapsed) to 1 (fully open). */
    val progress: Float

    /** The part of the last scroll the header took for itself. */
    val consumed: Float

    val scrollOffset: Float

    fun setScrollOffset(offset: Float)

    /** While disabled, scrolling does not move the header. */
    fun setEnabled(enabled: Boolean)

    /** The header follows pulls only while the list below it is refreshable (at its top). */
    fun setRefreshing(refreshing: Boolean) = setEnabled(refreshing)
}
