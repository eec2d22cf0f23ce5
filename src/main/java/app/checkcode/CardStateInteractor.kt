/*
 * Forwards a code check to the repository and rewraps the reply, keeping either its errors or its
 * data.
 */
package app.checkcode

import eu.ralnovik.android.data.models.PlansPayload
import eu.ralnovik.android.data.models.ResponseWrapper
import app.plans.PlansRepository

class CardStateInteractor(
    private val repository: PlansRepository,
) {

    suspend fun checkCode(code: String): ResponseWrapper<PlansPayload.CheckCodeResponseData> {
        val result = repository.checkCode(code)
        // Non-empty errors take priority, so the data is dropped whenever any error is present.
        return if (!result.errors.isNullOrEmpty()) {
            ResponseWrapper(errors = result.errors)
        } else {
            ResponseWrapper(result.data)
        }
    }
}
