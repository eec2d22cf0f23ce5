package app.ui.item

import androidx.annotation.DrawableRes
import eu.ralnovik.android.R

abstract class ActionItem(
    val onClick: () -> Unit,
) {

    /**
     * Every subclass shares this icon, since nothing overrides it.
     */
    @DrawableRes
    val iconRes: Int = R.drawable.ic_delete

    data class Delete(val onDeleteClick: () -> Unit) : ActionItem(onDeleteClick)
}
