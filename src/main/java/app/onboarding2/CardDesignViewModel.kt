package app.onboarding2

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.constants.ConstantsRepository2
import app.di2.StateViewModel
import kotlinx.coroutines.launch

class CardDesignViewModel(
    private val analyticsManager: AnalyticsTracker,
    constantsRepository: ConstantsRepository2
): StateViewModel() {

    override fun createInitialState(): State = state

    private val state = State()

    init {
        // Loading runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch(block = CardDesignLoader(constantsRepository,this))
    }

    /**
     * Starts with an empty colour list until CardDesignLoader updates the state.
     */
    data class State(val step: DesignStep = DesignStep.DisplayDesign())

    sealed class DesignStep{
        data class DisplayDesign(
            val colors: List<CardCardUiModel> = listOf()
        ): DesignStep()
    }
}
