/*
 * Navigation action using the block-merchant action id; each read of arguments builds a new Bundle
 * holding only the child id, possibly null.
 */
package app.card

import android.os.Bundle
import androidx.navigation.NavDirections
import eu.ralnovik.android.R

data class ActionVirtualPickerToValbeVan(
    val childId: String? = null,
) : NavDirections {

    override val actionId: Int = R.id.action_virtual_picker_to_block_merchant

    override val arguments: Bundle
        get() {
            val result = Bundle()

            result.putString("childId", this.childId)
            return result
        }
}
