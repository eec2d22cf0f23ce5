/*
 * Stores the reason and text in the view model's ribFlow and ibanFlow before sending them to
 * setOffboardingReason, so both stay set even if that call throws.
 */
package app.rib

public class SaveRibLambda {
  public constructor(
        viewModel: RibViewModel,
        rib: OffboardingInfo,
        iban: String
  ) : super() {
    this.viewModel = viewModel
    this.rib = rib
    this.iban = iban
  }

  public suspend fun execute(): Any? {
    this.viewModel.ribFlow.value = this.rib
    this.viewModel.ibanFlow.value = this.iban
    return this.viewModel.remoteDataSource.setOffboardingReason(this.rib, this.iban)
  }

  public val viewModel: RibViewModel

  public val rib: OffboardingInfo

  public val iban: String

}
