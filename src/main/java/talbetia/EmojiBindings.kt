package talbetia

import androidx.lifecycle.LifecycleOwner
import app.binding.LinkEmojiBinding
import app.ui.text3.dpToPx

/**
 * Places all nineteen emojis; each one needs a matching view in the binding.
 */
fun LinkEmojiBinding.bindEmojis(
    lifecycleOwner: LifecycleOwner,
    animate: Boolean,
) {
    // Arguments per view are the circle radius in pixels converted from dp, then the final scale.
    animateEmoji(imageviewLorviNiaEmoji1, lifecycleOwner, dpToPx(75), 0.85, animate)
    animateEmoji(imageviewLorviNiaEmoji2, lifecycleOwner, dpToPx(75), 1.0, animate)
    animateEmoji(imageviewLorviNiaEmoji3, lifecycleOwner, dpToPx(105), 1.0, animate)
    animateEmoji(imageviewLorviNiaEmoji4, lifecycleOwner, dpToPx(105), 1.0, animate)
    animateEmoji(imageviewLorviNiaEmoji5, lifecycleOwner, dpToPx(90), 1.0, animate)
    animateEmoji(imageviewLorviNiaEmoji6, lifecycleOwner, dpToPx(90), 1.0, animate)
    animateEmoji(imageviewLorviNiaEmoji7, lifecycleOwner, dpToPx(90), 1.0, animate)
    animateEmoji(imageviewLorviNiaEmoji8, lifecycleOwner, dpToPx(90), 0.78, animate)
    // Scales above 1.0, such as 1.5 here, enlarge the emoji past its laid-out size.
    animateEmoji(imageviewLorviNiaEmoji9, lifecycleOwner, dpToPx(120), 1.5, animate)
    animateEmoji(imageviewLorviNiaEmoji10, lifecycleOwner, dpToPx(120), 1.1, animate)
    animateEmoji(imageviewLorviNiaEmoji11, lifecycleOwner, dpToPx(140), 0.6, animate)
    animateEmoji(imageviewLorviNiaEmoji12, lifecycleOwner, dpToPx(140), 0.75, animate)
    animateEmoji(imageviewLorviNiaEmoji13, lifecycleOwner, dpToPx(160), 1.07, animate)
    animateEmoji(imageviewLorviNiaEmoji14, lifecycleOwner, dpToPx(160), 1.0, animate)
    animateEmoji(imageviewLorviNiaEmoji15, lifecycleOwner, dpToPx(180), 1.57, animate)
    animateEmoji(imageviewLorviNiaEmoji16, lifecycleOwner, dpToPx(180), 2.0, animate)
    animateEmoji(imageviewLorviNiaEmoji17, lifecycleOwner, dpToPx(140), 1.0, animate)
    animateEmoji(imageviewLorviNiaEmoji18, lifecycleOwner, dpToPx(140), 1.0, animate)
    animateEmoji(imageviewLorviNiaEmoji19, lifecycleOwner, dpToPx(210), 1.32, animate)
}
