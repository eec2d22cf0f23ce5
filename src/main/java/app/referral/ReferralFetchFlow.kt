/*
 * Fetches one page of pending referrals after the given cursor and emits either the page or the
 * errors as a single wrapped value.
 */
package app.referral

import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.referral.teen.data.GetReferralResponse
import eu.ralnovik.android.referral.teen.data.Referral
import io.github.wax911.library.model.request.QueryContainerBuilder
import kotlinx.coroutines.flow.FlowCollector

class ReferralFetchFlow(
    private val service: ReferralService,
    private val cursor: String?,
) {
    suspend fun invoke(collector: FlowCollector<ResponseWrapper<Referral>>) {
        val response = service.networkService.request<GetReferralResponse> {
            val api = service.networkService.retrofit.create(ReferralService.ReferralApi::class.java)
            val query = QueryContainerBuilder().apply {
                // Page size is fixed at 20, and the cursor is sent as given, including null.
                putVariable("first", 20)
                putVariable("after", cursor)
            }
            api.getPendingReferral(query)
        }
        val data = response.data?.me?.referral
        // Same rule as the count flow: a missing referral with no errors emits a wrapper whose
        // errors are null.
        if (response.errors.isNullOrEmpty() && data != null)
            collector.emit(ResponseWrapper(data))
        else
            collector.emit(ResponseWrapper(errors = response.errors))
    }
}
