/*
 * Routes a view click to one of three targets, chosen by an integer code given when the listener
 * is built. The target is held as Any and cast when the click arrives, so the code and the
 * target's real type must match, or the cast throws ClassCastException.
 */
package kyc

import android.view.View
import androidx.lifecycle.viewModelScope
import app.contacts.ui.ContactItem
import app.timer.TimerFragment
import app.timer.EmitLambda
import eu.ralnovik.android.data.models.KycItemType
import kotlinx.coroutines.launch

class KycContactClickListener(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            // Code 0 asks the KYC fragment to handle the POA item.
            0 -> {
                val fragment = target as KycFragment
                fragment.showRejectionOrAction(KycItemType.POA)
            }
            // Code 1 needs a RIB contact item and runs its click action, which is called with no
            // argument.
            1 -> {
                val item = target as ContactItem
                val ribItem = item as ContactItem.RIB
                val action = ribItem.onClickAction
                action.invoke()
            }
            else -> {
                val fragment = target as TimerFragment
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch(block = EmitLambda(viewModel))
            }
        }
    }
}
