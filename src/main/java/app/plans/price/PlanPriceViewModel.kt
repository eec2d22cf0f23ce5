/*
 * Loads plans once when the view model is created and publishes the cheapest plan's formatted
 * price as the single price step of its state. The state starts as a price step with an empty
 * price until the fetch completes.
 */
package app.plans.price

import androidx.lifecycle.viewModelScope
import app.di2.StateViewModel
import app.plans.PlansRepository
import app.util.PriceFormatter
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.launch

class PlanPriceViewModel constructor(
    plansRepository: PlansRepository,
    val meRepository: MeRepository2
) : StateViewModel<PlanPriceViewModel.State>() {
    private val state = State()
    override fun createInitialState() = state
    var loaded: Boolean = false

    data class State(val step: Step = Step.PriceStep(""))
    sealed class Step {
        class PriceStep(val price: String) : Step()
    }

    init {
        viewModelScope.launch {
            val response = plansRepository.fetchPlans(null)
            // minByOrNull picks the lowest price, and a null or empty plan list gives null, which
            // leads to the fallback below.
            val plan = response.data?.minByOrNull { it.price }
            // Fallback price when no plan could be loaded or formatted
            val price = plan?.let { PriceFormatter.formatAmount(it.price.toDouble(), it.currency) } ?: "2.99€"
            // Replaces the whole state instead of copying it, since State holds only the step.
            updateState { State(step = Step.PriceStep(price)) }
        }
    }

    sealed class Event: StateViewModel.UiEvent {
        object Empty: Event()
    }
}
