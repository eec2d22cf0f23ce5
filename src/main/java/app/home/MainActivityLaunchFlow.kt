/*
 * Suspending step that calls the main activity's onLaunch.
 */
package app.home

import eu.ralnovik.android.home.MainActivity

internal class MainActivityLaunchFlow(
  private val mainActivity: MainActivity,
) : suspend () -> Unit {

  override suspend fun invoke() {
    mainActivity.onLaunch()
  }
}
