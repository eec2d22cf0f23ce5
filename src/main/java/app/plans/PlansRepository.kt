/*
 * Fetches subscription plans, checks coupon codes and subscribes the user to a plan, each through
 * a GraphQL query sent by the shared request executor. Every call creates a Retrofit proxy of
 * PlansApi and adds only the variables that are present. A non-empty error list is turned into an
 * error-only ResponseWrapper. Parsed plans are cached in plansState and exposed read-only through
 * plansFlow. A successful subscribe hands the returned subscription to the subscription holder.
 */
package app.plans

import app.network.RemoteRequestExecutor
import eu.ralnovik.android.data.models.NetworkError
import eu.ralnovik.android.data.models.PlansPayload
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.repositories.subscription.SubscriptionHolder
import io.github.wax911.library.annotation.GraphQuery
import io.github.wax911.library.model.request.QueryContainerBuilder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

class PlansRepository(
    val networkService: RemoteRequestExecutor,
    val subscriptionRepository: SubscriptionHolder,
) {

    /**
     * A null value means no plan list has been received yet; a fetch that returns no plans leaves
     * the previous value in place.
     */
    val plansState = MutableStateFlow<List<Plan>?>(null)

    val plansFlow = plansState.asStateFlow()

    suspend fun fetchPlans(couponCode: String?): ResponseWrapper<List<Plan>?> {
        val response = networkService.request {
            networkService.retrofit.create(PlansApi::class.java)
                .fetchPlanList(QueryContainerBuilder().apply {
                    // When there is no coupon, the couponCode variable is left out entirely rather
                    // than sent as null.
                    if (couponCode != null) putVariable("couponCode", couponCode)
                })
        }

        // A non-empty error list returns early and leaves plansState untouched, while an empty
        // list is treated as success.
        response.errors?.takeIf { it.isNotEmpty() }?.let { return ResponseWrapper(errors = it) }

        // Plan(it) resolves to the companion converter below, which fills in defaults for missing
        // fields.
        val parsedPlans = response.data?.plans?.map { Plan(it) }
        if (parsedPlans != null) {
            plansState.value = parsedPlans
        }
        return ResponseWrapper(data = parsedPlans)
    }

    suspend fun subscribe(planId: String, couponCode: String?): ResponseWrapper<Unit> {
        val response = networkService.request {
            networkService.retrofit.create(PlansApi::class.java)
                .subscribePlan(QueryContainerBuilder().apply {
                    putVariable("planId", planId)
                    if (couponCode != null) putVariable("couponCode", couponCode)
                })
        }

        // Without request errors, the user errors reported inside the payload are used.
        val errors = response.errors
            ?: response.data?.subscribeToPlan?.errors?.map {
                NetworkError(
                    message = it.message,
                    path = it.path
                )
            }
        // A non-null but empty request error list stops the elvis fallback, so payload errors are
        // not consulted in that case.
        if (!errors.isNullOrEmpty()) return ResponseWrapper(errors = errors)

        response.data?.subscribeToPlan?.subscription?.let {
            // If the payload carries no subscription, nothing is stored, but the call still
            // returns a Unit success.
            subscriptionRepository.subscriptionState.store(it, false)
        }
        return ResponseWrapper(data = Unit)
    }

    suspend fun checkCode(code: String): ResponseWrapper<PlansPayload.CheckCodeResponseData> {
        val response = networkService.request {
            networkService.retrofit.create(PlansApi::class.java)
                .queryCheckCode(QueryContainerBuilder().apply {
                    putVariable("code", code)
                })
        }

        response.errors?.takeIf { it.isNotEmpty() }?.let { return ResponseWrapper(errors = it) }

        // The data can be null when the payload has no checkCode, even though no errors are
        // returned.
        return ResponseWrapper(data = response.data?.checkCode)
    }

    interface PlansApi {

        @GraphQuery("Plan_PlanList")
        @POST("graphql")
        @Headers("Content-Type: application/json")
        suspend fun fetchPlanList(
            @Body request: QueryContainerBuilder
        ): ResponseWrapper<PlansPayload.ListPlans>

        @GraphQuery("Plan_CheckCode")
        @POST("graphql")
        @Headers("Content-Type: application/json")
        suspend fun queryCheckCode(
            @Body request: QueryContainerBuilder
        ): ResponseWrapper<PlansPayload.CheckCodeResponse>

        @GraphQuery("Plan_PlanSubscribe")
        @POST("graphql")
        @Headers("Content-Type: application/json")
        suspend fun subscribePlan(
            @Body request: QueryContainerBuilder
        ): ResponseWrapper<PlansPayload.SubscribePlan>
    }

    companion object {

        private fun PlansPayload.ListPlans.Plans.Discount.DiscountDuration.toDiscountDuration() =
            when (type) {
                PlansPayload.ListPlans.Plans.Discount.DiscountDuration.Type.FOREVER -> Discount.DiscountDuration.Forever
                PlansPayload.ListPlans.Plans.Discount.DiscountDuration.Type.ONE_TIME -> Discount.DiscountDuration.OneTime
                // The months!! call throws a NullPointerException if a LIMITED_PERIOD duration
                // arrives without months.
                PlansPayload.ListPlans.Plans.Discount.DiscountDuration.Type.LIMITED_PERIOD -> Discount.DiscountDuration.LimitedPeriod(
                    months!!
                )
            }

        /**
         * A discount without a code yields null. When a code is present, percentage takes
         * precedence over amount, and null is returned if neither is set. For example, code "X"
         * with percentage 20 and amount 5 gives Percentage("X", duration, 20).
         */
        private fun PlansPayload.ListPlans.Plans.Discount.toDiscount(): Discount? {
            return if (code != null) percentage?.let {
                Discount.Percentage(
                    code,
                    duration.toDiscountDuration(),
                    it
                )
            }
                ?: amount?.let {
                    Discount.FixedPrice(
                        code,
                        duration.toDiscountDuration(),
                        it.value.toFloat(),
                        it.currency?.symbol ?: "€"
                    )
                }
            else null
        }

        /**
         * Missing fields get defaults: a placeholder id, COMFORT when no Type matches providerId,
         * a 30 trial duration, a price of 0 and the currency "EUR".
         */
        private fun Plan(plans: PlansPayload.ListPlans.Plans) =
            Plan(
                id = plans.id ?: "fakeID",
                type = Plan.Type.values()
                    .firstOrNull { it.providerId == plans.providerId }
                    ?: Plan.Type.COMFORT,
                trialDuration = plans.trialDuration ?: 30,
                price = plans.price?.value?.toFloat() ?: 0f,
                currency = plans.price?.currency?.isoCode ?: "EUR",
                discount = plans.discount?.toDiscount()
            )
    }
}
