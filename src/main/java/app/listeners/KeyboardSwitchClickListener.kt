/*
 * Routes clicks by type. With 0, key 8 goes to an unblocked keyboard's listener. With 1, a
 * ParentFormFragment emits its flow id through its view model. With any other value, a
 * SignInActivity starts collecting sign-in status.
 */
package app.listeners

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.onboarding2.ParentFormFragment
import eu.ralnovik.android.common.ui.view.CustomKeyboardView
import eu.ralnovik.android.signin.SignInActivity
import eu.ralnovik.android.signin.collectSignInStatus
import kotlinx.coroutines.launch

// Shared click handler; [type] selects which target it acts on.
internal class KeyboardSwitchClickListener(
    private val target: Any,
    private val type: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                with(target as CustomKeyboardView) {
                    if (!blocked) {
                        listener?.onKeyPressed(8)
                    }
                }
            }
            1 -> {
                with(target as ParentFormFragment) {
                    // The id is read from the fragment's flow at click time, so each click emits
                    // the current flow's id.
                    viewModel.emitFlowId(flow.id)
                }
            }
            else -> {
                with(target as SignInActivity) {
                    // Each click launches a new coroutine in the activity's lifecycleScope, and it
                    // is cancelled when the activity is destroyed.
                    lifecycleScope.launch { collectSignInStatus() }
                }
            }
        }
    }
}
