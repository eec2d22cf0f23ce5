package eu.ralnovik.android.homeParent

import androidx.lifecycle.lifecycleScope
import coroutines.CoroutineLauncher

/**
 * Launches LifecycleLaunchBlock in the fragment's lifecycleScope, so the coroutine is cancelled
 * with that lifecycle.
 */
class LaunchInLifecycleScope(private val fragment: HomeParentFragment) : Function0<Any> {
    // Mask 3 keeps the default context and start mode
    override fun invoke(): Any = CoroutineLauncher.launch(fragment.lifecycleScope, null, null, LifecycleLaunchBlock(fragment, null), 3)
}
