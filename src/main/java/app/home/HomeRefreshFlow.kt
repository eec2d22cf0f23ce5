package app.home

import eu.ralnovik.android.home.HomeViewModel2 as HomeContentViewModel

internal class HomeRefreshFlow(
  private val viewModel: HomeContentViewModel,
) : suspend () -> Unit {

  override suspend fun invoke() {
    // Registration is skipped inside the manager when not needed.
    viewModel.registrationManager.registerDeviceIfNeeded()
  }
}
