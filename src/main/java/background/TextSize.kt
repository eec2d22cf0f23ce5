/*
 * Two presets pairing vertical padding in dp with a corner value; uppercase is always true.
 */
package background

sealed class TextSize(val padding: Int, val fontSize: Int) {
    val uppercase: Boolean = true

    data object Small : TextSize(2, 0)
    data object Medium : TextSize(4, 8)
}
