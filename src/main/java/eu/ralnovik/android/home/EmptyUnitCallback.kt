/*
 * Singleton no-argument callback that does nothing and returns Unit.
 */
package eu.ralnovik.android.home

object EmptyUnitCallback : () -> Unit {
    override fun invoke() = Unit
}
