package app.ui.item

import androidx.annotation.DrawableRes
import eu.ralnovik.android.R

abstract class ActionItem(
    val onClick: () -> Unit,
) {

    /**
     * The delete icon by default; a key with its own picture, such as a fingerprint key, overrides it.
     */
    @DrawableRes
    open val iconRes: Int = R.drawable.ic_delete

    data class Delete(val onDeleteClick: () -> Unit) : ActionItem(onDeleteClick)
}
