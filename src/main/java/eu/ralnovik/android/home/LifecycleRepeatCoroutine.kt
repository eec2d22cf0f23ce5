/*
 * Shows a new Google Pay activation dialog through the fragment's child fragment manager once its
 * lifecycle reaches CREATED.
 */
package eu.ralnovik.android.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.googlepay.GooglePayActivationFragment
import kotlinx.coroutines.CoroutineScope

internal class LifecycleRepeatCoroutine(
    private val fragment: HomeFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // repeatOnLifecycle keeps this call suspended until the lifecycle is destroyed.
        fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
            GooglePayActivationFragment().show(fragment.childFragmentManager, "GooglePayActivationFragment")
        }
    }
}
