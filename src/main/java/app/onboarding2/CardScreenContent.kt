package app.onboarding2

import livedata.ComposeStateCollector
import u0.Composer

/**
 * Renders the current step from the view model's live data.
 */
internal class CardScreenContent(private val screen: ComposeStepFragment) : Function2<u0.Composer, Int, Unit> {
    override fun invoke(composer: u0.Composer, changed: Int) {
        // Skip when nothing changed and the composer allows skipping.
        if ((changed and 0xb) == 0x2 && composer.h()) {
            composer.C()
        } else {
            val step = ComposeStateCollector.collectState(this.screen.getStepViewModel().getStateLiveData(), composer).value
            // Nothing is drawn until the live data holds its first step.
            if (step != null) {
                ComposeStepFragment.renderStep(this.screen, step, composer, 64)
            }
        }
    }
}
