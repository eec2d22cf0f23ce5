package app.di2

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * Follows an app bar's offset and reports, once per change, whether it is fully expanded, fully
 * collapsed or in between.
 */
abstract class StateHolderBase : AppBarLayout.OnOffsetChangedListener {

    enum class ExpandState { EXPANDED, COLLAPSED, IDLE }

    private var currentState = ExpandState.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val state = when {
            verticalOffset == 0 -> ExpandState.EXPANDED
            abs(verticalOffset) >= appBarLayout.totalScrollRange -> ExpandState.COLLAPSED
            else -> ExpandState.IDLE
        }
        if (state != currentState) {
            currentState = state
            onStateChanged(appBarLayout, state)
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: ExpandState)
}
