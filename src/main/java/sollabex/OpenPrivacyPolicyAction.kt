package sollabex

import android.content.Context
import android.content.Intent
import eu.ralnovik.android.R
import eu.ralnovik.android.common.WebViewActivity

/** The privacy-policy link of the invited parent's intro, as PrivacyPolicyAction of the parent-or-teen step. */
public class OpenPrivacyPolicyAction(private val fragment: SollaBexFragment) : () -> Unit {
    public override fun invoke() {
        val it: Context = fragment.requireContext()
        val intent: Intent = WebViewActivity.IntentFactory.create(it, fragment.getString(R.string.url_privacy_policy))
        fragment.requireActivity().startActivity(intent)
    }
}
