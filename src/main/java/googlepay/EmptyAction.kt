/*
 * Does nothing; findTokensForNumber's default when the card has an active token.
 */
package googlepay

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
