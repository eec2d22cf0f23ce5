/*
 * Lists the kinds of trailing action a list item can show, each with an optional click handler.
 */
package app.ui.sections

import app.avatar2.FileInfo
import app.avatar2.Size2
import app.ui.text.UiText

sealed class ListItemAction(open val onClickAction : (() -> Unit)?) {

    data class Avatar(
        val fullName : String,
        val avatarUrl : String? = null,
        override val onClickAction: (() -> Unit)? = null
    ) : ListItemAction(onClickAction) {
        
        /**
         * This is built once when the object is created: extra-small size, the URL as its label,
         * and not selected. It sits in the class body, so it is not part of equals or copy.
         */
        val avatarModel = FileInfo(
            fullName = fullName,
            size = Size2.XSmall,
            label = avatarUrl,
            selected = false
        )
    }
    
    /**
     * A label must always have a click handler; it cannot be null.
     */
    data class Label(
        val label : UiText,
        override val onClickAction: () -> Unit
    ) : ListItemAction(onClickAction)
    
    /**
     * The group itself has no click; each IconSpec holds its own.
     */
    data class Icons(val icons : List<IconSpec>) : ListItemAction(null)
}
