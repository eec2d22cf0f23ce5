/*
 * Finishes a card top-up flow after a card token is obtained. It reads the fragment's arguments
 * and the form input, then picks one backend call. The options are a one-off top-up, accepting a
 * top-up request, setting up a recurring top-up, or only adding the card. If the response has
 * data, it opens a non-cancelable 3-D Secure challenge sheet that reports back to the fragment.
 * Otherwise it shows an error and stops the button's loading state.
 */
package eu.ralnovik.android.topup

import android.os.Bundle
import app.analytics.AnalyticsEvent
import app.binding.TextInputFormBinding
import app.dialogs.LegacyBottomSheetFragment
import app.extensions2.isRuleDueWithin
import app.extensions2.showErrorSnackbar
import eu.ralnovik.android.data.models.RecurringPaymentInput
import eu.ralnovik.android.data.models.TopupRequest

internal class TopupFlowContinuation(
    private val fragment: AddTopupCardFragment,
    private val binding: TextInputFormBinding,
    private val token: String,
) {
    suspend fun run() {
        val arguments         = fragment.arguments
        // Bundle.getDouble returns 0.0 for a missing key, so this is null only when arguments is
        // null.
        val topupAmount       = arguments?.getDouble("EXTRA_TOPUP_AMOUNT")
        val childId           = arguments?.getString("EXTRA_CHILD_ID")
        val topupRequest      = arguments?.getParcelable<TopupRequest>("EXTRA_TOPUP_REQUEST")
        val topupRule         = arguments?.getString("EXTRA_TOPUP_RULE")
        // This text is passed as the cvv in the request branch and as the matching argument of
        // fetchTopupAccount.
        val topupAmountString = binding.firstInput.text.toString()

        fragment.isWarningShown = topupRule != null

        val recurringPayment =
            arguments?.getParcelable<RecurringPaymentInput>("EXTRA_RECURRING_TOP_UP")
        // When the constants call returns no data, the window falls back to 10 days.
        val recurringPaymentsCardAuthDays =
            fragment.tracker.fetchConstants(false).data?.recurringPaymentsCardAuthDays ?: 10

        // The checks run in order. For a non-recurring payment, an amount plus a child id wins
        // over a top-up request, and with neither the card is only added.
        val response = when {
            recurringPayment == null -> {
                when {
                    topupAmount != null && childId != null -> {
                        fragment.flowViewModel.analyticsManager.track(
                            AnalyticsEvent.TopupEvent(AnalyticsEvent.TopupEvent.PaymentMethod.CARD)
                        )
                        // The card token pays as the payment source, with the typed CVV.
                        fragment.flowViewModel.topupRepository.fetchTopupAccount(
                            topupAmount, token, null, topupAmountString, childId, fragment.reason, topupRule,
                        )
                    }

                    topupRequest != null -> {
                        fragment.userViewModel.paymentRepository.acceptTopupRequest(
                            requestId           = topupRequest.id,
                            cvv                 = topupAmountString,
                            paymentToken        = token,
                        )
                    }

                    else -> fragment.flowViewModel.topupRepository.remoteDataSource.addTopupCard(token)
                }
            }

            else -> {
                fragment.startTime = System.currentTimeMillis()
                // The recurring top-up is created now only if its rule falls due within the
                // authorization window. Otherwise just the card is stored.
                if (isRuleDueWithin(recurringPayment.rule, recurringPaymentsCardAuthDays)) {
                    fragment.flowViewModel.createRecurringTopup(
                        recurringPayment,
                        topupAmountString,
                        token,
                    )
                } else {
                    fragment.flowViewModel.topupRepository.remoteDataSource.addTopupCard(token)
                }
            }
        }

        if (response.data != null) {
            with(response.data) {
                val url = this?.secureFormUrl ?: ""
                // The fragment keeps the payment id for when the challenge result arrives.
                fragment.providerPaymentId = this?.paymentId

                val threeDsFragment = ThreeDsChallengeFragment().apply {
                    this.arguments = Bundle().apply { putString("ARGS_CHALLENGE_URL", url) }
                    // The fragment is the challenge listener, so the result of the challenge goes
                    // back to it.
                    challengeListener = fragment
                }
                val bottomSheet = LegacyBottomSheetFragment(threeDsFragment).apply {
                    // With isCancelable false, the sheet cannot be dismissed by back press or by
                    // tapping outside it.
                    isCancelable = false
                }
                bottomSheet.show(fragment.parentFragmentManager, threeDsFragment.fragmentTag)
            }
        } else {
            response.showErrorSnackbar(fragment.view)
            // Stopping the loading state lets the user submit again.
            binding.submitButton.setLoading(false)
        }
    }
}
