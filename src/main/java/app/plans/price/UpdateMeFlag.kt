/*
 * When invoked, sends the stored flag remotely through the view model's user repository.
 */
package app.plans.price

class UpdateMeFlag(private val viewModel: PlanPriceViewModel, private val value: Boolean) {
    suspend operator fun invoke() {
        viewModel.meRepository.remoteDataSource.updatePaysForSubscription(value)
    }
}
