/*
 * Fades the subscription activity's animation view in on click and hands the running fade to the
 * activity's FadeLoopListener.
 */
package app.settings

import android.view.View
import eu.ralnovik.android.settings.SubscriptionActivity
import eu.ralnovik.android.settings.SubscriptionActivity.FadeLoopListener

class SubscriptionAnimationClickListener(private val activity: SubscriptionActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        activity.binding.animationView.apply {
            // Clicks while the view is already visible do nothing, so the fade is never restarted.
            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
                // Starts fully transparent so the 300 ms animation to alpha 1 shows as a fade-in.
                alpha = 0f
                animate().setStartDelay(0)
                    .alpha(1f)
                    .setDuration(300)
                    .setListener(FadeLoopListener(this))
            }
        }
    }
}
