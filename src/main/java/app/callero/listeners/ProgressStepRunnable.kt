/*
 * Runnable that animates the overview's progress bar to the step's slider position and then
 * colours it.
 */
package app.callero.listeners

import eu.ralnovik.android.databinding.FragmentSpendingLimitOverviewBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.callero.presentation.CalleRoStep

class ProgressStepRunnable(
    private val binding: FragmentSpendingLimitOverviewBinding,
    private val step: CalleRoStep
): Runnable{
    override fun run() = binding.progressBar.run {
        // The step must be a LimitsOverviewStep; any other CalleRoStep makes this cast throw.
        val content = step as CalleRoStep.LimitsOverviewStep
        animateProgress(800L, content.sliderStep)
        // At a slider step of exactly 0f no colour is applied; otherwise iconRes colours the bar,
        // and a null iconRes falls back to a blue-to-magenta gradient.
        if(content.sliderStep != 0f)
            content.iconRes?.let { setProgressColor(it) } ?: kotlin.run {
                setGradient(R.attr.kColor_accentBlue_1,R.attr.kColor_accentMagenta)
            }
    }
}
