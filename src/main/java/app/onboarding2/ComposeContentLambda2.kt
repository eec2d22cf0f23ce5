/*
 * Renders SettingsFragment for one fixed presenter state. It always sets bit 1 in its stored
 * changed flags and ignores the changed value it receives.
 */
package app.onboarding2

import androidx.compose.runtime.Composer

class ComposeContentLambda2(
    val host: SettingsFragment,
    val state: IPresenter.PresenterState,
    val changedFlags: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        SettingsFragment.renderState(
            host,
            state,
            composer,
            changedFlags or 1,
        )
    }
}
