/*
 * Suspending helper that sets the home repository's flag to whether lower is at most upper; equal
 * values count as true.
 */
package app.callero.listeners

import eu.ralnovik.android.home.HomeFlowController
import eu.ralnovik.android.callero.presentation.SpendingLimitOverviewFragment

suspend fun rangeUpdate(
    fragment: SpendingLimitOverviewFragment,
    lower: Int,
    upper: Int
) {
    fragment.homeRepository.setHomeFlag(lower <= upper)
}
