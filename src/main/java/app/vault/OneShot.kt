/*
 * Yields value on the first take; later takes return null.
 */
package app.vault

class OneShot<T>(public val value: T) {
    private var consumed = false

    fun take(): T? {
        if (consumed) return null

        consumed = true
        return value
    }
}
