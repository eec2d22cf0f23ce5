// updateChangedFlags is internal to the Compose runtime
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package eu.ralnovik.android.card.reorder.virtual

import androidx.compose.runtime.Composer

/**
 * Captures the fragment, a state and the caller's changed flags so Content can be run again with
 * exactly these arguments.
 */
class ReasonPickerStateContent(
    private val fragment: VelleVanVirtualReasonPickerFragment,
    private val state: ReasonPickerViewModel.State,
    private val changed: Int,
) : Function2<Composer, Int, Unit>{
    override fun invoke(composer: Composer, ignoredChanged: Int) {
        // OR-ing in 1 sets the force bit of the captured flags so Content recomposes; the flags
        // passed to invoke are ignored.
        VelleVanVirtualReasonPickerFragment.Content(
            fragment,
            state,
            composer,
            changed or 1
        )
    }
}
