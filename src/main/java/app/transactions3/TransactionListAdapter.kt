/*
 * Turns a flat list of ListItem entries into RecyclerView rows of three kinds: date section
 * headers, transaction rows and top-up rows. It also draws the pinned copy of the current section
 * for StickyHeaderDecoration. getItemViewType maps each item subtype to a view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. Section rows and
 * the sticky header use the same period-to-label mapping. Rows between two section items form one
 * visual group, and each row's neighbours in items decide its rounded background, bottom margin
 * and divider. The items list and the child profile are state shared by every bind, and child must
 * be set before any top-up row is bound.
 */
package app.transactions3

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.strikeThrough
import androidx.recyclerview.widget.RecyclerView
import app.binding.AvatarBinding2
import app.binding.DualTextBinding
import app.dialogs.StickyHeaderDecoration
import app.di2.DiffRecyclerAdapter
import app.extensions.capitalize
import app.extensions.findViewMandatory
import app.extensions.setMargins
import app.extensions2.getStatusLabel
import app.extensions2.iconResIdForEmoji
import app.ui.text3.dpToPx
import app.transactions3.ListItem
import app.ui.text3.resolveAttrResourceId
import app.util.DateUtils
import app.util.PriceFormatter
import com.bumptech.glide.Glide
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.AvatarView
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.models.Transaction
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import androidx.core.content.res.ResourcesCompat

/**
 * The listener may be null. Rows only call it through a safe call, so without a listener a tap
 * does nothing.
 */
class TransactionListAdapter(private val listener: OnTransactionActionListener?) :
    DiffRecyclerAdapter<RecyclerView.ViewHolder>(), StickyHeaderDecoration.StickyHeaderListener {

    /**
     * The three view-type values only need to be distinct. VIEW_TYPE_SECTION is also the value
     * isHeaderPosition tests, so section rows and sticky headers stay in step.
     */
    companion object {
        private const val VIEW_TYPE_SECTION = 1
        private const val VIEW_TYPE_TRANSACTION = 2
        private const val VIEW_TYPE_TOPUP = 3

        val calendar: Lazy<Calendar> = lazy { Calendar.getInstance() }
    }

    /**
     * Creates an adapter with no listener, so tapping a transaction row calls nothing.
     */
    constructor() : this(null)

    /**
     * This is read only when a top-up row is bound. If it has not been assigned by then, the bind
     * throws UninitializedPropertyAccessException.
     */
    lateinit var child: Profile
    /**
     * The adapter reads this list by position. Its order is the on-screen order, and each
     * SectionDateItem closes the group of rows before it and opens a new one.
     */
    val items: ArrayList<ListItem> = ArrayList()

    /**
     * This indexes items through getItemViewType, so position must be a valid index. It is true
     * only for SectionDateItem entries.
     */
    override fun isHeaderPosition(position: Int): Boolean = getItemViewType(position) == VIEW_TYPE_SECTION

    /**
     * The cast assumes position holds a SectionDateItem, which is the case when isHeaderPosition
     * returned true for it; any other item throws ClassCastException.
     */
    override fun bindHeader(position: Int, header: View) {
        val item = items[position] as ListItem.SectionDateItem
        header.setBackgroundColor(
            ContextCompat.getColor(
                header.context,
                header.context.resolveAttrResourceId(R.attr.kColor_backgroundSecondary_1)
            )
        )
        header.findViewMandatory<TextView>(R.id.sectionTitle).run {
            setTextColor(
                ContextCompat.getColor(
                    context,
                    context.resolveAttrResourceId(R.attr.kColor_textSecondary_1)
                )
            )
            // Used as an expression, this must cover every CalendarPeriod case. Each label matches
            // the section-row mapping in onBindViewHolder; only the DayPeriod date pattern
            // differs.
            text = when (item.dateType) {
                is CalendarPeriod.DayPeriod -> {
                    // The !! throws if the period has no Calendar. set() moves the item's own
                    // Calendar object to the locale's first day of that week, so the item's stored
                    // date is changed in place.
                    val weekStart = item.dateType.calendar!!
                    weekStart.set(Calendar.DAY_OF_WEEK, weekStart.firstDayOfWeek)
                    // Day-first locales show the day before the month. The header uses a short
                    // pattern (day and abbreviated month, no year) so it fits the pinned bar.
                    context.getString(
                        R.string.section_week_of,
                        (if (DateUtils.isDayFirstLocale(context)) SimpleDateFormat("d MMM", Locale.getDefault())
                        else SimpleDateFormat("MMM d", Locale.getDefault())).format(weekStart.time)
                    )
                }
                is CalendarPeriod.WeekPeriod -> resources.getString(R.string.section_this_week)
                is CalendarPeriod.MonthPeriod -> resources.getString(R.string.section_last_week)
                is CalendarPeriod.YearPeriod -> resources.getString(R.string.transactions_list_yesterday)
                is CalendarPeriod.PeriodBase -> resources.getString(R.string.transactions_list_today)
                is CalendarPeriod.UnknownPeriod -> SimpleDateFormat("EEEE", Locale.getDefault())
                    .format(item.dateType.calendar!!.time)
            }
        }
        header.findViewMandatory<TextView>(R.id.sectionAmount).run {
            setTextColor(
                ContextCompat.getColor(
                    context,
                    context.resolveAttrResourceId(R.attr.kColor_textSecondary_1)
                )
            )
            // The amount view is made visible on every bind, so the header always shows the
            // section total.
            visibility = View.VISIBLE
            text = PriceFormatter.formatSpanned(item.amount, true)
        }
    }

    /**
     * Uses the same layout as section rows, which is why bindHeader can find sectionTitle and
     * sectionAmount in it.
     */
    override fun getHeaderLayoutRes(): Int = R.layout.item_section

    /**
     * This is one row per entry in items, with section items included.
     */
    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // The `when` has no else branch, so a new ListItem subtype will not compile
        // until it gets a view type here.
        return when (items[position]) {
            is ListItem.SectionDateItem -> VIEW_TYPE_SECTION
            is ListItem.TransactionItem -> VIEW_TYPE_TRANSACTION
            is ListItem.TopUpItem -> VIEW_TYPE_TOPUP
        }
    }

    /**
     * Dispatches on the holder class, which onCreateViewHolder chose from this position's view
     * type. That is why each branch's cast of items[position] matches.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ContainerViewHolder) {
            val item = items[position] as ListItem.SectionDateItem
            // The binding is rebuilt on every bind by looking the two text views up again.
            holder.binding = DualTextBinding(
                holder.itemView.findViewMandatory<AppCompatTextView>(R.id.sectionAmount),
                holder.itemView.findViewMandatory<AppCompatTextView>(R.id.sectionTitle)
            )
            holder.containerView.run {
                setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        context.resolveAttrResourceId(R.attr.kColor_backgroundSecondary_1)
                    )
                )
                holder.binding!!.secondText.run {
                    setTextColor(
                        ContextCompat.getColor(
                            context,
                            context.resolveAttrResourceId(R.attr.kColor_textSecondary_1)
                        )
                    )
                    // Same period mapping as bindHeader. Here DayPeriod shows the full month name
                    // and the year, in day-first or month-first order by locale.
                    text = when (item.dateType) {
                        is CalendarPeriod.DayPeriod -> {
                            val weekStart = item.dateType.calendar!!
                            weekStart.set(Calendar.DAY_OF_WEEK, weekStart.firstDayOfWeek)
                            context.getString(
                                R.string.section_week_of,
                                (if (DateUtils.isDayFirstLocale(context)) SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
                                else SimpleDateFormat("MMMM dd yyyy", Locale.getDefault())).format(weekStart.time)
                            )
                        }
                        is CalendarPeriod.WeekPeriod -> resources.getString(R.string.section_this_week)
                        is CalendarPeriod.MonthPeriod -> resources.getString(R.string.section_last_week)
                        is CalendarPeriod.YearPeriod -> resources.getString(R.string.transactions_list_yesterday)
                        is CalendarPeriod.PeriodBase -> resources.getString(R.string.transactions_list_today)
                        is CalendarPeriod.UnknownPeriod -> SimpleDateFormat("EEEE", Locale.getDefault())
                            .format(item.dateType.calendar!!.time)
                    }
                }
                holder.binding!!.firstText.run {
                    setTextColor(
                        ContextCompat.getColor(
                            context,
                            context.resolveAttrResourceId(R.attr.kColor_textSecondary_1)
                        )
                    )
                    visibility = View.VISIBLE
                    text = PriceFormatter.formatSpanned(item.amount, true)
                }
            }
        } else if (holder is TransactionRowViewHolder) {
            val item = items[position] as ListItem.TransactionItem
            val transaction: Transaction = item.transaction
            // A row is first in its group when it is at index 0 or follows a section, and last
            // when it is the final item or precedes a section.
            val isPreviousSectionDate = position - 1 < 0 || items[position - 1] is ListItem.SectionDateItem
            val isNextSectionDate = position + 1 >= itemCount || items[position + 1] is ListItem.SectionDateItem
            val itemView = holder.itemView
            itemView.findViewMandatory<ImageView>(R.id.arrow)
            val divider = itemView.findViewMandatory<View>(R.id.divider)
            itemView.findViewMandatory<FrameLayout>(R.id.fl_transaction_avatar)
            val ivChatSeen = itemView.findViewMandatory<ImageView>(R.id.iv_chat_seen)
            val ivChatUnseen = itemView.findViewMandatory<ImageView>(R.id.iv_chat_unseen)
            val ivChatUnseenBackground = itemView.findViewMandatory<ImageView>(R.id.iv_chat_unseen_background)
            val transactionDescription = itemView.findViewMandatory<AppCompatTextView>(R.id.transactionDescription)
            itemView.findViewMandatory<ImageView>(R.id.transactionDescriptionIcon)
            val transactionIcon = itemView.findViewMandatory<ImageView>(R.id.transactionIcon)
            val transactionIconBackground = itemView.findViewMandatory<View>(R.id.transactionIconBackground)
            val transactionImage = itemView.findViewMandatory<AvatarView>(R.id.transactionImage)
            val transactionPrice = itemView.findViewMandatory<AppCompatTextView>(R.id.transactionPrice)
            val transactionTitle = itemView.findViewMandatory<AppCompatTextView>(R.id.transactionTitle)
            val binding = AvatarBinding2(
                itemView as ConstraintLayout,
                divider,
                ivChatSeen,
                ivChatUnseen,
                ivChatUnseenBackground,
                transactionDescription,
                transactionIcon,
                transactionIconBackground,
                transactionImage,
                transactionPrice,
                transactionTitle
            )
            // This runs before transaction.status is read further down, so those reads see
            // whatever state this call leaves.
            transaction.updateStatus()
            // The listener comes from the holder, and it receives the transaction id.
            holder.itemView.setOnClickListener {
                holder.listener?.onAction(transaction.id)
            }
            // Example: for items [Section, A, B, C, Section, D], A gets the first-item drawable, B
            // plain white, C the last-item drawable, and D the one-item drawable because it both
            // follows a section and is the final item.
            holder.itemView.setBackgroundResource(
                when {
                    isPreviousSectionDate && isNextSectionDate -> R.drawable.background_white_one_item
                    isPreviousSectionDate -> R.drawable.background_white_first_item
                    isNextSectionDate -> R.drawable.background_white_last_item
                    else -> R.color.white
                }
            )
            // Clips the row's children to the background's outline, so content stays inside the
            // drawable's shape.
            holder.itemView.clipToOutline = true
            // Only the last row of a group gets a bottom margin, which leaves the gap before the
            // next section. Side margins are applied to every row.
            holder.itemView.setMargins(
                left = holder.horizontalPadding,
                top = 0,
                right = holder.horizontalPadding,
                bottom = if (isNextSectionDate) holder.verticalPadding else 0
            )
            // The divider separates rows within a group, so it is hidden under the group's last
            // row.
            binding.divider.visibility = if (isNextSectionDate) View.GONE else View.VISIBLE
            // Transaction sender
            val senderName = transaction.sender?.nickname?.capitalize() ?: transaction.sender?.member?.profile?.firstName?.capitalize()
            binding.transactionTitle.text = transaction.title
            // Transaction description
            binding.transactionDescription.text = when (transaction.typename) {
                Transaction.Typename.RejectedTransaction -> Transaction.Status.REJECTED.getStatusLabel(holder.itemView.context)
                Transaction.Typename.OutgoingWireTransferTransaction -> transaction.category?.name.orEmpty()
                Transaction.Typename.TopupTransaction,
                Transaction.Typename.MoneyLinkTransaction -> {
                    // For top-ups and money links with both a sender and a message, the text is
                    // the capitalized "from" string, a space, then the "for" string. With only one
                    // of the two, just that part is used. With neither, it is the reason, which
                    // may be null.
                    if (!senderName.isNullOrEmpty() && !transaction.message?.capitalize().isNullOrEmpty())
                        "${holder.itemView.context.getString(R.string.common_from, senderName).capitalize()} " +
                                holder.itemView.context.getString(R.string.common_for, transaction.message?.capitalize())
                    else if (!senderName.isNullOrEmpty()) holder.itemView.context.getString(R.string.common_from, senderName).capitalize()
                    else if (!transaction.message?.capitalize().isNullOrEmpty()) transaction.message?.capitalize()
                    else transaction.reason
                }
                Transaction.Typename.OutgoingWireTransferReturnTransaction -> ""
                else -> transaction.reason
            } ?: transaction.category?.name
            // A top-up hides its description when the sender name equals the user's first name,
            // ignoring case. If both are null, the comparison is also true and the description is
            // hidden. Every other type hides it only when the text is empty.
            binding.transactionDescription.visibility = if (transaction.typename == Transaction.Typename.TopupTransaction)
                if (senderName.equals(transaction.user?.firstName, ignoreCase = true)) View.GONE else View.VISIBLE
            else if (binding.transactionDescription.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            // This runs after visibility is decided. It replaces the composed text with the raw
            // money-link message, uncapitalized.
            if (transaction.typename == Transaction.Typename.MoneyLinkTransaction && !transaction.message.isNullOrEmpty()) {
                binding.transactionDescription.text = transaction.message
            }
            // A missing amount is formatted as Money.default(). showPlus is set, so incoming
            // amounts carry a sign.
            binding.transactionPrice.text = PriceFormatter.formatMoney(
                transaction.amount ?: Money.default(),
                showPlus = true
            )

            binding.transactionPrice.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    holder.itemView.context.resolveAttrResourceId(R.attr.kColor_textPrimary)
                )
            )

            // A positive amount wins over the type. A cashback of 5.0 is shown in the positive
            // colour, while a negative cashback gets magenta. A null amount counts as 0.0, so it
            // is never treated as positive.
            val amountColor = when {
                (transaction.amount?.value ?: 0.0) > 0.0 -> R.attr.kColor_textPositive
                transaction.typename == Transaction.Typename.CashbackTransaction
                        || transaction.typename == Transaction.Typename.InternalTransferTransaction -> R.attr.kColor_textAccentMagenta
                transaction.typename == Transaction.Typename.UpcomingTransaction -> R.attr.kColor_textSecondary
                else -> R.attr.kColor_textPrimary
            }
            binding.transactionPrice.setTextColor(
                ResourcesCompat.getColor(
                    holder.itemView.resources,
                    holder.itemView.context.resolveAttrResourceId(amountColor), null
                )
            )

            // Picks the avatar source. P2P rows show the person who triggered the transaction,
            // with the category image in the small icon. Internal transfers and account closings
            // that have an account name show that account's emoji. All other rows use the category
            // image.
            when {
                transaction.typename == Transaction.Typename.P2pTransaction -> {
                    val profile = transaction.triggeredBy
                    binding.transactionImage.setAvatar(profile)
                    Glide.with(holder.itemView.context)
                        .load(transaction.category?.image?.url)
                        .transform(CircleCrop())
                        .into(binding.transactionIcon)
                    binding.transactionIcon.visibility = View.VISIBLE
                    binding.transactionIconBackground.visibility = View.VISIBLE
                    // A non-blank reason replaces whatever description was chosen above.
                    transaction.reason?.takeIf { it.isNotBlank() }?.run {
                        binding.transactionDescription.text = this
                    }
                }
                transaction.moneyAccount?.name != null
                        && (transaction.typename == Transaction.Typename.InternalTransferTransaction
                        || transaction.typename == Transaction.Typename.ClosingAccountTransaction) -> {
                    binding.transactionIcon.visibility = View.GONE
                    binding.transactionIconBackground.visibility = View.GONE
                    binding.transactionImage.binding.run {
                        contactVaultEmoji.setImageResource(
                            iconResIdForEmoji(emoji = transaction.moneyAccount?.emoji?.unicode)
                        )
                        // Alpha 60 out of 255 gives a faint tint of the account colour. A null
                        // colour becomes 0, which is fully transparent. Color.parseColor throws
                        // IllegalArgumentException on a string it cannot parse.
                        contactVaultEmoji.backgroundTintList = ColorStateList.valueOf(
                            transaction.moneyAccount?.color?.let {
                                Color.parseColor(it)
                            } ?: 0
                        ).withAlpha(60)
                        contactVaultEmoji.visibility = View.VISIBLE
                        contactAvatar.visibility = View.GONE
                        contactAvatarLettersBackground.visibility = View.GONE
                        contactAvatarLetters.visibility = View.GONE
                    }
                    // For these rows, the account name replaces the description.
                    binding.transactionDescription.text = transaction.moneyAccount?.name
                    // Internal transfers get the purple price colour here, which overrides even
                    // the positive colour chosen above.
                    if (transaction.typename == Transaction.Typename.InternalTransferTransaction) {
                        binding.transactionPrice.setTextColor(
                            ResourcesCompat.getColor(
                                holder.itemView.resources,
                                R.color.primary_purple, null
                            )
                        )
                    }
                }
                else -> {
                    // The small status icon is hidden here. The non-settled block below may show
                    // it again.
                    binding.transactionImage.setAvatar(transaction.category?.image?.url, null)

                    binding.transactionIcon.visibility = View.GONE
                    binding.transactionIconBackground.visibility = View.GONE
                    // This only warms Glide's cache. No view in this row shows the transaction
                    // image.
                    if (transaction.image?.url != null) {
                        // Loads the transaction image into the cache without a target view
                        Glide.with(holder.itemView.context)
                            .load(transaction.image?.url)
                            .preload()
                    }
                }
            }

            // A reused row may still hold the grey of an unsettled transaction.
            val textColor = ResourcesCompat.getColor(
                holder.itemView.resources,
                holder.itemView.context.resolveAttrResourceId(R.attr.kColor_textPrimary), null
            )
            binding.transactionTitle.setTextColor(textColor)
            binding.transactionDescription.setTextColor(textColor)
            // It may also hold the tint, inset and grey circle of an unsettled row's status icon.
            binding.transactionIcon.imageTintList = null
            binding.transactionIcon.setPadding(0, 0, 0, 0)
            binding.transactionIcon.background = null

            // Any status other than SETTLED greys the row and shows a status icon in a pale grey
            // circle. REFUNDED keeps the primary text colours and the amount colour.
            if (transaction.status != Transaction.Status.SETTLED) {
                val greyColor = ResourcesCompat.getColor(
                    holder.itemView.resources,
                    holder.itemView.context.resolveAttrResourceId(R.attr.kColor_textSecondary_1), null
                )
                if (transaction.status != Transaction.Status.REFUNDED) {
                    binding.transactionTitle.setTextColor(greyColor)
                }
                if (transaction.status != Transaction.Status.REFUNDED) {
                    binding.transactionDescription.setTextColor(greyColor)
                }
                if (transaction.status != Transaction.Status.REFUNDED) {
                    binding.transactionPrice.setTextColor(greyColor)
                }
                // This shows the icon whatever the avatar branch decided, so on P2P rows it
                // replaces the category image view's state.
                binding.transactionIcon.visibility = View.VISIBLE
                binding.transactionIconBackground.visibility = View.VISIBLE
                binding.transactionIcon.imageTintList = null
                val padding = dpToPx(0)
                binding.transactionIcon.setPadding(padding, padding, padding, padding)
                binding.transactionIcon.setBackgroundResource(R.drawable.ic_circle_pale_grey)
                // Only the statuses listed here set a new drawable. Other non-settled statuses
                // keep the grey circle with the icon's current image.
                when (transaction.status) {
                    Transaction.Status.PENDING -> binding.transactionIcon.setImageResource(R.drawable.ic_transaction_pending)
                    Transaction.Status.REJECTED,
                    Transaction.Status.CANCELLED -> {
                        // Wraps the already formatted price, including its sign, in a
                        // strike-through span.
                        binding.transactionPrice.text = buildSpannedString {
                            strikeThrough { append(binding.transactionPrice.text) }
                        }
                        binding.transactionIcon.setImageResource(R.drawable.ic_transaction_cancelled)
                    }
                    Transaction.Status.REFUNDED -> {
                        binding.transactionIcon.setImageResource(R.drawable.ic_transaction_refunded)
                        // The refunded icon gets a 2 dp inset inside its circle and is tinted with
                        // the on-colour icon colour.
                        val paddingRefund = dpToPx(2)
                        binding.transactionIcon.setPadding(paddingRefund, paddingRefund, paddingRefund, paddingRefund)
                        binding.transactionIcon.imageTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                holder.itemView.context,
                                holder.itemView.context.resolveAttrResourceId(R.attr.kColor_iconPrimaryOnColor)
                            )
                        )
                    }
                    else -> {}
                }
            }
            // Three cases: with no comments both chat icons are hidden, with every comment read
            // only the seen icon shows, and with any unread comment the unseen icon and its
            // background show.
            val hasComments = transaction.comments.totalCount > 0
            val hasUnseen = transaction.unreadCommentsCount > 0
            val isCommentSeen = hasComments && !hasUnseen
            binding.ivChatSeen.visibility = if (isCommentSeen) View.VISIBLE else View.GONE
            binding.ivChatUnseen.visibility = if (hasUnseen) View.VISIBLE else View.GONE
            binding.ivChatUnseenBackground.visibility = if (hasUnseen) View.VISIBLE else View.GONE

            // Unread comments override every description set above and force it visible. The
            // singular string is used only when exactly one comment is unread.
            if (hasUnseen) {
                val unseenCommentTitle: String = holder.itemView.context.getString(
                    if (transaction.unreadCommentsCount == 1) {
                        R.string.transaction_comments_list_title_single
                    } else {
                        R.string.transaction_comments_list_title_plurals
                    },
                    transaction.unreadCommentsCount.toString()
                )
                binding.transactionDescription.text = unseenCommentTitle
                binding.transactionDescription.visibility = View.VISIBLE
            }
        } else if (holder is TopUpViewHolder) {
            val item = items[position] as ListItem.TopUpItem
            val topUp = item.topUp

            // The first/last test is the same as for transaction rows. The top-up holder uses it
            // for its own group styling.
            val isPreviousSectionDate = position - 1 < 0 || items[position - 1] is ListItem.SectionDateItem
            val isNextSectionDate = position + 1 >= itemCount || items[position + 1] is ListItem.SectionDateItem
            // This reads child, so child must already be set.
            holder.bind(topUp = topUp, isFirst = isPreviousSectionDate, isLast = isNextSectionDate, child = child)
        }
    }

    /**
     * Each view type gets its own layout. The else branch serves VIEW_TYPE_TRANSACTION and any
     * unknown value. Section holders get no listener, so section rows have no tap action.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_SECTION -> ContainerViewHolder(
                inflater.inflate(
                    R.layout.item_section,
                    parent,
                    false
                )
            )
            VIEW_TYPE_TOPUP -> TopUpViewHolder(
                inflater.inflate(
                    R.layout.item_top_up,
                    parent,
                    false
                ), listener
            )
            else -> TransactionRowViewHolder(
                inflater.inflate(
                    R.layout.item_home_transaction,
                    parent,
                    false
                ), listener
            )
        }
    }

    /**
     * onAction receives the tapped transaction's id.
     */
    interface OnTransactionActionListener {
        fun onAction(action: String)
    }
}
