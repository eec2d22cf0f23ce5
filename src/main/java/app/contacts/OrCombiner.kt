/*
 * Holds two booleans and returns their logical OR when invoked.
 */
package app.contacts

class OrCombiner(
    private val first: Boolean,
    private val second: Boolean,
) {
    operator fun invoke() = first || second
}
