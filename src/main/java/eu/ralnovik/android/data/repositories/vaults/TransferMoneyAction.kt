/*
 * Builds the vault API from the repository's Retrofit instance and sends transferMoney with the
 * query container supplied at construction.
 */
package eu.ralnovik.android.data.repositories.vaults

import io.github.wax911.library.model.request.QueryContainerBuilder

class TransferMoneyAction(
  private val repository: VaultRepository,
  private val builder: QueryContainerBuilder,
) {
  suspend operator fun invoke(
  ) = repository.networkService.retrofit
    .create(VaultRepository.VaultApi::class.java)
    .transferMoney(builder)
}
