/*
 * Shows a loading state on the secondary button around a call to onOrderCardClick, clearing it
 * once the callback returns.
 */
package app.cards

import app.binding.SettingsBinding

class LoadingActionLambda(private val callbacks: CardListItem.CardDetailsCallbacks, private val button: SettingsBinding) :
    () -> Unit {
    override fun invoke() {
        button.secondaryButton.setLoading(true)
        callbacks.onOrderCardClick()
        button.secondaryButton.setLoading(false)
    }
}
