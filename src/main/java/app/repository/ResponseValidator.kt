package app.repository

import app.plans.PlansRepository
import eu.ralnovik.android.data.models.ResponseWrapper

/**
 * Calls [PlansRepository] and reduces its response to either success or its errors.
 */
class ResponseValidator(val repository: PlansRepository) {

    /**
     * Returns a [Unit] response when the repository reports no errors, else a response carrying those errors.
     */
    suspend fun validate(code: String?): ResponseWrapper<Unit> {
        val response = repository.fetchPlans(code)
        val errors = response.errors
        // A null errors list counts as success, like an empty one. On failure the response holds
        // only the errors and no Unit data.
        return if (errors.isNullOrEmpty()) ResponseWrapper(Unit) else ResponseWrapper(errors = response.errors)
    }
}
