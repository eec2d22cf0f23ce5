/*
 * Suspending helper that sets whether the home flow controller is expanded.
 */
package app.hub

internal suspend fun HomeFragment.refreshSuspend(enabled: Boolean) =
	homeFlowController.setExpanded(enabled)
