package eu.ralnovik.android.card.reorder.virtual

import kotlin.jvm.internal.Lambda

import androidx.compose.runtime.Composer

/**
 * The changed flags are kept so the content can be replayed with the same arguments when this
 * lambda runs again.
 */
class ComposeContentLambda(
    val fragment: VelleVanVirtualNotEnoughParentFragment,
    val step: VelleVanVirtualViewModel.ReorderVirtualStep,
    val changed: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    /**
     * The low bit is ORed in before the flags are passed through o2_2.a.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        // Re-invokes the content with the caller's changed flags and the force bit set
        VelleVanVirtualNotEnoughParentFragment.StepContent(fragment, step, composer, changed or 1)
    }
}
