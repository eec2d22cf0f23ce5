/*
 * Holds the text resource, optional avatar URL and click callback for one link row, with equality
 * written by hand over all three fields.
 */
package linkitem.ui

import androidx.annotation.StringRes

class LinkItemUiModel(
    @StringRes val htmlTextResId: Int,
    val avatarUrl: String?,
    onClick: () -> Unit,
) {

    val onClick: () -> Unit = onClick

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LinkItemUiModel) {
            return false
        }
        if (avatarUrl != other.avatarUrl) {
            return false
        }
        if (htmlTextResId != other.htmlTextResId) {
            return false
        }
        // Lambdas do not override equals, so models with equal text and avatar still differ unless
        // they share one onClick instance.
        if (onClick != other.onClick) {
            return false
        }
        return true
    }

    /**
     * Example: a null avatarUrl and resource id 5 give (0 * 31 + 5) * 31 = 155, and the onClick
     * hash is added to that.
     */
    override fun hashCode(): Int {
        val result = ((avatarUrl?.hashCode() ?: 0) * 31 + htmlTextResId) * 31
        return onClick.hashCode() + result
    }

    override fun toString(): String =
        "ItemLorviNiaUiModel(avatarUrl=$avatarUrl, htmlTextResId=$htmlTextResId, onClick=$onClick)"
}
