package app.repository

import app.plans.Plan
import app.plans.PlansRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

/**
 * Each collect call starts a fresh collection of the repository's plansFlow; nothing is emitted
 * until the plans are loaded.
 */
class DelegatingListFlow(input: PlansRepository) : ListFlow {
    val delegate = input.plansFlow

    override suspend fun collect(collector: FlowCollector<List<Plan>>) {
        delegate.filterNotNull().collect(collector)
    }
}
