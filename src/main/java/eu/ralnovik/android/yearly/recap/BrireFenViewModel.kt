/*
 * Turns the cached subscription into a recap of the yearly plan purchase and routes the screen's
 * two buttons to navigation events. Each subscription emitted by the repository cache goes, with
 * the current date, to computeRecapState, which fetches top-up cards to name the payment card,
 * prorates the unused part of the current monthly period and packs labels and amounts into a Data
 * state; a null emission resets the state to Loading. The back and validate callbacks stored in
 * the UI model emit Back and Validate.
 */
package eu.ralnovik.android.yearly.recap

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.viewModelScope
import app.di2.NavigationEvents
import app.di2.StateViewModel
import app.di2.StateViewModel.UiEvent
import app.ui.label.CellLayoutSpec
import app.ui.label.KListUiModel
import app.ui.label.LabelContent
import app.ui.label.ListItem
import app.ui.text.UiText
import app.util.DateUtils
import app.util.PriceFormatter
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.Subscription
import eu.ralnovik.android.data.models.TopUpCard
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import brirefen.BrireFenUiModel

class BrireFenViewModel(
    subscriptionRepository: SubscriptionRepository2,
    private val topupRepository: TopupRepository2,
    private val flowNavigator: NavigationEvents,
) : StateViewModel<BrireFenViewModel.RecapState>() {

    override fun createInitialState(): RecapState = RecapState.Loading

    init {
        // Collection runs in viewModelScope, so it stops when the view model is cleared; each
        // emission waits for the card fetch in computeRecapState before its state is set.
        subscriptionRepository.cache
            .onEach { subscription ->
                val recapState = subscription?.let { computeRecapState(Date(), it) }
                updateState {
                    recapState ?: RecapState.Loading
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Taking the date as a parameter lets tests fix "now" and get a deterministic prorated amount.
     */
    @VisibleForTesting
    suspend fun computeRecapState(currentDate: Date, subscription: Subscription): RecapState.Data {
        // Only the first card flagged usedForSubscription counts; a null data field or no flagged
        // card leaves creditCard null.
        val creditCard: TopUpCard? = topupRepository.fetchTopUpCards(true).data
            ?.firstOrNull { it.usedForSubscription == true }
        // Checked in order: an Apple Pay card shows the Apple Pay resource text, otherwise the
        // card's name as plain text, and with no card or no name the default subtitle parameter.
        val creditCardName: UiText =
            if (creditCard?.applePay == true) UiText.ResourceText(R.string.topup_applepay_payment_method)
            else creditCard?.name?.let {
                UiText.DynamicString(
                    it,
                    htmlFormat = false,
                )
            }
                ?: UiText.ResourceText(R.string.yearly_plan_recap_subtitle_default_param)


        // When parseDate returns null the next billing date falls back to now; missing monthly or
        // yearly prices below count as 0.0.
        val nextBillingDate = DateUtils.parseDate(subscription.nextBilling?.date) ?: Date()
        val monthlyPrice = subscription.plan?.price?.value ?: 0.0
        val yearlyPlanPrice = subscription.yearlyPlan?.price?.value ?: 0.0

        val calendar = Calendar.getInstance()

        // Calendar month arithmetic puts the previous billing date one calendar month back, for
        // example 15 March becomes 15 February, so the period length follows the real month.
        calendar.time = nextBillingDate
        calendar.add(Calendar.MONTH, -1)
        val lastBillingDate = calendar.time

        calendar.time = nextBillingDate
        // Length of the monthly period in days, the divisor of the daily rate below.
        val daysBetweenLastAndNextBillingDate = DateUtils.daysBetween(lastBillingDate, nextBillingDate)

        calendar.time = currentDate
        // Days left until the next billing, that is the unused part of the current period.
        val daysBetweenCurrentDateAndNextBillingDate = DateUtils.daysBetween(currentDate, nextBillingDate)

        // Unused part of the current monthly period, deducted from the yearly price
        val proratedAmount =
            monthlyPrice / daysBetweenLastAndNextBillingDate * daysBetweenCurrentDateAndNextBillingDate
        // Worked example: monthly 10.0, a 30-day period and 12 days left give 10.0 / 30 * 12 = 4.0
        // prorated; a yearly price of 100.0 then gives a charge of 96.0.
        val yearlyChargeAmount = yearlyPlanPrice - proratedAmount

        // The subtitle embeds the card name; the first row shows the yearly price from its Money
        // (Money.default() when absent) with the discount as an integer string, empty when
        // missing; the second shows the prorated amount with a leading minus; the total row shows
        // the yearly charge. Both computed amounts use a fixed EUR currency code.
        return RecapState.Data(
            uiModel =
            BrireFenUiModel(
                onBackAction = ::onBackClick,
                subtitle = UiText.ResourceText(
                    R.string.yearly_plan_recap_subtitle,
                    listOf(
                        UiText.ResourceText.TextArg.UiTextArg(
                            creditCardName,
                        )
                    )
                ),
                detailsList = KListUiModel(
                    items = listOf(
                        KListUiModel.ListEntry.ItemListEntry(
                            items = listOf(
                                ListItem(
                                    cellLayoutSpec = CellLayoutSpec.CellLayoutSpecConfig(
                                        iconId = R.drawable.ic_cancel_subscription,
                                        iconSize = CellLayoutSpec.CellLayoutSpecConfig.IconSize.SMALL
                                    ),
                                    labelContent = LabelContent.TitleLabel(
                                        title = UiText.ResourceText(
                                            R.string.yearly_plan_recap_cell_1_title,
                                            listOf(
                                                UiText.ResourceText.TextArg.DynamicStringArg(
                                                    (subscription.yearlyPlan?.yearlyDiscount?.toInt() ?: "")
                                                        .toString()
                                                )
                                            )
                                        ),
                                        label = UiText.DynamicString(
                                            PriceFormatter.formatMoney(subscription.yearlyPlan?.price ?: Money.default()),
                                            htmlFormat = false,
                                        ),
                                    ),
                                    null,
                                    style = ListItem.ListItemStyle.LARGE,
                                    null,
                                ),
                                ListItem(
                                    cellLayoutSpec = CellLayoutSpec.CellLayoutSpecConfig(
                                        iconId = R.drawable.ic_cards_transaction,
                                        iconSize = CellLayoutSpec.CellLayoutSpecConfig.IconSize.SMALL
                                    ),
                                    labelContent = LabelContent.TitleLabel(
                                        title = UiText.ResourceText(
                                            R.string.yearly_plan_recap_cell_2_title,
                                        ),
                                        label = UiText.DynamicString(
                                            "-".plus(PriceFormatter.formatAmount(proratedAmount, "EUR")),
                                            htmlFormat = false,
                                        )
                                    ),
                                    null,
                                    style = ListItem.ListItemStyle.LARGE,
                                    null,
                                ),
                            ),
                            clipContent = true
                        ),
                    ),
                ),
                totalAmount = ListItem(
                    cellLayoutSpec = CellLayoutSpec.CellLayoutSpecConfig(
                        iconId = R.drawable.ic_buy,
                        iconSize = CellLayoutSpec.CellLayoutSpecConfig.IconSize.SMALL
                    ),
                    labelContent = LabelContent.TitleLabel(
                        title = UiText.ResourceText(R.string.yearly_plan_recap_cell_3_title),
                        label = UiText.DynamicString(
                            PriceFormatter.formatAmount(yearlyChargeAmount, "EUR"),
                            htmlFormat = false,
                        )
                    ),
                    null,
                    style = ListItem.ListItemStyle.LARGE,
                    null,
                ),
                onClickAction = ::onValidateClick
            )
        )
    }

    /**
     * Passed as function references into the UI model, so these run on the screen's clicks and
     * only emit navigation events without changing state.
     */
    private fun onBackClick() {
        flowNavigator.emitPath(RecapEvent.Back)
    }

    private fun onValidateClick() {
        flowNavigator.emitPath(RecapEvent.Validate)
    }

    /**
     * Loading also covers a null subscription from the cache, not only the first start.
     */
    sealed class RecapState {
        data object Loading : RecapState()
        data class Data(
            val uiModel: BrireFenUiModel,
        ) : RecapState()
    }

    sealed class RecapEvent : UiEvent {
        data object Validate : RecapEvent()
        data object Back : RecapEvent()
    }
}
