/*
 * Calls BalanceHeader with the two stored button models and the given composer. It ignores the
 * passed changed value and sets the low bit of the stored one, so 6 becomes 7.
 */
package app.home

import androidx.compose.runtime.Composer
import ui.button.KButtonUiModel
import eu.ralnovik.android.home.BalanceHeader

class RecomposeLambda(
    private val btn1: KButtonUiModel,
    private val btn2: KButtonUiModel,
    private val changed: Int
) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, mChanged: Int) {
        val b = changed or 1
        BalanceHeader(btn1, btn2, composer, b)
    }
}
