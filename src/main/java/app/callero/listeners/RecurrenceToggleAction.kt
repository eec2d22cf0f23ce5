/*
 * Reacts to a tap on the recurrence segmented control of the spending-limit setup screen. It sets
 * the view model's recurrence, clears the new limit and recomputes the maximum. It then picks a
 * confirmation string and the current limit from the stored spending by category and recurrence.
 * These go to the view model as a SpendingStateReducer, the entered amount is reset and the
 * segments are cleared. The recurrence must be set before updateMaxLimit and the lookup, since
 * both read it.
 */
package app.callero.listeners

import databinding.ActivitySpendingLimitSetupBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.TransactionLimitCategory
import eu.ralnovik.android.data.models.TransactionLimitRecurrence
import eu.ralnovik.android.designsystem.KSegmentedControl
import eu.ralnovik.android.callero.presentation.SpendingLimitSetupActivity
import eu.ralnovik.android.callero.presentation.SpendingStateReducer
import kotlin.jvm.internal.Ref

/** Switches the limit recurrence between weekly and monthly and refreshes the shown limit. */
class RecurrenceToggleAction(
    private val owner: ActivitySpendingLimitSetupBinding,
    private val activity: SpendingLimitSetupActivity
) : (KSegmentedControl.SegmentSide) -> Unit {
    /**
     * The tapped segment sets the recurrence: the left one weekly, the right one monthly.
     */
    override fun invoke(side: KSegmentedControl.SegmentSide) {
        val setupActivity = activity
        val binding = owner

        val viewModel = setupActivity.viewModel
        viewModel.recurrence =
            if (side == KSegmentedControl.SegmentSide.RIGHT) {
                TransactionLimitRecurrence.MONTHLY
            } else {
                TransactionLimitRecurrence.WEEKLY
            }

        // The entered limit starts again from zero for the new period.
        viewModel.newLimit = 0.0
        viewModel.updateMaxLimit()

        // These defaults stay when the category is neither POS nor ATM, or the recurrence is
        // neither weekly nor monthly. A missing spending entry or value also gives 0.0.
        var limitCopyResId = 0
        var currentLimit = 0.0

        when (viewModel.category) {
            TransactionLimitCategory.POS -> {
                when (viewModel.recurrence) {
                    TransactionLimitRecurrence.WEEKLY -> {
                        limitCopyResId = R.string.spendings_limit_payment_weekly_done
                        currentLimit = viewModel.currentSpending?.weeklyPos?.value ?: 0.0
                    }
                    TransactionLimitRecurrence.MONTHLY -> {
                        limitCopyResId = R.string.spendings_limit_payment_monthly_done
                        currentLimit = viewModel.currentSpending?.monthlyPos?.value ?: 0.0
                    }
                    else -> {}
                }
            }
            TransactionLimitCategory.ATM -> {
                when (viewModel.recurrence) {
                    TransactionLimitRecurrence.WEEKLY -> {
                        limitCopyResId = R.string.spendings_limit_withdrawal_weekly_done
                        currentLimit = viewModel.currentSpending?.weeklyAtm?.value ?: 0.0
                    }
                    TransactionLimitRecurrence.MONTHLY -> {
                        limitCopyResId = R.string.spendings_limit_withdrawal_monthly_done
                        currentLimit = viewModel.currentSpending?.monthlyAtm?.value ?: 0.0
                    }
                    else -> {}
                }
            }
            else -> {}
        }

        // The current limit is stored before the colour check below, which reads it back from the
        // view model.
        viewModel.currentLimit = currentLimit

        // Negative text only when a positive new limit is below the current one. For example,
        // current 500.0 and new 300.0 gives kColor_textNegative, while new 0.0 gives purple.
        val colorAttr =
            if (viewModel.currentLimit > viewModel.newLimit && viewModel.newLimit > 0.0) {
                R.attr.kColor_textNegative
            } else {
                R.attr.kColor_textPurple_2
            }

        viewModel.updateState(
            SpendingStateReducer(viewModel, Ref.IntRef().apply { element = limitCopyResId }, Ref.DoubleRef().apply { element = currentLimit }, colorAttr)
        )
        SpendingLimitSetupActivity.resetAmount(setupActivity)

        // Every segment is deselected after the tapped side has been read.
        for (segment in binding.recurrenceControl.segments) {
            segment.isSelected = false
        }
    }
}
