package app.dialog

import android.graphics.BitmapFactory
import android.view.View
import app.binding.LottieButtonsBinding
import app.dialogs.EmojiListProvider
import app.onboarding2.OnboardingDoubleEditFieldFragment
import app.onboarding2.OnboardingFieldKinds
import eu.ralnovik.android.R
import he.c_2
import he.d_2

/**
 * Runs one of two view actions on [target]: kind 0 starts the confetti animation
 * of a [LottieButtonsBinding], any other kind updates an [OnboardingDoubleEditFieldFragment].
 */
class ViewRunnable(
    private val target: Any,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 requires target to be a LottieButtonsBinding, or the cast throws
                // ClassCastException.
                val containerConfetti = (target as LottieButtonsBinding).containerConfetti
                val resources = containerConfetti.resources
                val context = containerConfetti.context
                val confettiSize = resources.getDimensionPixelSize(R.dimen.default_confetti_size)
                // Confetti start above the container, across its whole width
                val startY = -confettiSize * 4
                // containerConfetti.width is 0 before layout, which is why the work is posted
                // rather than run directly.
                val source = d_2(0, startY, containerConfetti.width, startY)
                val generator = EmojiListProvider(
                    listOf(
                        BitmapFactory.decodeResource(context.resources, 2131231568),
                        BitmapFactory.decodeResource(context.resources, 2131231902)
                    )
                )
                val velocitySlow = resources.getDimensionPixelOffset(R.dimen.default_velocity_slow)
                val velocityFast = resources.getDimensionPixelOffset(R.dimen.default_velocity_fast)
                val manager = c_2(context, generator, source, containerConfetti)
                // Emission, velocity and rotation settings of the confetti
                manager.k = Long.MAX_VALUE
                manager.l = 0.005f
                manager.m = 200.0f
                manager.y = 10000L
                manager.o = 0.0f
                // Velocity dimensions are in pixels; dividing by 1000 turns them into pixels per
                // millisecond, e.g. 500 px gives 0.5.
                manager.p = velocitySlow / 1000.0f
                manager.q = velocityFast / 1000.0f
                // r is given the same value as p, so the two always start out equal.
                manager.r = manager.p
                manager.s = 180
                manager.t = 180
                manager.j = 5
                manager.u = 0.00036f
                manager.v = 0.00018f
                manager.w = 0.36f
                manager.x = 0.0f
                manager.b()
            }
            else -> {
                // Any kind other than 0 requires an OnboardingDoubleEditFieldFragment; the card is
                // shown only when some flow has an EMAIL field.
                with(target as OnboardingDoubleEditFieldFragment) {
                    binding?.cardContainer?.visibility =
                        if (flows.any { it?.id?.fieldType() == OnboardingFieldKinds.FieldType.EMAIL })
                            View.VISIBLE else View.GONE
                }
            }
        }
    }
}
