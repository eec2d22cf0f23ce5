package app.callero.listeners

import eu.ralnovik.android.callero.presentation.SpendingLimitSetupActivity

class ProgressValueLambda(private val activity: SpendingLimitSetupActivity): (Number) -> Unit{
    override fun invoke(p1: Number) {
        // Fractional values are truncated toward zero, so 4.9 becomes 4.
        activity.viewModel.onProgressChanged(p1.toInt())
    }
}
