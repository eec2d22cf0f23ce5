/*
 * Calls acceptOffboardingPerk on the view model's data source and returns the untyped result
 * unchanged.
 */
package app.rib

public class InitRibLambda {
  public constructor(viewModel: RibViewModel) : super() {
    this.viewModel = viewModel
  }

  public suspend fun execute(): Any? {
    return viewModel.remoteDataSource.acceptOffboardingPerk()
  }

  public val viewModel: RibViewModel

}
