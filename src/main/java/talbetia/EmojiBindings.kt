/*
 * Binds the nineteen emoji views of a link layout to animateEmoji, each with its own radius and
 * scale, all sharing one animate flag and lifecycle owner.
 */
package talbetia

import androidx.lifecycle.LifecycleOwner
import app.binding.LinkEmojiBinding
import app.ui.text3.dpToPx

fun LinkEmojiBinding.bindEmojis(
    lifecycleOwner: LifecycleOwner,
    animate: Boolean,
) {
    // Radii are given in dp and converted by dpToPx. For example, emojiLink1 gets 75 dp at 0.85 of
    // its size, while emojiLink16 at 180 dp doubles in size.
    animateEmoji(emojiLink1, lifecycleOwner, dpToPx(75), 0.85, animate)
    animateEmoji(emojiLink2, lifecycleOwner, dpToPx(75), 1.0, animate)
    animateEmoji(emojiLink3, lifecycleOwner, dpToPx(105), 1.0, animate)
    animateEmoji(emojiLink4, lifecycleOwner, dpToPx(105), 1.0, animate)
    animateEmoji(emojiLink5, lifecycleOwner, dpToPx(90), 1.0, animate)
    animateEmoji(emojiLink6, lifecycleOwner, dpToPx(90), 1.0, animate)
    animateEmoji(emojiLink7, lifecycleOwner, dpToPx(90), 1.0, animate)
    animateEmoji(emojiLink8, lifecycleOwner, dpToPx(90), 0.78, animate)
    animateEmoji(emojiLink9, lifecycleOwner, dpToPx(120), 1.5, animate)
    animateEmoji(emojiLink10, lifecycleOwner, dpToPx(120), 1.1, animate)
    animateEmoji(emojiLink11, lifecycleOwner, dpToPx(140), 0.6, animate)
    animateEmoji(emojiLink12, lifecycleOwner, dpToPx(140), 0.75, animate)
    animateEmoji(emojiLink13, lifecycleOwner, dpToPx(160), 1.07, animate)
    animateEmoji(emojiLink14, lifecycleOwner, dpToPx(160), 1.0, animate)
    animateEmoji(emojiLink15, lifecycleOwner, dpToPx(180), 1.57, animate)
    animateEmoji(emojiLink16, lifecycleOwner, dpToPx(180), 2.0, animate)
    animateEmoji(emojiLink17, lifecycleOwner, dpToPx(140), 1.0, animate)
    animateEmoji(emojiLink18, lifecycleOwner, dpToPx(140), 1.0, animate)
    // emojiLink19 is the only view at 210 dp, the largest radius, and is scaled to 1.32.
    animateEmoji(emojiLink19, lifecycleOwner, dpToPx(210), 1.32, animate)
}
