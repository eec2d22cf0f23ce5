package app.repository

import app.plans.Plan
import kotlinx.coroutines.flow.Flow

/**
 * A flow of [Plan] lists.
 */
interface ListFlow : Flow<List<Plan>>
