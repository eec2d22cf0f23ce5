/*
 * Toggle callback for the referral content. It launches the suspending expand change in the
 * fragment's lifecycleScope, so the work is cancelled when the fragment is destroyed.
 */
package app.hub

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class ToggleLambda(
	private val fragment: HomeFragment
) : (Boolean) -> Unit {

	override fun invoke(enabled: Boolean) {
		fragment.lifecycleScope.launch {
			fragment.refreshSuspend(enabled)
		}
	}
}
