/*
 * Shared no-op callback, usable wherever a () -> Unit handler is expected.
 */
package app.hub

object HubEmptyLambda : () -> Unit {
   override fun invoke() {
   }
}
