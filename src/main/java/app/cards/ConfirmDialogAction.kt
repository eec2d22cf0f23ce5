package app.cards

import android.content.DialogInterface

/**
 * The dialog argument is ignored; confirming only opens the screen's customer service.
 */
class ConfirmDialogAction(private val screen: OrderCardShortageFragment) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        screen.customerServiceFacade.contactUs()
    }
}
