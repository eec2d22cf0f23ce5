/*
 * Handles a tap on an answer card by index, setting that card's answer as the selected source, or
 * clearing it when the same answer is tapped again.
 */
package privalor

import app.analytics.AnalyticsEvent.PrivaLorAnswers

class AnswerSelectedAction(
    private val answers: List<PrivaLorDataUiModel>,
    private val viewModel: PrivaLorViewModel,
    private val selectedAnswer: PrivaLorAnswers.PrivaLorAnswer?
) : (Int) -> Unit {

    override fun invoke(index: Int) {
        viewModel.selectedSource.value = answers.getOrNull(index)?.answers.let {
            if (selectedAnswer != it) answers.getOrNull(index)?.answers else null
        }
    }
}
