/*
 * Turns notification list rows into views, with one holder type for each kind of row: money
 * requests, section headers, see-all buttons and plain notifications. Each holder inflates its own
 * layout and, on bind, casts the row to its item type and fills the views through view binding.
 * Taps are passed to the shared nullable listener and never change data here. Holders are
 * recycled, so every bind sets each view's state on both branches.
 */
package eu.ralnovik.android.notificationcenter

import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import binding.AvatarActionsBinding
import app.binding.ButtonOnlyBinding
import app.binding.NotificationItemBinding
import app.binding.TextOnlyBinding
import com.bumptech.glide.Glide
import app.util.DateUtils
import eu.ralnovik.android.R
import eu.ralnovik.android.notificationcenter.NotificationAdapter.NotificationListener
import eu.ralnovik.android.notificationcenter.NotificationAdapter.Row
import eu.ralnovik.android.notificationcenter.NotificationCenterViewModel.MoneyRequestItem
import eu.ralnovik.android.notificationcenter.NotificationCenterViewModel.MoneyRequestKind.TEEN_AWAIT
import eu.ralnovik.android.notificationcenter.NotificationCenterViewModel.MoneyRequestKind.TEEN_PENDING
import eu.ralnovik.android.notificationcenter.NotificationCenterViewModel.MoneyRequestKind.TEEN_REQUEST
import eu.ralnovik.android.notificationcenter.NotificationCenterViewModel.NotificationItem
import eu.ralnovik.android.notificationcenter.NotificationCenterViewModel.SectionItem
import eu.ralnovik.android.notificationcenter.NotificationCenterViewModel.SeeAllItem
import app.extensions2.formatMoney
import app.extensions.setSafeOnClickListener
import app.ui.text3.resolveAttrResourceId
import app.ui.text3.setOnSafeClickListener
import kotlin.time.ExperimentalTime

/**
 * Base for every row holder; when the listener is null, taps do nothing.
 */
abstract class NotificationViewHolder(
    itemView: View,
    val listener: NotificationListener?
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Implementations cast the row to their own item type, so the adapter must pair each row with
     * the matching holder, or the cast throws ClassCastException.
     */
    abstract fun bind(item: Row)

    class MoneyRequestViewHolder(parent: ViewGroup, listener: NotificationListener?) :
        NotificationViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_notification_money_request, parent, false),
            listener
        ) {

        @ExperimentalTime
        override fun bind(item: Row) {

            val moneyRequest = item as MoneyRequestItem

            AvatarActionsBinding.bind(itemView).apply {

                btnPositive.isLoading = moneyRequest.isLoading

                btnNegative.isLoading = moneyRequest.isLoading

                // Confirmable requests report an accept (true) or decline (false) decision; other
                // requests toggle read state with the same flag.
                btnPositive.setSafeOnClickListener {
                    if (moneyRequest.confirmable) listener?.onActionConfirmed(item.id, true)
                    else listener?.onToggleRead(item.id, true)
                }

                btnNegative.setSafeOnClickListener {
                    if (moneyRequest.confirmable) listener?.onActionConfirmed(item.id, false)
                    else listener?.onToggleRead(item.id, false)
                }

                // Each kind fills its title with different arguments; TEEN_PENDING skips the
                // resource and joins the requester name and title suffix with a space.
                val title = moneyRequest.run {
                    when (kind) {
                        TEEN_PENDING -> "$requesterName $titleSuffix"
                        TEEN_REQUEST -> itemView.context.getString(
                            titleRes,
                            amount.formatMoney()
                        )
                        TEEN_AWAIT -> itemView.context.getString(
                            titleRes,
                            amount.formatMoney(),
                            requesterName
                        )
                    }
                }

                // Argument order differs by kind: TEEN_REQUEST passes the amount first, and the
                // other kinds pass the requester name first.
                val subtitle = moneyRequest.run {
                    when (kind) {
                        TEEN_PENDING -> itemView.context.getString(
                            subtitleRes,
                            requesterName,
                            amount.formatMoney()
                        )
                        TEEN_REQUEST -> itemView.context.getString(
                            subtitleRes,
                            amount.formatMoney(),
                            requesterName
                        )
                        TEEN_AWAIT -> itemView.context.getString(
                            subtitleRes,
                            requesterName,
                            amount.formatMoney()
                        )
                    }
                }

                // A null or empty note gives null, so no note line is added under the subtitle.
                val notes = moneyRequest
                    .notes
                    .takeIf { !it.isNullOrEmpty() }
                    ?.let { itemView.context.getString(moneyRequest.notesRes, it) }

                tvTitle.text = title

                tvSubtitle.apply {
                    this.text = subtitle

                    notes?.let { info ->
                        append(SpannableStringBuilder().apply {
                            // The start is read before the appends run, because arguments are
                            // evaluated left to right. For the note "Hi", the span covers 0 to 3,
                            // so the newline and the note are italic.
                            setSpan(
                                StyleSpan(Typeface.ITALIC),
                                length,
                                append('\n').append(info).length,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        })
                    }
                }

                tvDate.apply {
                    val formattedDate = DateUtils.getTimeAgo(itemView.context, moneyRequest.date)
                    text = formattedDate
                }

                // Because holders are recycled, visibility is set on every bind; TEEN_AWAIT rows
                // show only the negative button.
                btnPositive.apply {
                    isVisible = moneyRequest.kind != TEEN_AWAIT
                    text = itemView.context.getString(moneyRequest.positiveLabelRes)
                }

                btnNegative.text = itemView.context.getString(moneyRequest.negativeLabelRes)

                // A local icon replaces the avatar. Otherwise the avatar is drawn from URL and
                // name, and the icon is made invisible so it keeps its layout space.
                if (moneyRequest.iconRes != null) {
                    ivIcon.run {
                        setImageResource(moneyRequest.iconRes)
                        isVisible = true
                    }
                    avatar.isVisible = false
                } else {
                    avatar.setAvatar(moneyRequest.avatarUrl, moneyRequest.requesterName)
                    ivIcon.isInvisible = true
                    avatar.isVisible = true
                }
            }
        }
    }

    class SectionViewHolder(parent: ViewGroup) :
        NotificationViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_notification_section, parent, false),
            null
        ) {

        override fun bind(item: Row) {

            val section = item as SectionItem

            TextOnlyBinding.bind(itemView).root.run {

                // A count of -1 gives the plain title with no number, and a count above 1 uses the
                // plural string. Any other count (0, 1 or another negative) fills titleRes; for
                // example, count 3 gives pluralRes with "3".
                when (section.count) {
                    -1 -> setText(section.titleRes)
                    else -> this.text = if (section.count > 1)
                        itemView
                            .context
                            .getString(section.pluralRes, section.count.toString())
                    else itemView
                        .context
                        .getString(section.titleRes, section.count.toString())
                }
            }
        }
    }

    class SeeAllViewHolder(parent: ViewGroup, listener: NotificationListener?) :
        NotificationViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_notification_see_all, parent, false),
            listener
        ) {

        override fun bind(item: Row) {

            // The cast statement smart-casts item to SeeAllItem for the click lambda below.
            item as SeeAllItem

            ButtonOnlyBinding.bind(itemView)
                .apply {
                    root.setSafeOnClickListener {
                        listener?.onSeeAllClicked(item.kind())
                    }
                }
        }
    }

    class NotificationItemViewHolder(parent: ViewGroup, listener: NotificationListener?) :
        NotificationViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_notification, parent, false),
            listener
        ) {

        @ExperimentalTime
        override fun bind(item: Row) {

            val notification = item as NotificationItem

            NotificationItemBinding.bind(
                itemView
            ).apply {

                // A tap anywhere on the row reports the notification id.
                itemView.setOnSafeClickListener {
                    listener?.onNotificationClicked(item.id)
                }

                // Read state picks the background drawable, and ivRead is hidden with isInvisible
                // so its layout space stays.
                foreground.background = ContextCompat.getDrawable(
                    itemView.context,
                    if (notification.read) R.drawable.bg_notification_read else R.drawable.bg_notification_unread
                )

                ivRead.isInvisible = notification.read

                itemNotificationTitle.text = notification.title

                itemNotificationSubtitle.text = notification.subtitle

                // Glide shows a solid colour from a theme attribute until the icon URL loads into
                // ivIcon.
                ivIcon.run {
                    Glide.with(this)
                        .load(notification.iconUrl)
                        .placeholder(
                            ColorDrawable(
                                ContextCompat.getColor(
                                    context,
                                    resolveAttrResourceId(R.attr.kColor_backgroundPurple_2, context)
                                )
                            )
                        )
                        .into(this)
                }

                // The date is shown as relative time by DateUtils.getTimeAgo.
                itemNotificationDate.text = DateUtils.getTimeAgo(
                    itemView.context,
                    notification.date
                )
            }
        }
    }
}
