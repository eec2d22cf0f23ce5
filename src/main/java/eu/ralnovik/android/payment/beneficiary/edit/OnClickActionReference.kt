/*
 * Runs only while the button is enabled: it marks the button loading, then sends NavigateBack
 * through the presenter.
 */
package eu.ralnovik.android.payment.beneficiary.edit

class OnClickActionReference(
  private val presenter: BeneficiaryEditPresenter
) : () -> Unit {
  override fun invoke() {
    val isButtonEnabled = presenter.buttonEnabled.value
    if (isButtonEnabled) {
      presenter.buttonLoading.value = true
      presenter.navigate(BeneficiaryEditPresenter.Event.NavigateBack)
    }
  }
}
