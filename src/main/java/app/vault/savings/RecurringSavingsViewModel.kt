/*
 * Drives a recurring-savings screen by keeping the slider index and the (type, day) schedule in
 * two state flows. These are combined with vault data into a screen model, which is published as
 * state. Subclasses supply the header, the save action and the summary text. The save button
 * launches saveSavings with the current schedule and amount. The day picker is opened through
 * Action.DayPicker, and its answer comes back through onSheetResultSet.
 */
package app.vault.savings

import androidx.lifecycle.viewModelScope
import app.di2.StateViewModel
import app.extensions2.nextOccurrenceDate
import app.ui.slider.SliderModel
import app.ui.text.UiText
import app.ui.text.UiText.ResourceText.TextArg.DynamicStringArg
import app.ui.text3.TextFactory
import app.util.DateUtils
import app.util.PriceFormatter
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.RecurringSavings
import eu.ralnovik.android.data.models.Vault
import eu.ralnovik.android.data.repositories.vaults.VaultRepository2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.ceil
import ui.button.KButtonUiModel

abstract class RecurringSavingsViewModel(
    val label: String? = null,
    savings: RecurringSavings? = null,
    val targetValue: Double? = null,
    vaultsRepository: VaultRepository2
) : StateViewModel<RecurringSavingsViewModel.UiState>() {

    /**
     * Saved amount, truncated to a whole number, is used to find the slider's position in options;
     * it falls back to 1 when there are no savings.
     */
    private val targetAmount = savings?.amount?.value?.toInt() ?: 1
    /**
     * The (type, day) pair is parsed from the saved recurrence rule; with no savings or no rule it
     * starts as (0, 0).
     */
    private val initialSelectedDay = savings?.rule?.let { DateUtils.parseRecurrenceRule(it) } ?: (0 to 0)
    /**
     * Holds the slider index. If targetAmount is not in options, indexOf gives -1, and
     * SavingsAmountFlow turns that index into an amount of 0.
     */
    private val dayIndexFlow = MutableStateFlow(options.indexOf(targetAmount))
    private val selectedDayFlow = MutableStateFlow(initialSelectedDay)
    private val dateFormat = SimpleDateFormat("d MMMM yyyy", Locale.getDefault())
    val loadingState = UiState.LoadingState(onBackClickAction = ::onBackClick)

    override fun createInitialState(): UiState {
        return loadingState
    }

    init {
        // Each of these flows feeds the subtitle combine, the screen combine below, or both.
        val vaultFlow = VaultFlow(vaultsRepository.vaultsFlow, this)
        val frequencyFlow = DayPickerFlow(selectedDayFlow, this)
        val sliderFlow = SavingsAmountFlow(dayIndexFlow)
        val subtitleFlow = combine(vaultFlow, sliderFlow, selectedDayFlow) { vault, percentage, calendarDaySelection ->
            val goal = vault?.goal?.value ?: 0.0
            val balance = vault?.balance?.value ?: 0.0
            val remaining = goal - balance
            // With no vault, goal and balance both default to 0, so remaining is 0 and the
            // completed text is shown, just as when the balance has met or passed the goal.
            if (remaining <= 0) {
                UiText.ResourceText(R.string.vault_recurring_saving_vault_goal_completed)
            } else {
                val frequencyMonths = calendarDaySelection.first
                val frequencyDays = calendarDaySelection.second
                // Number of recurring payments still needed to reach the goal
                val steps = ceil(remaining / percentage).coerceAtLeast(1.0).toInt()
                nextOccurrenceDate(
                    frequencyIndex = frequencyMonths,
                    dayIndex = frequencyDays,
                    interval = steps
                ).let {
                    val format = dateFormat.format(it)
                    TextFactory.resourceTextWithArgs(
                        R.string.vault_recurring_saving_vault_goal_ongoing,
                        format,
                    )
                }
            }
        }
        // combine emits only after all four flows have produced a value, so the loading state
        // stays until then; after that, any change rebuilds the whole screen model.
        combine(
            vaultFlow,
            frequencyFlow,
            sliderFlow,
            subtitleFlow
        ) { vault, dayPicker, percentage, description ->
            val headerUiModel = buildUiModel(vault, ::onBackClick)
            // The slider's starting position always comes from the saved amount, not from
            // dayIndexFlow; the user's moves are written back through onValueChanged.
            val currentIndex = options.indexOf(targetAmount)
            val sliderModel = SliderModel.Steps(
                steps = options.size - 2,
                initialIndex = currentIndex,
                onValueChanged = { dayIndexFlow.value = it }
            )
            val balanceStr = PriceFormatter.formatMoney(vault?.balance ?: Money.default(), true)
            val goalStr = PriceFormatter.formatMoney(vault?.goal ?: Money.default(), true)
            val uiModel = VaultRecurringSavingsScreenUiModel(
                header = headerUiModel,
                amount = percentage,
                sliderUiModel = sliderModel,
                subtitle = UiText.ResourceText(
                    resId = R.string.vault_recurring_saving_vault_amount,
                    args = listOf(
                        DynamicStringArg(balanceStr),
                        DynamicStringArg(goalStr)
                    )
                ),
                description = description,
                selectUiModel = dayPicker,
                buttonUiModel = KButtonUiModel(
                    getSummaryText(),
                    true,
                    false,
                    {
                        viewModelScope.launch {
                            // The schedule is read when the button is pressed, while the amount is
                            // the one from the emission that built this button.
                            val selectedDay = selectedDayFlow.value
                            saveSavings(vault, selectedDay.first, selectedDay.second, percentage.toFloat())
                        }
                    }
                )
            )
            // Each emission replaces the state wholesale, including the loading state on the first
            // emission.
            updateState { UiState.DataState(uiModel = uiModel) }
        }.launchIn(
            scope = viewModelScope
        )
    }

    /** The day picker's answer: the new (type, day) of the plan. */
    fun onSheetResultSet(type: Int, day: Int) {
        // Setting this flow makes every flow built from selectedDayFlow emit again, including the
        // subtitle, and the next save uses the new pair.
        selectedDayFlow.value = type to day
    }

    private fun onBackClick() {
        navigate(Action.Back)
    }

    abstract fun buildUiModel(vault: Vault?, onBackClick: () -> Unit): VaultRecurringSavingsScreenUiModel.HeaderUiModel

    abstract suspend fun saveSavings(vault: Vault?, months: Int, days: Int, amountValue: Float)

    abstract fun getSummaryText(): UiText.ResourceText

    sealed class Action : StateViewModel.UiEvent {
        data object Back : Action()
        data class DayPicker(val type: Int, val day: Int) : Action()
    }

    sealed class UiState {
        data class DataState(val uiModel: VaultRecurringSavingsScreenUiModel) : UiState()
        data class LoadingState(val onBackClickAction: () -> Unit) : UiState()
    }

}
