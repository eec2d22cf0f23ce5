package eu.ralnovik.android.recurring

import androidx.compose.runtime.Composer

// Re-runs the screen content when its restart group is recomposed.
internal class ContentRecomposeLambda(
    val fragment: BaseScreenFragment,
    val state: RecurringViewModel.State,
    val changed: Int
): Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // Sets the lowest bit of the saved flags before re-running the screen with the same
        // fragment and state.
        val flags = changed or 1
        BaseScreenFragment.Screen(fragment, state, composer, flags)
    }
}
