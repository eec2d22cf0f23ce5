/*
 * Sends one Me_GetReferral GraphQL request through the service's executor and emits a single
 * wrapped result to the collector.
 */
package app.referral

import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.referral.teen.data.GetReferralResponse
import eu.ralnovik.android.referral.teen.data.Referral
import io.github.wax911.library.model.request.QueryContainerBuilder
import kotlinx.coroutines.flow.FlowCollector

class ReferralCountFlow(
    private val service: ReferralService,
) {
    suspend fun invoke(collector: FlowCollector<ResponseWrapper<Referral>>) {
        val response = service.networkService.request<GetReferralResponse> {
            val api = service.networkService.retrofit.create(ReferralService.ReferralApi::class.java)
            api.getReferral(QueryContainerBuilder())
        }
        val data = response.data?.me?.referral
        // Data is emitted only when there are no errors and the referral is non-null. Otherwise
        // the errors are emitted, and they are null when the referral is missing without errors.
        if (response.errors.isNullOrEmpty() && data != null)
            collector.emit(ResponseWrapper(data))
        else
            collector.emit(ResponseWrapper(errors = response.errors))
    }
}
