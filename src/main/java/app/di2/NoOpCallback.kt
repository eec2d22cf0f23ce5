/*
 * A shared function object that does nothing, used as the default dismiss callback.
 */
package app.di2

object NoOpCallback : () -> Unit {
    override fun invoke() = Unit
}
