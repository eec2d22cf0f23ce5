/*
 * Clears the cached flag in the preferences store, then confirms the given flow with false.
 */
package app.onboarding2

import app.di2.Flow

class SubmitAndDismissAction(
    private val fragment: CardNameFragment,
    private val flow: Flow
) : () -> Unit {

    override fun invoke() {
        val cardNameFragment = fragment
        cardNameFragment.preferencesStore.setCachedFlag(false)
        cardNameFragment.stateViewModel.confirm(flow, false)
    }
}
