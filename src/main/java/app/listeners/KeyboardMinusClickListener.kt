/*
 * For type 0, reports key -1 to an unblocked CustomKeyboardView's listener. For any other type,
 * treats target as an ArticleSearchFragment and reloads it.
 */
package app.listeners

import android.view.View
import app.onboarding2.ArticleSearchFragment
import eu.ralnovik.android.common.ui.view.CustomKeyboardView

// Shared click handler; [type] selects which target it acts on.
internal class KeyboardMinusClickListener(
    private val target: Any,
    private val type: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                with(target as CustomKeyboardView) {
                    if (!blocked) {
                        listener?.onKeyPressed(-1)
                    }
                }
            }
            else -> {
                // Every non-zero type reaches this branch, so target must be an
                // ArticleSearchFragment or the cast throws ClassCastException.
                with(target as ArticleSearchFragment) { reload() }
            }
        }
    }
}
