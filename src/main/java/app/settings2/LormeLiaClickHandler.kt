/*
 * Forwards any view click to the given CalleRo entry's onClickLormeLia callback, ignoring the
 * view.
 */
package app.settings2

import android.view.View
import app.settings2.SettingsEntry.CalleRo

class LormeLiaClickHandler(
    private val item: CalleRo
) : (View) -> Unit {
    override fun invoke(view: View) {
        item.onClickLormeLia()
    }
}
