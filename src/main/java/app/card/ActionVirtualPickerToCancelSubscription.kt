/*
 * Navigation action toward the cancel-subscription screen; each read of arguments builds a new
 * Bundle holding the child id, which may be null.
 */
package app.card

import android.os.Bundle
import androidx.navigation.NavDirections
import eu.ralnovik.android.R

data class ActionVirtualPickerToCancelSubscription(
    val childId: String? = null,
) : NavDirections {

    override val actionId: Int = R.id.action_virtual_picker_to_cancel_subscription

    override val arguments: Bundle
        get() {
            val result = Bundle()

            result.putString("childId", this.childId)
            return result
        }
}
