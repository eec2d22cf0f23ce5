package app.googlepay

import android.view.View
import androidx.fragment.app.Fragment
import eu.ralnovik.android.passcode.PasscodeActivity
import eu.ralnovik.android.passcode.PasscodeFragment

class FragmentClickListener(
    val fragment: Fragment,
    val type: Int,
) : View.OnClickListener {
    /**
     * The type selects the action and fixes the fragment's expected class; a mismatch throws
     * ClassCastException.
     */
    override fun onClick(v: View) {
        when (type) {
            // Type 0 requires a GooglePayActivationFragment host.
            0 -> {
                (fragment as GooglePayActivationFragment).run {
                    startActivityForResult(
                        PasscodeActivity.IntentBuilder.createIntent(
                            requireContext(),
                            theme = PasscodeFragment.PasscodeTheme.WHITE
                        ),
                        // request code checked in GooglePayActivationFragment.onActivityResult
                        22
                    )
                }
            }
            // R8 merged Intercom's help-center article listener (ArticleFragment internals) here as
            // the other kinds; the SDK answers its own clicks.
            else -> Unit
        }
    }

}
