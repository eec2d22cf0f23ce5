/*
 * Treats the keyboard's Done action, or an Enter key press, as a click on the action button; the
 * wrapped step must be a Screen.
 */
package eu.ralnovik.android.payment.beneficiary.edit

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class EditorActionHandler(
  private val screen: BeneficiaryEditPresenter.State.Step
) : (TextView, Int, KeyEvent?) -> Boolean {
  override fun invoke(
    textView: TextView,
    actionId: Int,
    event: KeyEvent?
  ): Boolean {
    // Enter counts only on ACTION_DOWN, so one key press does not fire twice on key up; event may
    // be null for IME actions.
    if (actionId == EditorInfo.IME_ACTION_DONE ||
      (
        event != null &&
          event.action == KeyEvent.ACTION_DOWN &&
          event.keyCode == KeyEvent.KEYCODE_ENTER
        )
    ) {
      (screen as BeneficiaryEditPresenter.State.Step.Screen).onClickAction()
      // True marks the action consumed, while false lets default editor handling run.
      return true
    }
    return false
  }
}
