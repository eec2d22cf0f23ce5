/*
 * Click handler that puts the Snapchat login button into its loading state and starts a Snap Kit
 * token grant for the activity.
 */
package app.signin.ui

import android.view.View
import app.binding.SignInBinding
import eu.ralnovik.android.signin.SignInActivity
import com.snapchat.kit.sdk.SnapLogin

class EmailLoginClickLambda(
    val binding: SignInBinding,
    val activity: SignInActivity,
) : (View) -> Unit {
    override fun invoke(view: View) {
        binding.btnLoginSnapchat.setLoading(true)
        SnapLogin.getAuthTokenManager(activity).startTokenGrant()
    }
}
