/*
 * Schedules the host's showAnimation2 on the view 300 ms later, but only when the Boolean flag is
 * true.
 */
package app.onboarding2

import android.view.View

class ShowAnimationCallback(
  private val it: ProgressHost
):(View, Boolean)->Unit {

  override fun invoke(first: View, second: Boolean) {
    if (second) {
      first.postDelayed(it::showAnimation2, 300)
    }
  }
}
