/*
 * A click handler that picks its action by the id given at construction: 0 adds a new
 * identity-verification fragment on top of the target, and any other id opens help through the
 * target's customer service facade.
 */
package kyc.idverification

import android.view.View
import app.dialogs.BaseCoroutineFragment
import app.extensions.addFragment
import app.transaction.TransactionStatusExplainFragment

class FragmentActionClickListener(
    private val target: BaseCoroutineFragment,
    private val actionId: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionId) {
            0 -> {
                val fragment: BaseCoroutineFragment = KycIdVerificationFragment()
                target.addFragment(fragment, fragment.fragmentTag)
            }

            else -> {
                (target as TransactionStatusExplainFragment).customerServiceFacade.openHelp()
            }
        }

    }
}
