/*
 * Wraps the data source's offboarding-info request as a suspend call.
 */
package app.rib

class FetchAccountLambda(val repository: RibViewModel) {
    suspend operator fun invoke() = repository.remoteDataSource.getOffboardingInfos()
}
