/*
 * Shared position comparator that answers false for every pair of positions.
 */
package app.di2

object FalseIntPairFunction : (Int, Int) -> Boolean {
    override fun invoke(oldItemPosition: Int, newItemPosition: Int) = false
}
