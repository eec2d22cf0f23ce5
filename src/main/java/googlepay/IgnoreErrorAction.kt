/*
 * Discards the exception; findTokensForNumber's default when listing tokens fails.
 */
package googlepay

object IgnoreErrorAction : (Exception) -> Unit {
    override fun invoke(exception: Exception) {}
}
