/*
 * Builds the recurring top-up amount screen for one child. The init coroutine first loads the
 * saved recurring input, the child's membership and any active recurring payment from the current
 * user. It then publishes a single Screen step with an amount picker, a schedule select and an
 * average helper text. After that, onAmountSelected and onScheduleResult update the shared fields
 * amount, recurrenceType and recurrenceDay along with the shown state. onConfirmClicked writes
 * those same fields into the recurring payment input and navigates on with the child and card ids.
 */
package eu.ralnovik.android.recurring

import android.os.Bundle
import androidx.annotation.IntRange
import androidx.lifecycle.viewModelScope
import app.constants.ConstantsEntity
import app.constants.ConstantsRepository2
import app.di2.StateViewModel
import app.extensions2.buildRecurringRuleText
import app.extensions2.formatMoney
import app.picker.SolraVikUiModel
import app.ui.text.UiText
import app.ui.text3.TextFactory
import app.util.DateUtils
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.RecurringPaymentInput
import eu.ralnovik.android.data.models.topup.TopupInput
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import kotlinx.coroutines.launch
import select.KSelectColors
import select.KSelectUiModel
import topup2.TopupAmountUiModel
import java.text.DecimalFormat
import kotlin.math.ceil

class RecurringTopupAmountViewModel(
    val topupRepository: TopupRepository2,
    val meRepository: MeRepository2,
    private val constantsRepository: ConstantsRepository2
) : StateViewModel<RecurringTopupAmountViewModel.State>() {
    /**
     * Starts with an empty TopupAmountUiModel until init's coroutine replaces it with the loaded
     * screen.
     */
    data class State(
        val step: Step = Step.Screen(
            TopupAmountUiModel()
        )
    ) {
        companion object { fun ofStep(step: Step) = State(step) }
    }

    sealed class Step {
        data class Screen(val model: TopupAmountUiModel) : Step()
    }

    sealed class Event : StateViewModel.UiEvent {
        /**
         * Carries the current recurrence to the day picker; the IntRange annotations are lint
         * hints and are not checked at runtime.
         */
        data class DayPicker(
            @IntRange(from = 0, to = 1) val type: Int = 0,
            @IntRange(from = 0, to = 27) val day: Int = 0
        ) : Event()

        data class NextScreen(val childId: String, val cardId: String) : Event()
    }
    /**
     * Assigned only near the end of init's coroutine; reading it before then throws.
     */
    lateinit var model: TopupAmountUiModel
    /**
     * Empty when no recurring input is saved; onConfirmClicked reads it, so it must not run before
     * init's coroutine has assigned it.
     */
    lateinit var childId: String
    var amount = 0.0
    var recurrenceDay = 0
    var recurrenceType = 0
    var topupInput: TopupInput? = null
    var me: Me? = null
    var amountText = ""
    /**
     * Keeps at most two decimals and drops trailing zeros, so 12.50 becomes "12.5". It follows the
     * default locale, so the separator may be a comma, which onAmountSelected turns back into a
     * dot.
     */
    val amountFormat = DecimalFormat("0.##")

    override fun createInitialState(): State {
        return State()
    }

    var constants: ConstantsEntity? = null

    init {
        viewModelScope.launch {
            topupInput = topupRepository.getTopupInput()

            val recurringPaymentInput = topupRepository.getRecurringPaymentInput()
            childId = recurringPaymentInput?.childId ?: ""

            constants = constantsRepository.fetchConstants(false).data

            me = meRepository.getNonParentMemberships()
                .find { it.member?.id == childId }
                ?.member

            // Only an active payment set up by the current user counts. With none, the rule is
            // parsed from an empty string and the amount falls back to the average.
            val recurringPayment = me?.incomingRecurringPayments
                ?.find { it.parent?.id == meRepository.getMe()?.id && it.active == true }

            val (recurringType, recurringDay) = DateUtils.parseRecurrenceRule(recurringPayment?.rule ?: "")
            recurrenceType = recurringType
            recurrenceDay = recurringDay

            // Recurrence type 0 keeps the average as is, any other type uses four times it
            var average = me?.pocketMoneyAverage?.amount?.value ?: 0.0
            // recurrenceType already holds the parsed rule here, so the picker and the helper
            // text use the same average.
            if (recurrenceType != 0) {
                average *= 4
            }

            // Averages of 30 or more step the suggestions by 10, smaller ones by 5.
            val isAverageBig = average >= 30
            val maxBigStep = if (isAverageBig) {
                10.0
            } else {
                5.0
            }

            // An existing payment's amount wins over the average.
            amount = recurringPayment?.amount?.value ?: average
            amountText = if (amount != 0.0) {
                amountFormat.format(amount)
            } else {
                ""
            }

            val helperLabel = recurringPayment.buildRecurringRuleText(recurrenceType, recurrenceDay)

            // Picker ids and selectedItem both go through amountFormat, so the matching chip is
            // marked when the amount equals the average or a suggestion. The continue button needs
            // at least 2.
            model = TopupAmountUiModel(
                title = R.string.recurring_topup_amount_title,
                childFullName = me?.profile?.displayName() ?: "",
                childAvatar = me?.profile?.avatar?.url,
                amount = amountFormat.format(amount),
                isButtonEnabled = amount >= 2,
                helperText = buildAverageText(),
                amountPicker = mutableListOf<SolraVikUiModel>().apply {
                    // The id is the formatted value, which onAmountSelected parses back into the
                    // amount.
                    fun formatMoneyToPicker(value: Double) = SolraVikUiModel(
                        id = amountFormat.format(value),
                        text = Money(value).formatMoney(),
                    )
                    add(formatMoneyToPicker(average))
                    // Suggestions start at the next multiple of the step above the average
                    val bigStep = (ceil(average / maxBigStep) * maxBigStep).let {
                        if (isAverageBig) {
                            // Large averages skip one more step, so the first suggestion lies at
                            // least a full step above the average.
                            it + maxBigStep
                        } else {
                            it
                        }
                    }.let {
                        if (it == average) {
                            it + maxBigStep
                        } else {
                            it
                        }
                    }

                    // Four suggestions one step apart; with the average first and the free entry
                    // last, the picker holds six items.
                    repeat(4) {
                        add(formatMoneyToPicker(bigStep + it * maxBigStep))
                    }
                    // onAmountSelected ignores this entry's id "-1", so choosing it leaves the
                    // amount unchanged.
                    add(
                        SolraVikUiModel(
                            id = "-1",
                            text = "Autre",
                            color = ThemeColor.textPurple3
                        )
                    )
                },
                selectedItem = amountFormat.format(amount),
                selectModel = KSelectUiModel(
                    TextFactory.resourceTextNoArgs(R.string.recurring_topup_when),
                    null,
                    null,
                    helperLabel,
                    KSelectColors.Defaults.create(),
                    true,
                    false
                ) {
                    // Reads recurrenceType and recurrenceDay when tapped, so the picker opens on
                    // the latest values set by onScheduleResult.
                    navigate(
                        Event.DayPicker(
                            type = recurrenceType,
                            day = recurrenceDay,
                        )
                    )
                },
                buttonLabel = TextFactory.resourceTextNoArgs(R.string.common_continue)
            )

            // Replaces the placeholder step from createInitialState.
            updateState {
                it.copy(
                    step = Step.Screen(
                        model = model
                    )
                )
            }
        }
    }

    /**
     * A picked amount (the picker's id is the amount in euros; "-1", the free entry, changes
     * nothing): shown, with the button enabled from 2 euros as in init.
     */
    fun onAmountSelected(id: String) {
        // For example, "12,5" gives 12.5. Negative or unparsable ids return early and keep the
        // previous amount.
        amount = id.replace(',', '.').toDoubleOrNull()?.takeIf { it >= 0 } ?: return
        updateState(ScreenAmountUpdater(this, amount >= 2, id))
    }

    /**
     * Saves the amount and the recurrence into the recurring input, then asks for the card.
     */
    fun onConfirmClicked() {
        viewModelScope.launch {
            // With nothing saved, starts a fresh input that holds only the child id.
            val input = topupRepository.getRecurringPaymentInput() ?: RecurringPaymentInput(childId = childId)
            val saved = input.copy(value = amount, rule = DateUtils.buildRecurrenceRule(recurrenceType, recurrenceDay))
            topupRepository.saveRecurringPaymentInput(saved)
            // An empty card id is passed when no card has been chosen yet.
            navigate(Event.NextScreen(childId, saved.topupCardId.orEmpty()))
        }
    }

    /**
     * The day picker's result (its "type" and "day"): the new recurrence, shown under the select.
     */
    fun onScheduleResult(bundle: Bundle) {
        // Bundle.getInt yields 0 for a missing key, so a missing result becomes type 0, day 0.
        recurrenceType = bundle.getInt("type")
        recurrenceDay = bundle.getInt("day")
        val rule = DateUtils.buildRecurrenceRule(recurrenceType, recurrenceDay)
        updateState {
            // Screen is the only Step, so this cast holds.
            val step = it.step as Step.Screen
            State.ofStep(Step.Screen(step.model.copy(
                selectModel = step.model.selectModel.copy(helperLabel = buildRecurringRuleText(rule, recurrenceType, recurrenceDay))
            )))
        }
    }

    /**
     * Recomputes init's average, multiplied by 4 for any type other than 0, then picks the text by
     * age: under 10, 18 or more, or otherwise the regional one. Type 1 picks the monthly string
     * and every other type the weekly one, so an average of 5 with type 1 shows 20 in a monthly
     * text.
     */
    private fun buildAverageText(): UiText {
        var average = me?.pocketMoneyAverage?.amount?.value ?: 0.0
        if (recurrenceType != 0) {
            average *= 4
        }
        // A null age fails both checks and falls through to the regional text, where it is shown
        // as an empty string.
        return if (me?.profile?.age?.let { it < 10 } == true) {
            TextFactory.resourceTextWithArgs(
                if (recurrenceType == 1) {
                    R.string.recurring_topup_average_amount_young_monthly
                } else {
                    R.string.recurring_topup_average_amount_young_weekly
                },
                *arrayOf(me?.profile?.age.toString(), Money(average).formatMoney())
            )
        } else if (me?.profile?.age?.let { it >= 18 } == true) {
            // The adult texts take no arguments, so neither the age nor the average appears.
            TextFactory.resourceTextNoArgs(
                if (recurrenceType == 1) {
                    R.string.recurring_topup_average_amount_adult_monthly
                } else {
                    R.string.recurring_topup_average_amount_adult_weekly
                }
            )
        } else {
            TextFactory.resourceTextWithArgs(
                if (recurrenceType == 1) {
                    R.string.recurring_topup_average_amount_monthly
                } else {
                    R.string.recurring_topup_average_amount_weekly
                },
                *arrayOf(
                    me?.pocketMoneyAverage?.region ?: "",
                    me?.profile?.age?.toString() ?: "",
                    Money(average).formatMoney()
                )
            )
        }
    }
}
