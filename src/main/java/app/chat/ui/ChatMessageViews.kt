package app.chat.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.avatar2.AvatarComposables
import app.avatar2.Size2
import io.shimmer

/**
 * The start slot of a transaction row: the avatar of the merchant or the person, or a shimmering
 * circle of the same size while the row loads.
 */
object ChatMessageViews {
    @Composable
    fun renderAvatar(uiModel: ChatItem.StoryBadge) {
        AvatarComposables.UserAvatar(
            fullName = uiModel.name.orEmpty(),
            size = Size2.Medium,
            label = uiModel.imageUrl
        )
    }

    @Composable
    fun renderIcon() {
        Box(
            modifier = Modifier
                .size(Size2.Medium.dp)
                .clip(CircleShape)
                .shimmer()
        )
    }
}
