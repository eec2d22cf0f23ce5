/*
 * Sets a listener on homeFlow's current value that mirrors each reported position onto the
 * segmented control.
 */
package app.cardinfo

import app.binding.SegmentedPagerBinding

internal class PositionCollector(
    private val owner: PlayerViewModel,
    private val playerState: SegmentedPagerBinding
) {
    suspend operator fun invoke() {
        owner.homeFlow.value.setPositionListener {
            playerState.segmentedControl.setCurrentPosition(it)
        }
    }
}
