package home

import app.binding.TabsPagerBinding

/**
 * Suspends for as long as the flow is collected, so it should run in a scope tied to the view.
 */
suspend fun positionUpdateCoroutine(home: HomeFragment, binding: TabsPagerBinding) {
    // mirrors every position of the flow on the segmented control
    home.flowController.collectPosition { position: Int ->
        binding.segmentedControl.setCurrentPosition(position)
    }
}
