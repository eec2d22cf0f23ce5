/*
 * Navigation action toward the hacked-card screen; each read of arguments builds a new Bundle with
 * the child and card ids, either possibly null.
 */
package app.card

import android.os.Bundle
import androidx.navigation.NavDirections
import eu.ralnovik.android.R

data class ActionVirtualPickerToHacked(
    val childId: String? = null,
    val cardId: String? = null,
) : NavDirections {

    override val actionId: Int = R.id.action_virtual_picker_to_hacked

    override val arguments: Bundle
        get() {
            val result = Bundle()

            result.putString("childId", this.childId)
            result.putString("cardId", this.cardId)
            return result
        }
}
