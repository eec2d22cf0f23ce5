/*
 * Inline wrapper for an int synthesis mode, printed as None, All, Weight or Style.
 */
package app.font

@JvmInline
value class FontSynthesis(val value: Int) {

    override fun toString(): String {
        return when (this.value) {
            0 -> "None"
            1 -> "All"
            2 -> "Weight"
            3 -> "Style"
            else -> "Invalid"
        }
    }
}
