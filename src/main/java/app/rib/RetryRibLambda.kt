/*
 * Reads the view model's current entity, sends it with the given string to
 * validateFamilyAccountsClosing, and returns that reply; when the reply lists errors, the view
 * model's entity is cleared.
 */
package app.rib

import eu.ralnovik.android.data.models.ResponseWrapper

public class RetryRibLambda {
  public constructor(
        viewModel: RibViewModel,
        iban: String
  ) : super() {
    this.viewModel = viewModel
    this.iban = iban
  }

  public suspend fun execute(): ResponseWrapper<Unit> {
    var ribEntity: RibEntity? = this.viewModel.getCurrentEntity()
    var retryResponse: ResponseWrapper<Unit>? = this.viewModel.remoteDataSource.validateFamilyAccountsClosing(this.iban, ribEntity) as ResponseWrapper<Unit>?
    val errors: Collection<*>? = retryResponse!!.errors
    // A response carrying errors drops the stored entity
    if (!(errors == null)) {
      // A null or empty errors list leaves entityFlow untouched, so a later call sends the same
      // entity again.
      if (!errors.isEmpty()) {
        this.viewModel.entityFlow.value = null
      }
    }
    return retryResponse
  }

  public val viewModel: RibViewModel

  public val iban: String

}
