/*
 * Builds the vault API from the repository's Retrofit instance and calls listVault with an empty
 * query container.
 */
package eu.ralnovik.android.data.repositories.vaults

import io.github.wax911.library.model.request.QueryContainerBuilder

class FetchMeLambda(
  private val repository: VaultRepository,
) {
  suspend operator fun invoke(
  ) = repository.networkService.retrofit
    .create(VaultRepository.VaultApi::class.java)
    .listVault(QueryContainerBuilder())
}
