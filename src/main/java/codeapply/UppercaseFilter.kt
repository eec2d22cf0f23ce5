package codeapply

import java.util.Locale

/**
 * Forwards the typed code, upper-cased, to the current step.
 */
class UppercaseFilter(private val step: PromoCodeViewModel.State.Step.Default) : (CharSequence?, Int, Int, Int) -> Unit {
    /**
     * A null text is ignored, and the view model keeps its last code.
     */
    override fun invoke(text: CharSequence?, start: Int, before: Int, count: Int) {
        text?.toString()?.let {
            step.onPromoCodeModified(it.uppercase(Locale.getDefault()))
        }
    }
}
