package eu.ralnovik.android.recurring

import androidx.navigation.fragment.findNavController

/**
 * Navigation callback of RecurringTopupRecapFragment; does nothing when the fragment has no NavController.
 */
internal class PopRecapLambda(private val fragment: RecurringTopupRecapFragment) : Function0<Unit> {
    override operator fun invoke() {
        // findNavController throws IllegalStateException when no NavController is reachable; that
        // case is treated as nothing to do.
        val controller = try {
            fragment.findNavController()
        } catch (e: IllegalStateException) {
            null
        } ?: return
        // Runs only when a controller was found.
        controller.popBackStack()
    }
}
