package app.di2

import android.view.View
import androidx.core.view.WindowInsetsCompat as g2_2
import androidx.core.view.WindowInsetsAnimationCompat as t1_2
import eu.ralnovik.android.designsystem.SigninPhone
import androidx.core.graphics.Insets as e_2

class SigninPhoneInsetsCallback(signinPhone: SigninPhone) : t1_2.Callback(0) {
  private val view: View = signinPhone

  override fun onProgress(
    insets: g2_2,
    runningAnimations: MutableList<t1_2>
  ): g2_2 {
    // Translate the SigninPhone view by the difference between the insets, so we keep the view
    // position right above the IME.

    val typeInsets: e_2 = insets.getInsets(8)
    val otherInsets: e_2 = insets.getInsets(7)

    val diff =
      e_2.max(
        e_2.of(
          typeInsets.left - otherInsets.left,
          typeInsets.top - otherInsets.top,
          typeInsets.right - otherInsets.right,
          typeInsets.bottom - otherInsets.bottom
        ),
        e_2.NONE
      )

    // Net horizontal shift is left minus right; with left 0 and right 0 translationX stays 0.
    view.translationX = (diff.left - diff.right).toFloat()
    // Example: top 0, bottom 300 gives translationY -300, lifting the view by 300 px.
    view.translationY = (diff.top - diff.bottom).toFloat()

    return insets
  }

  /**
   * Resetting translation when the animation ends leaves final placement to the applied insets.
   */
  override fun onEnd(animation: t1_2) {
    view.let {
      it.translationX = 0f
      it.translationY = 0f
    }
  }
}
