/*
 * Singleton no-op function for any place that needs a () -> Unit callback.
 */
package app.vault.ui

object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
