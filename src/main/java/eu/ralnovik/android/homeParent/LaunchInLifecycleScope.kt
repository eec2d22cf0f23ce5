package eu.ralnovik.android.homeParent

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Launches LifecycleLaunchBlock in the fragment's lifecycleScope, so the coroutine is cancelled
 * with that lifecycle.
 */
class LaunchInLifecycleScope(private val fragment: HomeParentFragment) : Function0<Any> {
    // Mask 3 keeps the default context and start mode
    override fun invoke(): Any = fragment.lifecycleScope.launch(block = LifecycleLaunchBlock(fragment, null))
}
