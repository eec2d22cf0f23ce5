package app.listitem

import android.view.View
import androidx.annotation.DrawableRes
import app.binding.ChevronRowBinding
import app.ui.text.UiText

/** One tappable row: an avatar (when [avatarUrl] is given) or an [icon], a [title], and its [onClick]. */
data class ListItemConfig(
    val avatarUrl: String?,
    @DrawableRes val icon: Int,
    val title: UiText,
    val onClick: () -> Unit,
)

fun ChevronRowBinding.listItem(config: ListItemConfig) {
    includeAskCardIcon.run {
        // Exactly one of the two icon views is visible, chosen by whether an avatar URL exists.
        if (config.avatarUrl != null) {
            icon.visibility = View.GONE
            avatarView.visibility = View.VISIBLE
            avatarView.updateAvatar(config.avatarUrl)
        } else {
            icon.visibility = View.VISIBLE
            avatarView.visibility = View.GONE
            icon.setImageResource(config.icon)
        }
    }
    title.text = config.title.asString(root.context)
    root.setOnClickListener { config.onClick() }
}
