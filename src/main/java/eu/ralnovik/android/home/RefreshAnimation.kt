/*
 * Continues a fling as an exponential decay: it starts at the state's current height with the
 * leftover fling velocity, and on each frame it hands the value and velocity to
 * RefreshOffsetUpdate, which moves the state's scroll offset and can cancel the scope.
 */
package eu.ralnovik.android.home

import androidx.compose.animation.core.FloatExponentialDecaySpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.foundation.lazy.LazyListState
import collapsible.CollapsibleState
import kotlinx.coroutines.CoroutineScope

class RefreshAnimation(
    private val state: CollapsibleState,
    private val velocity: Float,
    private val listState: LazyListState,
    private val scope: CoroutineScope
) {
    suspend operator fun invoke() {
        // Starting the decay at the height means that value minus height inside
        // RefreshOffsetUpdate is the distance the decay has covered.
        val targetOffset = 0F + state.height
        animateDecay(
            initialValue = targetOffset,
            initialVelocity = velocity,
            animationSpec = FloatExponentialDecaySpec(),
            block = RefreshOffsetUpdate(state, listState, scope)
        )
    }
}
