/*
 * Requests the current user's referral count with no query variables and emits one ResponseWrapper
 * into the given collector, following the same success and error rules as the paged variant but
 * without a cursor.
 */
package app.referral

import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.referral.teen.data.Referral
import io.github.wax911.library.model.request.QueryContainerBuilder
import kotlinx.coroutines.flow.FlowCollector

class ReferralFlow(private val repository: ReferralService) {

    suspend operator fun invoke(
        collector: FlowCollector<ResponseWrapper<Referral>>
    ) {
        val wrapper = repository.networkService.request {
            repository.networkService.retrofit
                .create(ReferralService.ReferralApi::class.java)
                .getReferralCount(QueryContainerBuilder())
        }

        // A missing data, me or referral makes this null, which sends control to the error branch.
        val referral = wrapper.data?.me?.referral
        val hasNoErrors = wrapper.errors.isNullOrEmpty()

        // Success needs both a null or empty error list and a non-null referral.
        if (hasNoErrors and (referral != null)) {
            collector.emit(ResponseWrapper(referral))
        } else collector.emit(ResponseWrapper(errors = wrapper.errors))
    }

}
