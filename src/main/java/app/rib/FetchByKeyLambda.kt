/*
 * Wraps the adult account closing request for the given key as a suspend call.
 */
package app.rib

class FetchByKeyLambda(val repository: RibViewModel, val key: String) {
    suspend operator fun invoke() = repository.remoteDataSource.askAdultAccountClosing(key)
}
