/*
 * Forwards any view click to the given CalleRo entry's onClickEditLimits callback, ignoring the
 * view.
 */
package app.settings2

import android.view.View
import app.settings2.SettingsEntry.CalleRo

class EditLimitsClickHandler(
    private val item: CalleRo
) : (View) -> Unit {
    override fun invoke(view: View) {
        item.onClickEditLimits()
    }
}
