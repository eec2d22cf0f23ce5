package app.ui

import android.view.View
import app.contacts.ui.ContactItem
import eu.ralnovik.android.data.models.KycItemType
import kyc.KycFragment

class ClickDispatcher(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    /**
     * The kind fixes how target is cast: 0 is a lambda, 1 a KycFragment, anything else a
     * ContactItem.LorviNia.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as () -> Unit).invoke()
            1 -> (target as KycFragment).showRejectionOrAction(KycItemType.REVENUE)
            else -> (target as ContactItem.LorviNia).onClickAction()
        }
    }
}
