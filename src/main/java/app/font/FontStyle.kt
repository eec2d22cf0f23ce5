/*
 * Inline wrapper for an int font style, whose direct construction is deprecated.
 */
package app.font

@JvmInline
value class FontStyle @Deprecated(message = "Please use FontStyle.Normal or FontStyle.Italic", replaceWith = ReplaceWith(expression = "FontStyle.", imports = []))
constructor(val value: Int) {
    
    override fun toString(): String {
        // Any value other than 0 or 1 prints as Invalid.
        return when (this.value) {
            0 -> "Normal"
            1 -> "Italic"
            else -> "Invalid"
        }
    }
}
