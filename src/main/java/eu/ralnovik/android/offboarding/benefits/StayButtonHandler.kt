/*
 * Invoked as a function, this asks the view model to navigate to LeaveOffboarding.
 */
package eu.ralnovik.android.offboarding.benefits

internal class StayButtonHandler(
    val receiver: BenefitsViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.navigate(BenefitsViewModel.BenefitType.LeaveOffboarding)
    }
}
