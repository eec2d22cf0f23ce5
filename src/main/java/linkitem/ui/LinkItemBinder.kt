/*
 * Binds a LinkItemUiModel to a chevron row: a fixed secondary icon, either the remote avatar or a
 * circle-cropped fallback logo, the title as HTML from a string resource, and a click on the whole
 * row that calls the model's onClick.
 */
package linkitem.ui

import android.view.View
import app.binding.ChevronRowBinding
import app.ui.text3.setHtmlText
import com.bumptech.glide.Glide
import eu.ralnovik.android.R
import androidx.core.content.ContextCompat

fun ChevronRowBinding.bind(uim: LinkItemUiModel) {
    includeAskCardIcon.run {
        secondaryIcon.background =
            ContextCompat.getDrawable(root.context, R.drawable.ic_anchor_background)
        secondaryIcon.setImageResource(R.drawable.ic_link_item_secondary)

        val avatarUrl = uim.avatarUrl
        // Both branches set both views, so exactly one of icon and avatarView is visible, even
        // when a reused row is bound again.
        if (avatarUrl != null) {
            icon.visibility = View.GONE
            avatarView.visibility = View.VISIBLE
            avatarView.updateAvatar(avatarUrl)
        } else {
            icon.visibility = View.VISIBLE
            avatarView.visibility = View.GONE
            Glide.with(icon).load(R.drawable.logo_link_item).circleCrop().into(icon)
        }
    }

    val title = this.title
    val context = this.root

    title.setHtmlText(context.resources.getString(uim.htmlTextResId))

    context.setOnClickListener { uim.onClick() }
}
