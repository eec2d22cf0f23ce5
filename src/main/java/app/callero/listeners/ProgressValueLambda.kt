/*
 * Slider callback that converts any Number to Int, dropping fractions, and passes it to the setup
 * activity's view model.
 */
package app.callero.listeners

import eu.ralnovik.android.callero.presentation.SpendingLimitSetupActivity

class ProgressValueLambda(private val activity: SpendingLimitSetupActivity): (Number) -> Unit{
    override fun invoke(progress: Number) {
        activity.viewModel.onProgressChanged(progress.toInt())
    }
}
