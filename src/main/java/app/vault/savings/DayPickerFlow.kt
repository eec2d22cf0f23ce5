/*
 * Turns each (type, day) pair held in the state flow into the model of the frequency select. The
 * chosen rule is the helper text, and the click lambda carries that same pair to the view model.
 */
package app.vault.savings

import app.extensions2.buildRecurringRuleText
import app.ui.text3.TextFactory
import eu.ralnovik.android.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import select.KSelectColors
import select.KSelectUiModel

/**
 * The frequency select: the chosen (type, day) as its helper text; a click opens the day picker
 * on that choice.
 */
class DayPickerFlow(
    private val source: MutableStateFlow<Pair<Int, Int>>,
    private val viewModel: RecurringSavingsViewModel
) : Flow<KSelectUiModel> {
    /**
     * Each collector starts its own collection of source, so every subscriber gets its own stream
     * of models.
     */
    override suspend fun collect(collector: FlowCollector<KSelectUiModel>) {
        // A StateFlow emits its current pair first and never completes, so this keeps emitting;
        // each new pair builds a fresh model whose lambda captures that type and day.
        source.collect { (type, day) ->
            collector.emit(
                KSelectUiModel(
                    TextFactory.resourceTextNoArgs(R.string.vault_recurring_saving_when),
                    null,
                    null,
                    buildRecurringRuleText(null, type, day),
                    KSelectColors.Defaults.create(),
                    true,
                    false,
                    DayPickerSelectLambda(viewModel, type, day)
                )
            )
        }
    }
}
