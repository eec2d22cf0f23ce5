/*
 * On click, reads the current user and, if there is one, moves the overview view model into the
 * Ready state.
 */
package app.callero.listeners

import android.view.View
import app.extensions2.isAdult
import eu.ralnovik.android.callero.presentation.SpendingLimitOverviewFragment
import eu.ralnovik.android.callero.presentation.SpendingLimitState

class StartLimitSetupClickLambda(private val fragment: SpendingLimitOverviewFragment): (View) -> Unit{
    override fun invoke(it: View): Unit = fragment.viewModel.run {
        // A null me makes the click do nothing. showLimits is true only when kyc is non-null and
        // its canStart is true; isParent comes from canManageFamily.
        val me = meRepository.getMe()
        me?.run {
            navigate(
                SpendingLimitState.Ready(
                    showLimits = kyc?.canStart == true,
                    isParent = meRepository.canManageFamily(),
                    me = this
                )
            )
        }
    }
}
