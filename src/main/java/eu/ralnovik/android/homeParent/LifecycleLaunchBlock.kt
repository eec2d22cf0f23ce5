package eu.ralnovik.android.homeParent

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The referral banner's tap, run in the fragment's lifecycle scope (see LaunchInLifecycleScope):
 * asks the parent pager for its referral page. [completion] is the launch's continuation, null
 * when started with launch.
 */
class LifecycleLaunchBlock(private val fragment: HomeParentFragment, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = ParentReferralLoader(fragment)()
}
