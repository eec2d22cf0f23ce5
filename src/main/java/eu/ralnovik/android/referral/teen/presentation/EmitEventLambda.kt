/*
 * Navigates the presenter to ShowCount with the stored value on emit.
 */
package eu.ralnovik.android.referral.teen.presentation

class EmitEventLambda(
    private val presenter: ReferralTeenViewModel,
    private val value: Int
) {

    suspend fun emit() {
        presenter.navigate(ShowCount(value))
    }
}
