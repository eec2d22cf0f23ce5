/*
 * Holds the card design screen state. It starts with a display step that has no color cards, and
 * its init block launches CardDesignLoader in the view model's coroutine scope, passing the
 * constants repository and this view model.
 */
package app.onboarding2

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.constants.ConstantsRepository2
import app.di2.StateViewModel
import kotlinx.coroutines.launch
import app.onboarding2.CustomizeColorFragment.ColorCardAdapter.ColorCardUiModel

class CardDesignViewModel(
    val analyticsManager: AnalyticsTracker,
    constantsRepository: ConstantsRepository2
): StateViewModel<CardDesignViewModel.State>() {

    override fun createInitialState(): State = state

    private val state = State()

    init {
        viewModelScope.launch { CardDesignLoader(constantsRepository, this@CardDesignViewModel) }
    }

    /**
     * The only step holds the color cards to show.
     */
    data class State(val step: DesignStep = DesignStep.DisplayDesignStep())

    sealed class DesignStep{
        data class DisplayDesignStep(
            val colors: List<ColorCardUiModel> = listOf()
        ): DesignStep()
    }
}
