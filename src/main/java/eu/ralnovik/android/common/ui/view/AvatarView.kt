/*
 * Shows a circular avatar that is either a picture or, when no picture URL is given, a tinted
 * circle with initials. The layout is inflated into the view in the constructor, and the binding
 * to its child views is created once inflation finishes. Every setter works by choosing which
 * children are visible: bindAvatar makes the URL-or-initials choice for both setAvatar overloads
 * that take a name, while the drawable and file setters always show the picture.
 */
package eu.ralnovik.android.common.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import binding.UserAvatarBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.User
import app.extensions.initials
import app.extensions.pastelColor
import app.extensions.secondaryColor
import java.io.File
import kotlin.jvm.JvmOverloads
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.resource.bitmap.CircleCrop

class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned only in onFinishInflate, so setters called on an instance that was not inflated
     * from a layout fail with an uninitialized property error.
     */
    lateinit var binding: UserAvatarBinding

    init {
        // Attaching to this makes the layout's views children of AvatarView, which is what lets
        // UserAvatarBinding.bind(this) find them later.
        LayoutInflater.from(context).inflate(R.layout.view_avatar, this, true)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = UserAvatarBinding.bind(this)
    }

    fun setAvatar(user: User?) {
        // A null user passes null for both URL and name, which gives initials mode with empty text
        // and the fixed fallback colours.
        bindAvatar(this, user?.avatar?.url, user?.displayName())
    }

    /** The picture at [avatarUrl], or [name]'s initials when there is none. */
    fun setAvatar(avatarUrl: String?, name: String?) = bindAvatar(this, avatarUrl, name)

    fun setImageResource(@DrawableRes resource: Int) {
        binding.contactAvatar.setImageResource(resource)
        binding.contactAvatar.visibility = View.VISIBLE
        binding.contactAvatarLettersBackground.visibility = View.GONE
        binding.contactAvatarLetters.visibility = View.GONE
        binding.contactVaultEmoji.visibility = View.GONE
    }

    fun setAvatar(avatar: File) {
        binding.contactVaultEmoji.visibility = View.GONE
        binding.contactAvatar.visibility = View.VISIBLE
        binding.contactAvatarLettersBackground.visibility = View.GONE
        binding.contactAvatarLetters.visibility = View.GONE
        // Unlike the URL path, this leaves the background tint unchanged and sets no placeholder.
        Glide.with(context)
            .load(avatar)
            .circleCrop()
            .into(binding.contactAvatar)
    }

    companion object {
        @JvmStatic
        fun bindAvatar(
            avatarView: AvatarView,
            avatarUrl: String?,
            name: String? = null,
            obfuscateName: Boolean = false
        ) {
            avatarView.binding.apply {
                // An empty URL counts as no picture, the same as null.
                if (avatarUrl.isNullOrEmpty()) {
                    contactAvatar.visibility = View.GONE
                    contactVaultEmoji.visibility = View.GONE
                    contactAvatarLettersBackground.visibility = View.VISIBLE
                    contactAvatarLetters.visibility = View.VISIBLE

                    val nameInitials = name?.initials()
                        ?: if (obfuscateName) avatarView.context.getString(R.string.friends_karders_anonymous).initials() else ""

                    contactAvatarLetters.text = nameInitials

                    val secondaryColor = if (name == null) {
                        ContextCompat.getColor(avatarView.context, R.color.pastel_purple)
                    } else {
                        name.secondaryColor(avatarView.context)
                    }
                    contactAvatarLetters.setTextColor(ColorStateList.valueOf(secondaryColor))

                    val pastelColor = if (name == null) {
                        ContextCompat.getColor(avatarView.context, R.color.purpleish_blue)
                    } else {
                        name.pastelColor(avatarView.context)
                    }
                    contactAvatarLettersBackground.backgroundTintList =
                        ColorStateList.valueOf(pastelColor)
                } else {
                    contactAvatar.visibility = View.VISIBLE
                    contactVaultEmoji.visibility = View.GONE
                    contactAvatarLettersBackground.visibility = View.GONE
                    contactAvatarLetters.visibility = View.GONE
                    contactAvatar.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(avatarView.context, R.color.white)
                    )
                    // Using the current drawable as placeholder keeps the previous picture on
                    // screen while the new one loads.
                    Glide.with(avatarView.context)
                        .load(avatarUrl)
                        .transform(CircleCrop())
                        .placeholder(contactAvatar.drawable)
                        .into(contactAvatar)
                }
            }
        }
    }
}
