/*
 * Suspending step that asks the view model's registration manager to register the device if
 * needed.
 */
package app.home

import eu.ralnovik.android.home.HomeViewModel2

internal class HomeRefreshFlow(
  private val viewModel: HomeViewModel2,
) : suspend () -> Unit {

  override suspend fun invoke() {
    viewModel.registrationManager.registerDeviceIfNeeded()
  }
}
