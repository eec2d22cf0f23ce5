/*
 * Turns a view click into the action of the wrapped step; that step must be a Screen, because
 * invoke casts it.
 */
package eu.ralnovik.android.payment.beneficiary.edit

import android.view.View

class ActionButtonClickHandler(
  private val screen: BeneficiaryEditPresenter.State.Step
) : (View) -> Unit {
  override fun invoke(view: View) {
    (screen as BeneficiaryEditPresenter.State.Step.Screen).onClickAction()
  }
}
