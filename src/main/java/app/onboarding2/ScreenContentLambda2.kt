/*
 * Compose content for SettingsFragment. It observes the presenter's state LiveData and renders
 * each non-null value through renderState with fixed flags of 64. Until a value arrives, nothing
 * is drawn.
 */
package app.onboarding2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.livedata.observeAsState

class ScreenContentLambda2(
    val host: SettingsFragment,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val current = (host.viewModel.value as IPresenter).state
            val observed = current.observeAsState().value as IPresenter.PresenterState?
            if (observed != null) {
                SettingsFragment.renderState(host, observed, composer, 64)
            }
        }
    }
}
