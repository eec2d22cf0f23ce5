/*
 * Binds an icon/avatar row from its ui model. It sets the click action and the title, then chooses
 * between the avatar and the icon and shows a waiting indicator when requested.
 */
package app.ui.row

import android.view.View
import app.binding.IconAvatarRowBinding
import app.binding.AvatarBinding
import androidx.core.content.ContextCompat

object ItemRowIconBinder {

    fun IconAvatarRowBinding.bindItemRowIconUiModel(uim: ItemRowIconUiModel) {
        // Kind 0 makes the listener invoke uim.onClickAction.
        root.setOnClickListener(ViewClickListener(uim, 0))
        titleText.text = uim.titleUiText.getSpanned(root.context);

        val avatarUrl: String? = uim.avatarUrl
        val iconResId: Int? = uim.iconResId
        val showWaiting: Boolean = uim.showWaiting;

        val iconAvatarView: AvatarBinding = iconAvatar
        // With a null id the old drawable stays, but the icon is hidden below.
        if (iconResId != null) {
            iconAvatarView.icon.setImageDrawable(
                ContextCompat.getDrawable(
                    iconAvatarView.root.context, iconResId
                )
            )
        }

        iconAvatarView.avatarView.updateAvatar(avatarUrl)

        iconAvatarView.avatarView.setVisibility(if (avatarUrl != null) View.VISIBLE else View.GONE)

        // The avatar wins: if both an avatar URL and an icon are set, only the avatar shows.
        val isIconVisible: Boolean = iconResId != null && avatarUrl == null
        iconAvatarView.icon.setVisibility(if (isIconVisible) View.VISIBLE else View.GONE)

        iconAvatarView.secondaryIcon.setVisibility(if (showWaiting) View.VISIBLE else View.GONE)
    }
}
