/*
 * Click handler that, on every tap, creates a new ProofAddressFragment and adds it through the
 * given explanation fragment under the new fragment's own tag.
 */
package app.kyc

import android.view.View
import app.extensions.addFragment

class PoaOptionClickListener(
    private val fragment: ProofAddressExplanationFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val proofAddressFragment = ProofAddressFragment()
        fragment.addFragment(proofAddressFragment, proofAddressFragment.fragmentTag)
    }
}
