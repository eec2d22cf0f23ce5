/*
 * A single shared callback that takes an IntHolder and does nothing.
 */
package app.textinput

internal object IgnoreIntLambda : (IntHolder) -> Unit {
  override fun invoke(holder: IntHolder) {
  }
}
