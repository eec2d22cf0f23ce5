/*
 * Handles a click on the payment amount screen by type: CLOSE runs a close function, and any other
 * type tries to move on to the reason step. Moving on needs a loaded user whose KYC data is
 * present and not required; otherwise a blocking KYC alert is shown. The amount is then stored in
 * the payment view model, and the reason screen is opened through navigation, or added as a
 * fragment when no NavController is found.
 */
package app.ui

import androidx.navigation.fragment.NavHostFragment
import android.view.View
import app.extensions.addFragment
import app.extensions2.isKycRequired
import eu.ralnovik.android.R
import eu.ralnovik.android.home.HomeViewModel2
import eu.ralnovik.android.payment.PaymentSetupAmountFragment
import eu.ralnovik.android.payment.PaymentSetupReasonFragment

class PaymentClickListener(
    private val target: Any,
    private val type: Int,
) : View.OnClickListener {
    private companion object {
        const val CLOSE = 0
    }
    override fun onClick(v: View) {
        when (type) {
            CLOSE -> {
                // For CLOSE, the target must be a () -> Unit.
                val fragmentView = target as () -> Unit
                return fragmentView()
            }
            else -> {
                val fragment = target as PaymentSetupAmountFragment
                // If there is no user yet, the click does nothing.
                val user = fragment.user ?: return
                val kyc = user.kyc

                // Missing KYC data counts as blocked, the same as KYC still being required.
                val canAdd = kyc != null && !kyc.isKycRequired()

                if (!canAdd) {
                    fragment.analyticsTracker.value.showKycAlert(
                        fragment,
                        user,
                        HomeViewModel2.KycAlert.BLOCKED,
                    )
                    return
                }

                // Stored before navigating, so the amount is already in the view model when the
                // reason step opens.
                fragment.paymentViewModel.amount = fragment.amount

                val navController =
                    try {
                        NavHostFragment.findNavController(fragment)
                    } catch (e: IllegalStateException) {
                        null
                    }
                navController
                    ?.navigate(R.id.action_amount_to_reason, null)
                    ?: run {
                        val reasonFragment = PaymentSetupReasonFragment()
                        fragment.addFragment(reasonFragment, reasonFragment.screenTag)
                    }
            }
        }
    }
}
