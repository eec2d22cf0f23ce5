/*
 * Compose content that observes the step view model's state LiveData and renders the current step.
 * It draws nothing until a state is available.
 */
package app.onboarding2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.livedata.observeAsState

internal class CardScreenContent(private val screen: ComposeStepFragment) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip when nothing changed and the composer allows skipping.
        if ((changed and 0xb) == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // observeAsState starts from the LiveData's current value, so null here means no state
            // has been posted yet.
            val step = this.screen.getStepViewModel().getStateLiveData().observeAsState().value
            if (step != null) {
                ComposeStepFragment.renderStep(this.screen, step, composer, 64)
            }
        }
    }
}
