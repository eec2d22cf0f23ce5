/*
 * An action that does nothing, used as the default snack bar dismiss.
 */
package app.cardnumbers

internal object NoOpAction : () -> Unit {
  override fun invoke() {
    // No Op
  }
}
