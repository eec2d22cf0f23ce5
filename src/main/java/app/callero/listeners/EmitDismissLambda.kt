/*
 * Zero-argument callback that moves the overview's view model to the Loading state through
 * navigate.
 */
package app.callero.listeners

import eu.ralnovik.android.callero.presentation.SpendingLimitOverviewFragment
import eu.ralnovik.android.callero.presentation.SpendingLimitState

class EmitDismissLambda(private val fragment: SpendingLimitOverviewFragment): () -> Unit {
    override fun invoke(): Unit = fragment.run { viewModel.navigate(SpendingLimitState.Loading) }
}
