/*
 * When the flag is true, posts a focus runnable on the view after 300 ms. Otherwise it does
 * nothing.
 */
package app.onboarding2

import android.view.View
import app.common.DelayedFocusRunnable

class VisibilityAction(private val fragment: ParentFormFragment) : (View, Boolean) -> Unit {
    override fun invoke(view: View, clickable: Boolean) {
        if (clickable) {
            view.postDelayed(DelayedFocusRunnable(fragment, 1), 300L)
        }
    }
}
