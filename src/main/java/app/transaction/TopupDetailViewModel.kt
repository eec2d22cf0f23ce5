/*
 * Builds the detail screen for a recurring top-up. On creation it shows the loading step, then
 * finds the upcoming transaction whose recurring payment id equals topupId. It maps that payment
 * into a TransactionDetailUiModel and publishes it as the screen step. A need-help tap is sent out
 * as an OpenNeedHelp event with the transaction id.
 */
package app.transaction

import androidx.lifecycle.viewModelScope
import app.di2.StateViewModel
import app.extensions2.formatMoney
import app.extensions2.buildRecurringRuleText
import app.ui.text.UiText
import app.ui.text.UiText.ResourceText.TextArg.AttrColorArg
import app.ui.text.UiText.ResourceText.TextArg.DynamicStringArg
import app.ui.text.UiText.ResourceText.TextArg.UiTextArg
import app.ui.text3.TextFactory.resourceText
import app.ui.text3.TextFactory.resourceTextNoArgs
import app.util.DateUtils
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.TransactionRepository
import kotlinx.coroutines.launch

class TopupDetailViewModel(
    private val transactionsRepository: TransactionRepository,
    private val topupId: String
) : StateViewModel<TopupDetailViewModel.State>() {

    /**
     * Holds only the current step, so a fresh view model starts in Loading.
     */
    data class State(
        val step: Step = Step.Loading
    )

    sealed class Event : UiEvent {
        data class OpenNeedHelp(val transactionId: String) : Event()
    }

    /**
     * Moves from Loading to Screen once the lookup ends, and Screen is set even when nothing
     * matched.
     */
    sealed class Step {
        data object Loading : Step()
        data class Screen(val model: TransactionDetailUiModel) : Step()
    }

    init {
        viewModelScope.launch {
            updateState { it.copy(step = Step.Loading) }

            // Only the upcoming transactions are searched, so a top-up not among them is not found
            // and the screen falls back to empty values.
            val response = transactionsRepository.loadUpcomingTransactions(5)
            // A null data list also gives null here.
            val transaction = response.data?.firstOrNull { it.recurringPayment?.id == topupId }
            val recurringPayment = transaction?.recurringPayment

            val model = TransactionDetailUiModel(
                amount = recurringPayment?.amount?.formatMoney().orEmpty().let { "+$it" },
                fromDescription = resourceText(
                    R.string.transaction_detail_from, listOf(
                    AttrColorArg(attrColorRes = R.attr.kColor_textSecondary_1),
                    DynamicStringArg(recurringPayment?.parent?.nickname ?: recurringPayment?.parent?.firstName.orEmpty())
                )),
                description = resourceText(
                    R.string.transaction_detail_recurrence, listOf(
                    DynamicStringArg(recurringPayment?.amount?.formatMoney().orEmpty()),
                    UiTextArg(
                        recurringPayment.buildRecurringRuleText(
                            lowerCase = true
                        )
                    )
                )),
                dateDescription = resourceTextNoArgs(
                    if (DateUtils.getDaysAgo(recurringPayment?.nextPayment) == 1)
                        R.string.transaction_detail_upcoming_tommorow
                    else
                        R.string.transaction_detail_upcoming
                ),
                status = TransactionStatusUiModel(resourceTextNoArgs(R.string.transaction_detail_upcoming)),
                needHelpText = if (transaction?.needHelp == true) UiText.ResourceText(R.string.transaction_details_cta_need_help) else null,
                needHelpAction = {
                    navigate(Event.OpenNeedHelp(transaction?.id.orEmpty()))
                }
            )

            updateState { it.copy(step = Step.Screen(model)) }
        }
    }

    override fun createInitialState() = State()
}
