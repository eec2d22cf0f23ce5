/*
 * Moves a `SigninPhone` view along with a running inset animation, then resets it when the
 * animation ends. `onProgress` measures how far one inset mask exceeds the other on each side,
 * clamps at zero, and translates the view by that excess.
 */
package app.di2

import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsAnimationCompat
import eu.ralnovik.android.designsystem.SigninPhone
import androidx.core.graphics.Insets

class SigninPhoneInsetsCallback(signinPhone: SigninPhone) : WindowInsetsAnimationCompat.Callback(0) {
  private val view: View = signinPhone

  override fun onProgress(
    insets: WindowInsetsCompat,
    runningAnimations: MutableList<WindowInsetsAnimationCompat>
  ): WindowInsetsCompat {
    // Translate the SigninPhone view by the difference between the insets, so we keep the view
    // position right above the IME.

    val typeInsets: Insets = insets.getInsets(8)
    val otherInsets: Insets = insets.getInsets(7)

    // Example: bottoms of 300 and 40 give `diff.bottom` 260, so `translationY` becomes -260. A
    // negative difference clamps to 0.
    val diff =
      Insets.max(
        Insets.of(
          typeInsets.left - otherInsets.left,
          typeInsets.top - otherInsets.top,
          typeInsets.right - otherInsets.right,
          typeInsets.bottom - otherInsets.bottom
        ),
        Insets.NONE
      )

    view.translationX = (diff.left - diff.right).toFloat()
    view.translationY = (diff.top - diff.bottom).toFloat()

    return insets
  }

  /**
   * Clearing both translations leaves the view where layout placed it.
   */
  override fun onEnd(animation: WindowInsetsAnimationCompat) {
    view.let {
      it.translationX = 0f
      it.translationY = 0f
    }
  }
}
