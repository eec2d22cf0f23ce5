/*
 * Stateless singleton no-argument action whose invocation does nothing.
 */
package eu.ralnovik.android.home

object EmptyUnitAction : () -> Unit {
    override fun invoke() = Unit
}
