package app.home

import app.analytics.AnalyticsEvent
import eu.ralnovik.android.home.HomeViewModel2
import eu.ralnovik.android.home.HomeViewModel2.HomeState

class AskButtonAction(private val viewModel: HomeViewModel2) : () -> Unit {
    /**
     * Tracking runs before the emit, so the tap is recorded whichever state follows.
     */
    override fun invoke() {
        viewModel.analytics.track(AnalyticsEvent.AskButton)
        // Teen accounts go to the child home flow (its explanation when they have a parent, else
        // the parent invitation); others see the ask selection sheet.
        if (viewModel.isTeenAccount) viewModel.emit(HomeState.ChildHome(viewModel.meRepository.hasParent()))
        else viewModel.emit(HomeState.SyneTor)
    }
}
