/*
 * Callable that passes OnBack to the given view model's navigate.
 */
package eu.ralnovik.android.profile.parameters.account

internal class BackClickReference(
  private val viewModel: AccountParametersViewModel
) : () -> Unit {

  override fun invoke() {
    viewModel.navigate(AccountParametersViewModel.AccountAction.OnBack)
  }
}
