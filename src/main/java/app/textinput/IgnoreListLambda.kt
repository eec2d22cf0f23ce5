/*
 * A single shared callback that takes any list and discards it.
 */
package app.textinput

internal object IgnoreListLambda : (List<*>) -> Unit {
  override fun invoke(commands: List<*>) {
  }
}
