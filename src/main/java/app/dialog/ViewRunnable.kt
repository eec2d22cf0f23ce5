package app.dialog

import android.graphics.BitmapFactory
import android.view.View
import app.binding.LottieButtonsBinding
import app.dialogs.EmojiListProvider
import app.onboarding2.OnboardingDoubleEditFieldFragment
import app.onboarding2.OnboardingFieldKinds
import app.onboarding2.fieldType
import eu.ralnovik.android.R
import com.github.jinatonic.confetti.ConfettiManager
import com.github.jinatonic.confetti.ConfettiSource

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
                val source = ConfettiSource(0, startY, containerConfetti.width, startY)
                val generator = EmojiListProvider(
                    listOf(
                        BitmapFactory.decodeResource(context.resources, R.drawable.ic_money_request_avatar),
                        BitmapFactory.decodeResource(context.resources, R.drawable.ic_confetti_emoji)
                    )
                )
                val velocitySlow = resources.getDimensionPixelOffset(R.dimen.default_velocity_slow)
                val velocityFast = resources.getDimensionPixelOffset(R.dimen.default_velocity_fast)
                val manager = ConfettiManager(context, generator, source, containerConfetti)
                // Emission, velocity and rotation settings of the confetti
                manager.setEmissionDuration(ConfettiManager.INFINITE_DURATION)
                manager.setEmissionRate(5f)
                manager.setTTL(10000L)
                manager.setVelocityX(0.0f, velocitySlow.toFloat())
                // Velocity dimensions are in pixels; the manager divides them by 1000 into pixels
                // per millisecond, e.g. 500 px gives 0.5.
                manager.setVelocityY(velocityFast.toFloat(), velocitySlow.toFloat())
                manager.setInitialRotation(180, 180)
                manager.setNumInitialCount(5)
                manager.setRotationalAcceleration(360f, 180f)
                manager.setTargetRotationalVelocity(360f, 0.0f)
                manager.animate()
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
