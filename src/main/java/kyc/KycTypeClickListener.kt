/*
 * Routes a view click by an integer code in the same way as the contact listener. Here code 0
 * shows the IDENTITY item and code 1 targets a contact model item. A wrong target type for the
 * code makes the cast throw.
 */
package kyc

import android.view.View
import androidx.lifecycle.viewModelScope
import app.contacts.ui.ContactItem
import app.timer.TimerFragment
import app.timer.EmitLambda
import eu.ralnovik.android.data.models.KycItemType
import kotlinx.coroutines.launch

class KycTypeClickListener(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val fragment = target as KycFragment
                fragment.showRejectionOrAction(KycItemType.IDENTITY)
            }
            // The item's click action may be null, and then the click does nothing. When set, it
            // receives the item itself.
            1 -> {
                val item = target as ContactItem
                val contactItem = item as ContactItem.ContactModelItem
                val action = contactItem.onClickAction
                if (action != null) {
                    action.invoke(item)
                }
            }
            else -> {
                val fragment = target as TimerFragment
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch(block = EmitLambda(viewModel))
            }
        }
    }
}
