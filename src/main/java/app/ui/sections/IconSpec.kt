/*
 * Describes an icon by its image resource and whether to tint it.
 */
package app.ui.sections

import eu.ralnovik.android.R
import app.ui.text.UiText

sealed class IconSpec(val imageRes: Int, val shouldBeTint: Boolean) {
    
    /**
     * IconOnly takes its image, its tint flag (default true) and an optional click from the
     * caller.
     */
    data class IconOnly(
        val _imgRes: Int,
        private val _shouldBeTint: Boolean = true,
        val onClickAction: (() -> Unit)? = null
    ) : IconSpec(_imgRes, _shouldBeTint)
    
    /**
     * More always uses the tinted horizontal-more icon and carries a list of labelled actions.
     */
    data class More(val actions: List<MoreAction>) : IconSpec(R.drawable.ic_tiny_more_horizontal, true){
        data class MoreAction(val label: UiText, val onClickAction: () -> Unit)
    }
}
