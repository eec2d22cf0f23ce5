/*
 * Holds a spending-limit screen's state as one step: info, loading, success or error. On creation
 * it picks the member whose limits apply. It then fetches stored limits and current spendings in
 * parallel and fills the info step with the legal and custom monthly POS limits as whole-number
 * strings. The setMonthlyPosLimit extension reuses memberId and spendingLimitRepository and
 * replaces the step through updateState.
 */
package app.address

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import app.di2.StateViewModel
import app.extensions2.isAdult
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.TransactionLimitCategory
import eu.ralnovik.android.data.models.TransactionLimitRecurrence
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.callero.SpendingLimitRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.text.DecimalFormat

class SpendingLimitViewModel(
    val meRepository: MeRepository2,
    val spendingLimitRepository: SpendingLimitRepository
) : StateViewModel<SpendingLimitViewModel.State>() {

    sealed class Step {

        class InfoStep(
            val childName: String = "",
            @StringRes val messageRes: Int = 0,
            val onboardingDone: Boolean = false,
            val legalLimit: String = "",
            val customLimit: String = ""
        ) : Step()

        class ErrorStep(val msg: String) : Step()
        object LoadingStep : Step()
        object SuccessStep : Step()
    }

    data class State(val step: Step = Step.InfoStep())

    val initialState: State = State()

    override fun createInitialState(): State = initialState

    /**
     * An adult signed-in user manages their own limits. Otherwise the member of the first sorted
     * membership is used, and member stays null if there is none.
     */
    val member: Me? = meRepository.getMe().let { me ->

        when (me != null && me.isAdult()) {
            true -> meRepository.getMe()
            else -> meRepository.firstSortedMembership?.member
        }
    }

    val memberId: String? = member?.id


    init {
        // The pattern "#" formats a whole number with no grouping, so 149.6 becomes "150".
        val twoDigitsDecimal = DecimalFormat("#")
        viewModelScope.launch {

            // Both requests start at once. Null data from either falls back to the member's cached
            // values.
            val limitsResult = async { spendingLimitRepository.getLimits(childId = memberId.orEmpty()).data?.transactionLimits }
            val currentSpendingsResult = async { spendingLimitRepository.getCurrentSpendings(childId = memberId.orEmpty()).data?.legalCalleRo }
            // With no spendings data and no member value the limit is 150. A reported 200 is cut
            // to 150 below.
            var legalLimitValue = currentSpendingsResult.await()?.monthlyPos?.value
                ?: member?.legalCalleRo?.monthlyPos?.value
                ?: 150.0

            // The legal monthly POS limit shown is capped at 150.
            if (legalLimitValue > 150) legalLimitValue = 150.0

            // The custom limit is the stored monthly POS entry, or the legal limit when no such
            // entry exists.
            val customLimit = (limitsResult.await() ?: member?.transactionLimits)?.find {
                it.transactionType == TransactionLimitCategory.POS
                        && it.recurrence == TransactionLimitRecurrence.MONTHLY
            }?.amount?.value ?: legalLimitValue

            updateState {
                State(
                    step = Step.InfoStep(
                        childName = member?.profile?.firstName.orEmpty(),
                        messageRes = when (meRepository.getMe()?.onboardingDone == true) {

                            true -> R.string.spending_limits_nokyc_info_in_app
                            else -> R.string.spending_limits_nokyc_info
                        },
                        onboardingDone = meRepository.getMe()?.onboardingDone == true,

                        legalLimit = twoDigitsDecimal.format(legalLimitValue),
                        customLimit = twoDigitsDecimal.format(customLimit),
                    )
                )
            }
        }
    }
}
