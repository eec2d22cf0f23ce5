/*
 * Click handler that, for action 0, opens the url_no_own_poa link through BankStatementRouter from
 * the target's activity; any other action closes the target fragment.
 */
package app.kyc

import android.view.View
import app.dialogs.BaseCoroutineFragment
import app.di2.BankStatementRouter
import eu.ralnovik.android.R

class PoaClickListener(
    private val target: BaseCoroutineFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> BankStatementRouter.openUrl(
                target.requireActivity(),
                target.getString(R.string.url_no_own_poa)
            )
            else -> target.closeSelf()
        }
    }
}
