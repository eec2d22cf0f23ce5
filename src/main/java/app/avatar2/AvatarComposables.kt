/*
 * Draws circular user avatars in Compose. UserAvatar shows either a two-letter initials badge on a
 * coloured circle or a Glide-loaded image cropped to a circle. When selected, it adds a
 * brand-coloured ring, and it overlays any caller content at the bottom-end corner.
 * UserAvatarFromModel only unpacks a FileInfo into UserAvatar's parameters. The initials and the
 * chosen decoration are remembered per name and decoration, so recomposition does not recompute
 * them.
 */
package app.avatar2

import android.graphics.drawable.Drawable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.theme2.getColors
import app.theme2.getTypography
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import java.util.Locale

object AvatarComposables {

    @Composable
    fun UserAvatar(
        fullName: String,
        size: Size2,
        modifier: Modifier = Modifier,
        content: @Composable () -> Unit = {},
        decoration: Decoration? = null,
        label: String? = null,
        selected: Boolean = false
    ) {
        Box(modifier = modifier) {
            Box(
                modifier = if (selected) {
                    Modifier
                        .border(size.borderWidth, getColors().border.brand, CircleShape)
                        .padding(size.borderWidth / 2)
                } else {
                    Modifier
                }
            ) {
                // A non-null label is passed to Glide as the image model; only a null label falls
                // back to initials.
                if (label == null) {
                    InitialsAvatar(fullName, size, decoration = decoration)
                } else {
                    GlideAvatarImage(size, label)
                }
            }
            // This box comes after the avatar, so its content is drawn on top, pinned to the
            // bottom-end corner.
            Box(
                modifier = Modifier.align(Alignment.BottomEnd)
            ) {
                content.invoke()
            }
        }
    }

    @Composable
    fun UserAvatarFromModel(
        uiModel: FileInfo,
        modifier: Modifier = Modifier,
        content: @Composable () -> Unit = {},
    ) = with(uiModel) {
        UserAvatar(fullName, size, modifier, content, decoration, label, selected)
    }

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun GlideAvatarImage(
        size: Size2,
        url: String,
        modifier: Modifier = Modifier,
    ) {
        GlideImage(
            model = url,
            contentDescription = "avatarImage",
            modifier = modifier.size(size.dp),
            transition = CrossFade,
            requestBuilderTransform = CircleCropTransform
        )
    }

    @Composable
    fun InitialsAvatar(
        fullName: String,
        size: Size2,
        modifier: Modifier = Modifier,
        decoration: Decoration? = null,
    ) {
        val initials = remember(fullName) {
            derivedStateOf {
                // Splitting on single spaces and dropping empty parts yields first letters. For
                // example, "ada lovelace" gives 'a','l', then "al", then "AL". A single word such
                // as "Cher" gives only "C".
                fullName.split(" ")
                    .mapNotNull { string -> string.firstOrNull() }
                    .joinToString("", transform = CharToStringFunction)
                    .take(2)
                    .let {
                        // Anything short of two letters, including an empty name, becomes "AA", so
                        // both indexes read below always exist.
                        if (it.length == 2) it else "AA"
                    }
                    .uppercase(Locale.ROOT)
            }
        }
        // Without an explicit decoration, pick one derived from the initials
        val decorationUsed = remember(initials, decoration) {
            derivedStateOf {
                decoration ?: Decoration.entries.toTypedArray()
                    .let { it[(initials.value[1].code + initials.value[0].code) % it.size] }
            }
        }
        Box(
            modifier = modifier
                .size(size.dp)
                .clip(CircleShape)
                .background(decorationUsed.value.background),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = initials.value,
                style = getTypography().body2Bold.copy(
                    color = decorationUsed.value.textColor,
                    fontSize = size.textSize
                ),
            )
        }
    }

    private object CircleCropTransform : (RequestBuilder<Drawable>) -> RequestBuilder<Drawable> {
        override fun invoke(builder: RequestBuilder<Drawable>): RequestBuilder<Drawable> {
            return builder.circleCrop()
        }

    }
}
