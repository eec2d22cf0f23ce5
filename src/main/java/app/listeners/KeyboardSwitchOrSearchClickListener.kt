/*
 * Routes clicks by type. With 0, an unblocked keyboard gets a key press. With 1, an
 * ArticleSearchFragment reloads. With any other value, the activity and the clicked view are
 * passed to IntercomArticleSearchActivity.C.
 */
package app.listeners

import android.view.View
import app.onboarding2.ArticleSearchFragment
import eu.ralnovik.android.common.ui.view.CustomKeyboardView
import io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchActivity

// Shared click handler; [type] selects which target it acts on.
internal class KeyboardSwitchOrSearchClickListener(
    private val target: Any,
    private val type: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                with(target as CustomKeyboardView) {
                    if (!blocked) {
                        // The key code depends on the back key. Displayed gives -2 and hidden
                        // gives -3, the same codes KeyboardLongClickListener sends as long
                        // presses.
                        if (backKeyDisplayed) {
                            listener?.onKeyPressed(-2)
                        } else {
                            listener?.onKeyPressed(-3)
                        }
                    }
                }
            }
            1 -> {
                with(target as ArticleSearchFragment) { reload() }
            }
            else -> {
                // Every type other than 0 and 1 lands here, so target must be an
                // IntercomArticleSearchActivity or the cast throws.
                IntercomArticleSearchActivity.C(target as IntercomArticleSearchActivity, view)
            }
        }
    }
}
