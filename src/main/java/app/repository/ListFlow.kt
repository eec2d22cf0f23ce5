package app.repository

import app.plans.Plan as Plan2
import kotlinx.coroutines.flow.Flow

/**
 * A flow of [Plan2] lists.
 */
interface ListFlow : Flow<List<Plan2>>
