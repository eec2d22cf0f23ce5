/*
 * Starts HomeRefreshFlow through the view model's launch with Dispatchers.IO, so device
 * registration is requested off the caller's thread.
 */
package app.home

import eu.ralnovik.android.home.HomeViewModel2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class HomeRefreshLauncher(
  private val viewModel: HomeViewModel2,
) : () -> Unit {

  override fun invoke() {
    viewModel.launch(Dispatchers.IO) { HomeRefreshFlow(viewModel).invoke() }
  }
}
