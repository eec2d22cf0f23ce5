/*
 * Wraps the plan downgrade request as a callable suspend object.
 */
package app.rib

class RefreshLambda(val repository: RibViewModel) {
    suspend operator fun invoke() = repository.remoteDataSource.downgradePlan()
}
