/*
 * Shows a contact avatar in one of two modes: an image from a drawable resource, a file or a
 * string source loaded with Glide, or coloured initials on a tinted circle. Each setter sets the
 * visibility of all four child views so that only the chosen mode shows. The vault emoji view is
 * hidden on every path. Every setter reads binding, which is assigned in onFinishInflate.
 */
package eu.ralnovik.android.designsystem

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import binding.UserAvatarBinding
import com.bumptech.glide.Glide
import eu.ralnovik.android.R
import app.extensions.initials
import app.extensions.pastelColor
import app.extensions.secondaryColor
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import java.io.File

class AvatarView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
) : ConstraintLayout(
  context, attrs, 0
) {
  /**
   * It is assigned only in onFinishInflate; calling a setter before then throws, because the
   * lateinit is still unset.
   */
  lateinit var binding: UserAvatarBinding

  init {
    LayoutInflater.from(context).inflate(R.layout.view_avatar, this, true)
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    binding = UserAvatarBinding.bind(this)
  }

  fun setImageResource(@DrawableRes resourceId: Int) {
    with(binding.contactAvatar) {
      setImageResource(resourceId)
      setVisibility(VISIBLE)
    }

    binding.contactAvatarLettersBackground.setVisibility(GONE)
    binding.contactAvatarLetters.setVisibility(GONE)
    binding.contactVaultEmoji.setVisibility(GONE)
  }

  fun setAvatar(avatar: File) {
    with(binding) {
      contactVaultEmoji.setVisibility(GONE)
      contactAvatar.setVisibility(VISIBLE)
      contactAvatarLettersBackground.setVisibility(GONE)
      contactAvatarLetters.setVisibility(GONE)
    }

    Glide.with(context)
      .load(avatar)
      .circleCrop()
      .into(binding.contactAvatar)
  }

  fun updateAvatar(
    avatar: String?,
    alias: String? = null,
    isVaultEmojiVisible: Boolean = false
  ) {
    // A null or empty avatar switches the view to the initials mode.
    if (avatar.isNullOrEmpty()) {
      with(binding) {
        contactAvatar.setVisibility(GONE)
        contactVaultEmoji.setVisibility(GONE)
        contactAvatarLettersBackground.setVisibility(VISIBLE)
        contactAvatarLetters.setVisibility(VISIBLE)
      }

      // The text is the alias's initials; with no alias, it is the anonymous label's initials when
      // isVaultEmojiVisible is true, otherwise empty.
      binding.contactAvatarLetters.text =
        alias?.initials()
          ?: when {
            isVaultEmojiVisible -> context.getString(R.string.friends_karders_anonymous).initials()
            else -> ""
          }

      // With no alias, the letter and circle colours are fixed; with an alias, both are derived
      // from the alias text.
      binding.contactAvatarLetters.setTextColor(
        ColorStateList.valueOf(
          when (alias) {
            null -> ContextCompat.getColor(context, R.color.pale_grey)
            else -> alias.secondaryColor(context)
          }
        )
      )

      binding.contactAvatarLettersBackground.backgroundTintList =
        ColorStateList.valueOf(
          when (alias) {
            null -> ContextCompat.getColor(context, R.color.purpleish_blue)
            else -> alias.pastelColor(context)
          }
        )
    } else {
      with(binding) {
        contactAvatar.setVisibility(VISIBLE)
        contactVaultEmoji.setVisibility(GONE)
        contactAvatarLettersBackground.setVisibility(GONE)
        contactAvatarLetters.setVisibility(GONE)
      }

      val avatarView = binding.contactAvatar
      avatarView.backgroundTintList =
        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))

      // The current drawable serves as the placeholder, so the previous image stays visible until
      // the new one loads.
      Glide.with(context)
        .load(avatar)
        .transform(CircleCrop())
        .placeholder(avatarView.drawable)
        .into(avatarView)
    }
  }
}
