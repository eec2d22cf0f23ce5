/*
 * Fetches one page of referrals through getValidatedReferral, starting from the given cursor, and
 * emits exactly one ResponseWrapper into the supplied collector.
 */
package app.referral

import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.referral.teen.data.Referral
import io.github.wax911.library.model.request.QueryContainerBuilder
import kotlinx.coroutines.flow.FlowCollector

class PagedReferralFlow(
    private val repository: ReferralService,
    private val after: String?
) {

    suspend operator fun invoke(
        collector: FlowCollector<ResponseWrapper<Referral>>
    ) {
        // Page size is fixed at 20 and the after cursor is passed through as given, including
        // null.
        val wrapper = repository.networkService.request {
            repository.networkService.retrofit
                .create(ReferralService.ReferralApi::class.java)
                .getValidatedReferral(
                    QueryContainerBuilder()
                        .putVariable("first", 20)
                        .putVariable("after", after)
                )
        }

        // A null data, me or referral anywhere in the chain yields null here.
        val referral = wrapper.data?.me?.referral
        val hasNoErrors = wrapper.errors.isNullOrEmpty()

        // The referral is emitted only when it is present and no errors came back; otherwise only
        // the response errors are forwarded.
        if (hasNoErrors and (referral != null)) {
            collector.emit(ResponseWrapper(referral))
        } else collector.emit(ResponseWrapper(errors = wrapper.errors))
    }
}
