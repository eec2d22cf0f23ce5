/*
 * Calls changePlan with the stored subscription id on the repository held by SubscriptionUseCase.
 */
package pr

class FetchSubscriptionLambda(
    val subscriptionUseCase: SubscriptionUseCase,
    val subscriptionId: String
) {
    suspend operator fun invoke() =
        subscriptionUseCase
            .subscriptionRepository
            .changePlan(subscriptionId)
}
