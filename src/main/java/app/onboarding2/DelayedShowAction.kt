/*
 * When show is true, posts a ParentFormRunnable for the host onto the target after 300 ms.
 */
package app.onboarding2

import android.view.View

class DelayedShowAction(
    private val host: ParentFormFragment,
) : Function2<View, Boolean, Unit> {

    override fun invoke(target: View, show: Boolean) {
        if (show) {
            target.postDelayed(ParentFormRunnable(host, 0), 300L)
        }
    }
}
