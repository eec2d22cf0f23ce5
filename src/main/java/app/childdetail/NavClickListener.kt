package app.childdetail

import android.view.View
import app.dialogs.BaseCoroutineFragment
import app.ui4.OnboardingRecapFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.common.WebViewActivity
import eu.ralnovik.android.homeParent.child.VaultExplanationFragment

class NavClickListener(
    private val target: BaseCoroutineFragment,
    private val kind: Int
) : View.OnClickListener {
    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View) {
        // kind picks the target type: 0 expects a VaultExplanationFragment, any other value an
        // OnboardingRecapFragment. A mismatched target throws ClassCastException.
        when (kind) {
            0 -> {
                (target as VaultExplanationFragment).closeSelf()
            }
            else -> {
                val fragment = target as OnboardingRecapFragment
                // Opens the terms page in the in-app web view
                val context = fragment.context
                // A fragment that is detached has no context, so the click then does nothing.
                if (context != null) {
                    val url = fragment.getString(R.string.settings_termsUrl)
                    fragment.startActivity(WebViewActivity.IntentFactory.create(context, url))
                }
            }
        }
    }
}
