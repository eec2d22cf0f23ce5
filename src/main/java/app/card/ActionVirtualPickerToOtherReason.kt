/*
 * Navigation action toward the other-reason screen; each read of arguments builds a new Bundle
 * holding only the child id, which may be null.
 */
package app.card

import android.os.Bundle
import androidx.navigation.NavDirections
import eu.ralnovik.android.R

data class ActionVirtualPickerToOtherReason(
    val childId: String? = null,
) : NavDirections {

    override val actionId: Int = R.id.action_virtual_picker_to_other_reason

    override val arguments: Bundle
        get() {
            val result = Bundle()

            result.putString("childId", this.childId)
            return result
        }
}
