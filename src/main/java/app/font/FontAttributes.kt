/*
 * Exposes a font's scale, tag and availability as plain getters.
 */
package app.font

interface FontAttributes {
    fun getScale(): Float
    fun getTag(): String
    fun isAvailable(): Boolean
}
