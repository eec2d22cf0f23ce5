/*
 * Links the avatar pager's toolbar section to the activity's banner-slide stream. Invoking the
 * collector hands an animator to the flow controller, and the animator moves the section whenever
 * the banner visibility changes.
 */
package app.home

import android.view.animation.AccelerateInterpolator
import app.binding.AvatarPagerBinding
import eu.ralnovik.android.home.MainActivity
import kotlinx.coroutines.CoroutineScope

class BannerSlideCollector(
    private val activity: MainActivity,
    private val binding: AvatarPagerBinding,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        MainActivity.flowController(activity)
            .observeBannerSlides(BannerSlideAnimator(activity, binding))
    }

    class BannerSlideAnimator(
        private val activity: MainActivity,
        private val binding: AvatarPagerBinding,
    ) : (Boolean) -> Unit {
        override fun invoke(visible: Boolean) {
            // Skips repeated values, so the animation starts only when the visibility flag stored
            // on the activity actually flips, for example from true to false.
            if (activity.isBannerVisible != visible) {
                activity.isBannerVisible = visible
                // Slides the section back in when visible, pushes it four heights down otherwise
                binding.toolbarSection.root.animate()
                    .translationY(
                        if (visible) 0f else 4 * binding.toolbarSection.root.height.toFloat()
                    )
                    .setInterpolator(AccelerateInterpolator())
            }
        }
    }
}
