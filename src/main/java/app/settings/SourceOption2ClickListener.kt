/*
 * Snapchat button handler that closes the selection fragment, then reports code 2 through
 * onActivityResult and sendResult.
 */
package app.settings

import android.view.View

class SourceOption2ClickListener(
    private val owner: AvatarSourceSelectionFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.closeSelf()
        val target = owner.targetFragment ?: owner.parentFragment
        target?.onActivityResult(owner.targetRequestCode, 2, null)
        owner.sendResult(2)
    }
}
