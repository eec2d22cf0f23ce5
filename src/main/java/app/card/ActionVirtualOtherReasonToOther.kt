/*
 * Navigation action to action_virtual_other_reason_to_other that carries an optional childId under
 * the "childId" key, building a new Bundle on each read.
 */
package app.card

import android.os.Bundle
import androidx.navigation.NavDirections
import eu.ralnovik.android.R

data class ActionVirtualOtherReasonToOther(
    val childId: String?,
) : NavDirections {
    override val actionId: Int = R.id.action_virtual_other_reason_to_other

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("childId", this.childId)
            return result
        }
}
