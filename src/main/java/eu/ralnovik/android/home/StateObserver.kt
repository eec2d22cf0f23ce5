/*
 * Renders each State the main view model emits onto the activity's views. For loaded content it
 * binds the avatar, updates the activity-center badge and icon, and adds one home card per tab
 * highlight. The value passed in must be a State, or the cast fails.
 */
package eu.ralnovik.android.home

import android.view.View
import eu.ralnovik.android.R
import eu.ralnovik.android.home.MainViewModel.Content.EmptyContent
import eu.ralnovik.android.home.MainViewModel.Content.LoadedContent
import eu.ralnovik.android.home.MainViewModel.State

class StateObserver(val activity: MainActivity) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val state = value as State
        with(activity) {
            when (val content = state.content) {
                is EmptyContent -> TODO()
                is LoadedContent -> {
                    val me = content.me
                    // With no profile, both the URL and the display name are null and are passed
                    // on as null.
                    val avatarUrl = me.profile?.avatar?.url
                    val displayName = me.profile?.displayName()
                    binding.avatar.bindAvatar(
                        imageUrl = avatarUrl,
                        displayName = displayName,
                        useSmallText = true
                    )
                    // This is a Boolean despite its name: it is true if there are unread items,
                    // any pending debts (a null list counts as none) or any top-up requests.
                    val unreadCount = me.unreadActivityItemsCount > 0
                            || !me.pendingDebts.isNullOrEmpty()
                            || me.topupRequestsToParent.isNotEmpty()
                    // A visible badge goes with the ic_notif_new icon; a hidden badge goes with
                    // the plain icon.
                    val icon = if (unreadCount) {
                        binding.tvActivityCenter.visibility = View.VISIBLE
                        R.drawable.ic_notif_new
                    } else {
                        binding.tvActivityCenter.visibility = View.GONE
                        R.drawable.ic_notif
                    }
                    // The count sums the same three sources; for example, 2 unread items, 1 top-up
                    // request and null debts give 3. The text is set even when the badge is
                    // hidden.
                    val num = (me.unreadActivityItemsCount + me.topupRequestsToParent.size + (me.pendingDebts?.size
                        ?: 0))
                    binding.tvActivityCenter.text = num.toString()
                    binding.icon.setImageResource(icon)
                    // Cards are added in list order, one call per highlight.
                    content.tabHighlights.forEach {
                        addHomeCard(
                            idx = it.index,
                            isHighlight = it.isHighlight,
                            icon = it.icon,
                            highlightIcon = it.highlightIcon,
                            stringId = it.point
                        )
                    }
                }
            }
        }
    }
}
