/*
 * Handles clicks for two kinds of target chosen by type. For 0, target is a CustomKeyboardView and
 * key 2 goes to its listener unless the keyboard is blocked. For any other type, the target and
 * the clicked view go to IntercomArticleSearchActivity.y.
 */
package app.listeners

import android.view.View
import eu.ralnovik.android.common.ui.view.CustomKeyboardView
import io.intercom.android.sdk.databinding.IntercomActivityArticleSearchBinding
import io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchActivity

// Shared click handler; [type] selects which target it acts on.
internal class KeyboardKey2ClickListener(
    private val target: Any,
    private val type: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                with(target as CustomKeyboardView) {
                    if (!blocked) {
                        listener?.onKeyPressed(2)
                    }
                }
            }
            else -> {
                // Every non-zero type lands here, so target must be an
                // IntercomActivityArticleSearchBinding or the cast throws ClassCastException.
                IntercomArticleSearchActivity.y(target as IntercomActivityArticleSearchBinding, view)
            }
        }
    }
}
