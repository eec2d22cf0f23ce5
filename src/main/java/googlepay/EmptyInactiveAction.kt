/*
 * Does nothing; findTokensForNumber's default for an inactive card or an empty number.
 */
package googlepay

object EmptyInactiveAction : () -> Unit {
    override fun invoke() {}
}
