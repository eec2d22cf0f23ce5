/*
 * Forwards each card ID unchanged to CardDetailsViewModel.openSettings on the held receiver.
 */
package app.cards

private class OpenSettingsReference2(
    private val receiver: CardDetailsViewModel,
) : (String) -> Unit {
    override fun invoke(cardId: String) {
        receiver.openSettings(cardId)
    }
}
