package app.cards

import android.content.DialogInterface

/**
 * The dialog argument is ignored; confirming only shows the screen's router.
 */
class ConfirmDialogAction(private val screen: OrderCardShortageFragment) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        screen.router.contactUs()
    }
}
