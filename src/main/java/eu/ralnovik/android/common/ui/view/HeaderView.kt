package eu.ralnovik.android.common.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.binding.AvatarHeaderBinding2
import app.listeners.HeaderMenuClickListener
import app.listeners.ListenerInvokeClickListener
import app.listeners.SwitchInvokeClickListener
import app.ui.text3.resolveAttrResourceId
import app.ui.text3.setOnSafeClickListener
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.User
import lifecycle.CustomKeyboardStyleable

/**
 * Header bar with back, later, delete, plus and logout buttons, a title and an avatar, configured
 * from XML attributes.
 */
class HeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    lateinit var binding: AvatarHeaderBinding2

    init {
        LayoutInflater.from(this.context).inflate(R.layout.view_header, this, true)
        binding = AvatarHeaderBinding2.bind(this)

        // Attribute indexes are positional within HEADER_VIEW_STYLEABLE; -1 marks a theme or title
        // that was not given.
        val a = context.obtainStyledAttributes(attrs, CustomKeyboardStyleable.HEADER_VIEW_STYLEABLE, 0, 0)
        val titleId = a.getResourceId(4, -1)
        val iconOnColor = a.getBoolean(5, false)
        val backIconCross = a.getBoolean(2, false)
        val themeId = a.getResourceId(3, -1)
        val showBackButton = a.getBoolean(1, false)
        val backIcon = a.getResourceId(0, R.drawable.ic_back_left)

        // All values are read into locals first so the array can be recycled before they are
        // applied.
        a.recycle()
        // Sets the cross or back drawable; the back icon applied further down only replaces it
        // when no cross is requested.
        setBackIconCross(backIconCross)

        // The on-color theme is applied first so an explicit theme attribute, applied next, wins
        // over it.
        if (iconOnColor) setTheme(resolveAttrResourceId(R.attr.kColor_iconPrimaryOnColor, context))
        if (themeId != -1) setTheme(themeId)
        if (titleId != -1) setText(resources.getString(titleId))
        // Falls back to ic_back_left when no back icon attribute is set, replacing the image
        // chosen by setBackIconCross unless the cross was requested.
        if (!backIconCross) binding.buttonBack.setImageResource(backIcon)
        // In XML setup a hidden back button keeps its space (INVISIBLE), while
        // setBackButtonVisible uses GONE and collapses it.
        binding.buttonBack.setVisibility(if (showBackButton) View.VISIBLE else View.INVISIBLE)
    }

    /**
     * Applies one colour to the back icon tint, the title and the later button so they stay
     * consistent.
     */
    private fun setThemeColor(@ColorInt color: Int) {
        binding.buttonBack.imageTintList = ColorStateList.valueOf(color)
        binding.titleHeader.setTextColor(color)
        binding.buttonLater.setTextColor(color)
    }


    /**
     * Background and avatar are toggled together so neither shows without the other.
     */
    fun setAvatarVisible(visible: Boolean) {
        binding.avatarBackground.setVisibility(if (visible) View.VISIBLE else View.GONE)
        binding.avatar.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    /**
     * Display the back button if true
     * @param visible back button state
     */
    fun setBackButtonVisible(visible: Boolean) = binding.buttonBack.setVisibility(if (visible) View.VISIBLE else View.GONE)

    fun setLaterButtonVisible(visible: Boolean) = binding.buttonLater.setVisibility(if (visible) View.VISIBLE else View.GONE)

    /**
     * Change the back button icon to a cross depending on [cross]
     */
    fun setBackIconCross(cross: Boolean) {
        binding.buttonBack.setImageDrawable(
            ContextCompat.getDrawable(
                context, if (cross) R.drawable.ic_cross else R.drawable.ic_back_onboarding2
            )
        )
    }

    fun setTitleVisible(visible: Boolean) {
        binding.titleHeader.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    /**
     * Display the avatar of the given user
     * @param user user whose avatar url and display name are shown
     */
    fun setAvatar(user: User?) {
        binding.avatarBackground.isVisible = true
        binding.avatar.updateAvatar(
            user?.avatar?.url,
            user?.displayName()
        )
    }


    /**
     * Set the image of the back button
     * @param iconRes reference for the new image
     */
    fun setBackImage(@DrawableRes iconRes: Int) = binding.buttonBack.setImageResource(iconRes)

    /**
     * Set the image of the delete button
     * @param iconRes reference for the new image
     */
    fun setDeleteImage(@DrawableRes iconRes: Int) {
        binding.buttonDelete.setImageResource(iconRes)
    }

    fun setLaterBtnColor(@ColorInt color: Int) = binding.buttonLater.setTextColor(color)

    fun setLaterText(title: String) = binding.buttonLater.setText(title)

    /**
     * Takes a theme attribute, not a colour: it is resolved to a colour resource against the
     * current context before tinting.
     */
    fun setLogoutColor(@AttrRes attrTint: Int) {
        val color = ContextCompat.getColor(context, resolveAttrResourceId(attrTint, context))
        binding.buttonLogout.imageTintList = ColorStateList.valueOf(color)
    }

    /**
     * Add a callback to the back button
     * @param listener the callback itself
     */
    fun setOnBackClickListener(listener: () -> Unit) = binding.buttonBack.setOnClickListener(SwitchInvokeClickListener(0, listener))

    /**
     * Add a callback to the delete button
     * @param listener the callback itself
     */
    fun setOnDeleteClickListener(listener: () -> Unit) = binding.buttonDelete.setOnClickListener { listener() }

    fun setOnLaterClickListener(listener: () -> Unit) = binding.buttonLater.setOnSafeClickListener { listener.invoke() }

    /**
     * Add a callback to the plus button
     * @param listener the callback itself
     */
    fun setOnPlusClickListener(listener: () -> Unit) = binding.buttonPlus.setOnClickListener(ListenerInvokeClickListener(listener))

    /**
     * Change text on the title
     * @param title the new text
     */
    fun setText(@StringRes title: Int) = binding.titleHeader.setText(title)

    fun setText(title: String) = binding.titleHeader.setText(title)

    /**
     * Change the theme color to the selected color
     * @param color Color to select
     * @see | Automatically changes colors of text and the back button to display correctly
     */
    fun setTheme(@ColorRes color: Int) = setThemeColor(
        ContextCompat.getColor(context, color)
    )
}

/**
 * Shows the logout icon, tinted with [iconColor] when given, and sets its click listener
 */
fun HeaderView.showIconAction(@ColorRes iconColor: Int? = null, callback: () -> Unit = {}) {
    // Shows the logout button even when no tint is given; the callback defaults to doing nothing.
    binding.buttonLogout.isVisible = true
    binding.buttonLogout.apply {
        iconColor?.let {
            // Re-sets the current drawable before applying the new tint list.
            setImageDrawable(drawable)
            imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this@showIconAction.context, it))
        }
        setOnClickListener(HeaderMenuClickListener(this@showIconAction, binding, callback))
    }
}

/**
 * Unlike setAvatar, passes false as the third loadAvatar argument and takes the url and
 * placeholder directly.
 */
fun HeaderView.showAvatar(avatar: String?, placeholder: String?) {
    binding.avatarBackground.isVisible = true
    binding.avatar.updateAvatar(avatar, placeholder, false)
}
