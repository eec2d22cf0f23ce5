/*
 * Refreshes the current user through the view model's repository and replaces the whole state with
 * a NameFilled step. The async is awaited at once, so the call suspends until refreshMe returns. A
 * null user or profile leaves both names empty.
 */
package app.kyc

import app.extensions2.isAdult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class ProfileLoadCoroutine(private val viewModel: ProofAddressViewModel) :
  suspend (CoroutineScope) -> Unit {

  override suspend operator fun invoke(scope: CoroutineScope) {
    val me = scope.async { viewModel.meRepository.refreshMe() }.await()
    val profile = me?.profile
    viewModel.updateState {
      ProofAddressViewModel
        .State(
          ProofAddressViewModel.Step.NameFilled(
            firstName = profile?.firstName ?: "",
            lastName = profile?.lastName ?: "",
            isChild = me?.isAdult()
          )
        )
    }
  }
}
