/*
 * Publishes the request, closes the adult account remotely, and stores a returned UTC timestamp as
 * a retry entity in view-model state.
 */
package app.rib

import app.passcode.data.RetryOtpResponseEntity
import eu.ralnovik.android.data.models.ResponseWrapper
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class SaveRequestLambda(val repository: RibViewModel, val request: RibEntity?) {
    suspend operator fun invoke(): ResponseWrapper<Any> {
        repository.entityFlow.value = request
        val response = repository.remoteDataSource.closeAdultAccount(request) as ResponseWrapper<Any>
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.FRANCE)
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        // Data must be a string in the literal-Z pattern, read as UTC. Its milliseconds become the
        // retry entity, and unparsable text makes parse throw.
        response.data?.let { dateFormat.parse(it as String) }?.time?.let { RetryOtpResponseEntity(it) }
            ?.let { repository.mutableEntityState.value = it }
        if (response.errors != null) return ResponseWrapper<Any>(errors = response.errors)
        return ResponseWrapper<Any>(Unit)
    }
}
