/*
 * Lists each action CardOptionsViewModel posts, wrapped in Event on its events LiveData, for the
 * fragment to carry out. An object names an action alone, while a class carries the card or member
 * ids the action needs.
 */
package app.cards

/** What CardSettingsFragment opens for CardOptionsViewModel. */
sealed class CardOptionsEvent {
    object OpenCardOrdering : CardOptionsEvent()
    /**
     * CardOptionsViewModel posts stringRes 0, with the error text in message, when a card cancel
     * or a block change is refused.
     */
    class ShowToast(val stringRes: Int, val message: String) : CardOptionsEvent()
    object DisableRemoveCard : CardOptionsEvent()
    object GooglePaySettings : CardOptionsEvent()
    object ChooseSetChargingSource : CardOptionsEvent()
    object GooglePayStatus : CardOptionsEvent()
    object HardwareOrdering : CardOptionsEvent()
    object GoToCustomerService : CardOptionsEvent()
    object ReorderNotDeliveredCard : CardOptionsEvent()
    object TransferBalance : CardOptionsEvent()
    object ShowCcRemovedDialog : CardOptionsEvent()
    object ActivateCard : CardOptionsEvent()
    object CreateStoreUserInfo : CardOptionsEvent()
    object GotShortage : CardOptionsEvent()
    /**
     * childId is the loaded member's id, or memberId while no member is loaded.
     */
    class OpenCardSettings(val childId: String, val cardId: String) : CardOptionsEvent()
    class DisplayCardNumber(val cardId: String) : CardOptionsEvent()
    class DisplayCardPin(val cardId: String) : CardOptionsEvent()
    class ShowCardForChild(val childId: String, val cardId: String) : CardOptionsEvent()
    class ShareCusto(val cardId: String, val design: String, val custo: String, val scheme: String) : CardOptionsEvent()
}
