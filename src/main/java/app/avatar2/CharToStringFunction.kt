/*
 * Turns a nullable Char into text; a null becomes the string "null".
 */
package app.avatar2

object CharToStringFunction : (Char?) -> String {
    override fun invoke(char: Char?): String = char.toString()
}
