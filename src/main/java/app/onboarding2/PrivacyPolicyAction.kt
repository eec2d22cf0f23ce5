/*
 * Click action that opens the privacy policy URL from string resources in a web view activity.
 */
package app.onboarding2

import android.content.Context
import android.content.Intent
import eu.ralnovik.android.R
import eu.ralnovik.android.common.WebViewActivity

public class PrivacyPolicyAction(private val fragment: OnboardingParentOrTeenFragment) : () -> Unit {
    public override fun invoke() {
        // Must run while the fragment is attached, because requireContext and requireActivity
        // throw otherwise.
        val it: Context = fragment.requireContext()
        val intent: Intent = WebViewActivity.IntentFactory.create(it, fragment.getString(R.string.url_privacy_policy))
        fragment.requireActivity().startActivity(intent)
    }
}
