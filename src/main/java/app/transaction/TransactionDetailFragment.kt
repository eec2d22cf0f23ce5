/*
 * Shows one card transaction or top-up with its comment thread, selected by the transaction id in
 * the fragment arguments. onViewCreated reads the arguments and observes the view model's state,
 * drawing one of four steps into the shared views. It also routes one-off events to handleEvent,
 * sets up formats, the chat list, the comment field and the toolbar listeners, and then resets the
 * state and starts the load. The Chat adapter calls loadMore to page in more comments while pages
 * remain. handleEvent turns view model events into maps, article, status-sheet, feedback,
 * deep-link and FAQ navigation.
 */
package app.transaction

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.binding.FragmentTransactionDetailBinding
import app.cards.ChildNameFormatter
import app.di2.StateViewModel
import app.di2.observeEvents
import app.dialogs.BaseCoroutineFragment
import app.dialogs.LegacyBottomSheetFragment
import app.extensions.fromHtml
import app.extensions.setSafeOnClickListener
import app.extensions.styleErrorSnackbar
import app.extensions2.getStatusLabel
import app.extensions2.iconResIdForEmoji
import app.feedback.DialogContent
import app.feedback.FeedbackRenderer
import customerservice.CustomerServiceFacade
import app.ui.text.UiText
import app.ui.text3.TextFactory
import app.ui.text3.resolveAttrResourceId
import app.ui.text3.setOnSafeClickListener
import app.ui.text3.showKeyboardDelayed
import app.ui2.viewBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Transaction
import eu.ralnovik.android.home.MainActivity
import eu.ralnovik.android.homeParent.MainParentActivity
import eu.ralnovik.android.transaction.faq.TransactionsFAQActivity
import timber.log.Timber

/**
 * Acts as the Chat listener so the adapter can ask for more comments through loadMore. All
 * rendering is driven by the view model's state and event streams.
 */
class TransactionDetailFragment : BaseCoroutineFragment(R.layout.fragment_transaction_detail), Chat.Listener {

    /**
     * Both are resolved by Koin on first use. The facade opens articles and the renderer draws
     * feedback dialogs into the coordinator root.
     */
    private val hostDependency: CustomerServiceFacade by inject()
    private val secondaryDependency: FeedbackRenderer by inject()
    val viewModel: TransactionCommentsViewModel by viewModel()
    /**
     * Assigned in onViewCreated. The state observer reads them, and LiveData delivers states only
     * once the view lifecycle is started, which comes after onViewCreated has assigned them.
     */
    lateinit var amountFormat: DecimalFormat
    lateinit var dateFormat: DateFormat
    lateinit var hourFormat: SimpleDateFormat
    /**
     * Created with the fragment rather than the view, so the same adapter and its messages are
     * handed to each new RecyclerView after the view is recreated. Passing this makes loadMore the
     * paging callback.
     */
    val adapter = Chat(listener = this)
    var startPending = true

    /**
     * Nullable, so every use goes through a safe call or let and does nothing when no binding is
     * available.
     */
    private val binding by viewBinding(FragmentTransactionDetailBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Everything below depends on the id. Without EXTRA_TRANSACTION_ID, no observer, listener
        // or load is set up and the screen stays as inflated.
        arguments?.getString("EXTRA_TRANSACTION_ID")?.let { transactionId ->
            val emoji = arguments?.getCharSequence("EXTRA_TRANSACTION_EMOJI", "") ?: ""
            val openKeyboard = arguments?.getBoolean("EXTRA_TRANSACTION_OPEN_KEYBOARD", false) ?: false
            // Both detail branches write to many of the same views. Each one therefore sets or
            // resets the shared views itself, so a state drawn earlier does not leak into the next
            // one.
            viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
                when (val step = state.step) {
                    // While loading, only the progress bar is visible until a detail step arrives.
                    SocialStoryStep.EmptyStep -> {
                        binding?.progressBar?.visibility = View.VISIBLE
                        binding?.groupTransaction?.visibility = View.GONE
                        binding?.appBar?.visibility = View.GONE
                        binding?.textField?.visibility = View.GONE
                    }
                    is SocialStoryStep.TransactionDetailStep -> {
                        binding?.let { binding ->
                            val transactionDetail = step.transactionDetail
                            // With the 0.## pattern, 12.5 formats as "12.5", 12.0 as "12" and
                            // 3.456 as "3.46". The result is then placed into the euro string
                            // resource.
                            val amountString = getString(R.string.euro_value_space, amountFormat.format(transactionDetail.amount))
                            val childName = transactionDetail.childName
                            var titleString: CharSequence = transactionDetail.titleValue
                            // When a title resource is present, it is filled with the child's name
                            // and the raw title value and then parsed as HTML. If parsing yields
                            // null, the raw title value is kept.
                            transactionDetail.title?.let {
                                titleString = String.fromHtml(getString(it, childName, titleString)) ?: titleString
                            }
                            binding.tvTitle.text = titleString
                            var amountText: CharSequence = amountString
                            if (transactionDetail.isAmountCrossed) {
                                // The builder starts empty, so start is 0 and the strikethrough
                                // covers the whole amount text.
                                amountText = SpannableStringBuilder().apply {
                                    val strikeThroughSpannable = StrikethroughSpan()
                                    val start = length
                                    append(amountString)
                                    setSpan(strikeThroughSpannable, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                }
                            }
                            binding.tvAmount.also {
                                it.text = amountText
                                it.setTextColor(ContextCompat.getColor(requireContext(), resolveAttrResourceId(transactionDetail.amountColor, requireContext())))
                            }
                            // The address is underlined across its whole length, and taps go to
                            // viewModel.openAddress. An empty address hides the group, but its
                            // text and listener are still set.
                            transactionDetail.address.also { address ->
                                val addressText = SpannableStringBuilder().apply {
                                    val style = UnderlineSpan()
                                    val start = length
                                    append(address)
                                    setSpan(style, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                }
                                binding.tvAddress.also {
                                    it.text = addressText
                                    it.setOnClickListener { _ ->
                                        viewModel.openAddress()
                                    }
                                }
                                binding.groupAddress.visibility = if (address.isNotEmpty()) View.VISIBLE else View.GONE
                            }
                            val cardUsed = transactionDetail.cardUsed
                            // Combines the card type label and the card used into one line. The
                            // card group is hidden when cardUsed is empty.
                            binding.tvCard.text = getString(R.string.transaction_detail_card, getString(transactionDetail.cardType), cardUsed)
                            binding.groupCard.visibility = if (cardUsed.isNotEmpty()) View.VISIBLE else View.GONE

                            binding.layoutTag.setContent {
                                TransactionScreenContent(transactionDetail, this@TransactionDetailFragment)
                            }
                            // The reason and recurring-savings views are filled only by the
                            // TopUpStep branch. They are hidden and cleared here in case a top-up
                            // state was drawn before.
                            binding.layoutReason.visibility = View.GONE
                            binding.layoutStatus.also { view ->
                                val status = transactionDetail.status
                                view.visibility = if (status != null) View.VISIBLE else View.GONE
                                // The row is hidden when there is no status, but the click handler
                                // is attached either way.
                                view.setSafeOnClickListener(ExtraDetailsClickHandler(this@TransactionDetailFragment))
                            }
                            binding.tvStatus.text = transactionDetail.status?.getStatusLabel(requireContext())
                            binding.tvStatusReason.visibility = if (transactionDetail.statusMsg != null) View.VISIBLE else View.GONE
                            // The spacer follows the separate hasStatus flag, not whether status
                            // itself is null.
                            binding.spaceLayoutStatus.visibility = if (transactionDetail.hasStatus) View.VISIBLE else View.GONE
                            binding.ivTransaction.setAvatar(transactionDetail.image, null)
                            binding.textField.also { textField ->
                                textField.avatarView.updateAvatar(step.primaryText, step.secondaryText)
                                textField.iceBreakers = transactionDetail.quickAnswers
                                textField.hideIceBreakers = transactionDetail.hideIcebreakers
                            }
                            binding.layoutRecurringSavings.visibility = View.GONE
                            binding.tvRecurringSavings.text = ""
                            binding.groupInvoice.visibility = if (transactionDetail.isInvoice) View.VISIBLE else View.GONE

                            // A parent sees the child's name in the empty-thread text, and a null
                            // name leaves the previous text in place. For a teen, hasSingleParent
                            // is nullable and only true picks the single-parent wording, so null
                            // falls through to the multiple-parents text.
                            if (transactionDetail.isParent) {
                                if (childName != null) {
                                    binding.tvEmpty.text = getString(R.string.transaction_social_empty_text_parent, childName)
                                }
                            } else {
                                if (transactionDetail.hasSingleParent == true) {
                                    binding.tvEmpty.text = getString(R.string.transaction_social_empty_text_teen_single)
                                } else {
                                    binding.tvEmpty.text = getString(R.string.transaction_social_empty_text_teen_multiple)
                                }
                            }
                            val comments = transactionDetail.comments
                            // Replaces the adapter's messages with this detail's comments.
                            adapter.setMessages(comments)

                            // Icons and the date are written only when present, so a null leaves
                            // whatever the view showed before.
                            transactionDetail.xPayIcon?.let {
                                binding.ivCard.setImageResource(it)
                            }
                            transactionDetail.date?.let {
                                // Joins the long date and a 24-hour time with " - ", for example a
                                // long date followed by " - 14:05".
                                binding.tvDate.text = dateFormat.format(it) + " - " + hourFormat.format(it)
                            }
                            // Builds "<message> <label>". Both spans start after the message and
                            // its trailing space, so the brand color and underline cover only the
                            // redirect label. For example, "Refused" gives start 8, a label "Why?"
                            // ends at 12, and 8..12 is styled. With no label, both spans are
                            // empty.
                            transactionDetail.statusMsg?.let { statusMsg ->
                                binding.tvStatusReason.text = SpannableStringBuilder().apply {
                                    append(
                                        statusMsg.getPlainText(requireContext())
                                    ).append(" ")
                                    val colorSpan = ForegroundColorSpan(
                                        ContextCompat.getColor(
                                            requireContext(),
                                            resolveAttrResourceId(R.attr.kColor_textBrand, requireContext())
                                        )
                                    )
                                    val start = length
                                    val underlineSpan = UnderlineSpan()
                                    val start1 = length
                                    transactionDetail.statusRedirectUrlLabel?.let {
                                        append(it)
                                    }
                                    setSpan(underlineSpan, start1, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                    setSpan(colorSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                }
                            }
                            transactionDetail.statusIcon?.let {
                                binding.ivStatus.setImageResource(it)
                            }
                            // Content is revealed only once every view is filled, replacing the
                            // progress bar shown by EmptyStep.
                            binding.progressBar.visibility = View.GONE
                            binding.groupTransaction.visibility = View.VISIBLE
                            binding.appBar.visibility = View.VISIBLE
                            binding.rvChat.visibility = if (comments.isNotEmpty()) View.VISIBLE else View.GONE
                            // shouldShowChat hides the whole thread area, the input, the separator
                            // and the toolbar together.
                            val showChat = transactionDetail.shouldShowChat
                            binding.scrollView.visibility = if (showChat) View.VISIBLE else View.GONE
                            binding.textField.visibility = if (showChat) View.VISIBLE else View.GONE
                            binding.separator.visibility = if (showChat) View.VISIBLE else View.GONE
                            binding.toolbar.visibility = if (showChat) View.VISIBLE else View.GONE

                            // The row is shown only when there is a callback. The click reads the
                            // callback from the same detail again, so a null one does nothing.
                            binding.listItemNeedHelp.also { view ->
                                view.visibility =
                                    if (transactionDetail.needHelpCallback != null) {
                                        View.VISIBLE
                                    } else View.GONE
                                view.setOnSafeClickListener {
                                    transactionDetail.needHelpCallback?.invoke()
                                }
                            }
                        }
                    }
                    is SocialStoryStep.TopUpStep -> {
                        val topUpDetail = step.topUpDetail
                        // Uses the same 0.## euro formatting as the card branch.
                        val amountString = getString(R.string.euro_value_space, amountFormat.format(topUpDetail.amount))
                        binding?.let { binding ->
                            val recurringSavingsDescription = topUpDetail.recurringSavingsDescription
                            binding.layoutRecurringSavings.visibility = if (recurringSavingsDescription != null) View.VISIBLE else View.GONE
                            binding.tvRecurringSavings.text = recurringSavingsDescription?.getPlainText(requireContext())
                            binding.tvTitle.text = topUpDetail.title?.getSpanned(requireContext())
                            binding.tvAmount.also {
                                it.text = ""
                                // Only positive amounts get a "+". A negative amount already
                                // carries its minus from the formatter, and zero shows no sign.
                                // For example, 20 shows "+" followed by the formatted euro string.
                                if (topUpDetail.amount > 0) {
                                    it.append("+")
                                }
                                it.append(amountString)
                                it.setTextColor(ContextCompat.getColor(requireContext(), resolveAttrResourceId(topUpDetail.amountColor, requireContext())))
                            }
                            binding.tvAddress.text = topUpDetail.address
                            binding.layoutReason.also {
                                it.visibility = if (topUpDetail.hasReason) View.VISIBLE else View.GONE
                            }
                            // The reason text is built even when hasReason is false; only the
                            // layout's visibility depends on that flag.
                            binding.tvReason.text = String.fromHtml(getString(R.string.transaction_detail_reason, topUpDetail.reason))
                            binding.layoutStatus.also {
                                it.visibility = if (topUpDetail.hasStatus) View.VISIBLE else View.GONE
                            }
                            // The status label, icon and message are written only when present, so
                            // null values leave earlier content in the hidden or visible row.
                            topUpDetail.status?.let {
                                binding.tvStatus.text = it.getStatusLabel(requireContext())
                            }
                            topUpDetail.statusIcon?.let {
                                binding.ivStatus.setImageResource(it)
                            }
                            topUpDetail.statusMsg?.let {
                                binding.tvStatusReason.text = it.getPlainText(requireContext())
                            }
                            // The spacer shows when either the reason row or the status row is
                            // shown.
                            binding.spaceLayoutStatus.visibility = if (topUpDetail.hasReason || topUpDetail.hasStatus) View.VISIBLE else View.GONE

                            // The address, card and invoice groups belong to card transactions and
                            // are hidden for top-ups.
                            binding.groupAddress.visibility = View.GONE
                            binding.groupCard.visibility = View.GONE
                            binding.groupInvoice.visibility = View.GONE
                            // isSelected carries the received direction into the P2P icon's
                            // selected state. The icon is hidden unless isP2p is true.
                            binding.ivP2p.also {
                                it.visibility = if (topUpDetail.isP2p) View.VISIBLE else View.GONE
                                it.isSelected = topUpDetail.isP2pReceived
                                it.setImageResource(topUpDetail.p2pIcon)
                            }

                            binding.textField.also { textField ->
                                textField.avatarView.updateAvatar(step.primaryText, step.secondaryText)
                                textField.iceBreakers = topUpDetail.quickAnswers
                                textField.hideIceBreakers = topUpDetail.hideIcebreakers
                            }
                            val comments = topUpDetail.comments
                            adapter.setMessages(comments)
                            if (topUpDetail.isParent) {
                                val childName = topUpDetail.childName
                                if (childName != null) {
                                    binding.tvEmpty.text = getString(R.string.transaction_social_empty_text_parent, childName)
                                }
                            } else {
                                if (topUpDetail.hasSingleParent == true) {
                                    binding.tvEmpty.text = getString(R.string.transaction_social_empty_text_teen_single)
                                } else {
                                    binding.tvEmpty.text = getString(R.string.transaction_social_empty_text_teen_multiple)
                                }
                            }
                            topUpDetail.date?.let {
                                binding.tvDate.text = dateFormat.format(it) + " - " + hourFormat.format(it)
                            }
                            // The avatar is chosen in order: a vault emoji first, then the user's
                            // avatar URL with display name, then the plain image.
                            if (topUpDetail.vaultImage != null) {
                                binding.ivTransaction.binding.let { avatarBinding ->
                                    avatarBinding.contactVaultEmoji.setImageResource(iconResIdForEmoji(topUpDetail.vaultImage))
                                    // An alpha of 60 out of 255 turns the vault color into a faint
                                    // tint behind the emoji. The photo and letter avatars are
                                    // hidden so only the emoji shows.
                                    avatarBinding.contactVaultEmoji.backgroundTintList = ColorStateList.valueOf(topUpDetail.vaultColor).withAlpha(60)
                                    avatarBinding.contactVaultEmoji.visibility = View.VISIBLE
                                    avatarBinding.contactAvatar.visibility = View.GONE
                                    avatarBinding.contactAvatarLettersBackground.visibility = View.GONE
                                    avatarBinding.contactAvatarLetters.visibility = View.GONE
                                }
                            } else {
                                topUpDetail.user?.let { user ->
                                    binding.ivTransaction.setAvatar(user.avatar?.url, user.displayName())
                                } ?: run {
                                    binding.ivTransaction.setAvatar(topUpDetail.image, null)
                                }
                            }
                            val showAskRecurringTopup = topUpDetail.showAskRecurringTopup
                            binding.layoutAskRecuring.visibility = if (showAskRecurringTopup) View.VISIBLE else View.GONE
                            // recurringTopupLink is a string resource id whose text is underlined
                            // in full. When it is null, the link keeps its previous text.
                            topUpDetail.recurringTopupLink?.let { link ->
                                val content = SpannableStringBuilder()
                                val underlineSpan = UnderlineSpan()
                                val start = content.length
                                content.append(getString(link))
                                content.setSpan(underlineSpan, start, content.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                binding.linkAskRecurring.text = content
                            }
                            // The click handler is attached whether or not the ask layout is
                            // visible.
                            binding.layoutAskRecuring.setOnSafeClickListener(ShowDialogAction(this@TransactionDetailFragment))
                            // The recurrence and state texts are written only when present, so a
                            // null keeps the previous text.
                            binding.layoutRecurring.visibility = if (topUpDetail.showRecurringState) View.VISIBLE else View.GONE
                            topUpDetail.recurringRecurrence?.let {
                                binding.tvRecurrence.text = it.getPlainText(requireContext())
                            }
                            topUpDetail.recurringState?.let {
                                binding.tvState.text = it.getPlainText(requireContext())
                            }
                            // Reveals the content once the top-up views are filled, as in the card
                            // branch.
                            binding.progressBar.visibility = View.GONE
                            binding.groupTransaction.visibility = View.VISIBLE
                            binding.appBar.visibility = View.VISIBLE
                            binding.textField.visibility = View.VISIBLE
                            binding.rvChat.visibility = if (comments.isNotEmpty()) View.VISIBLE else View.GONE
                            val showChat = topUpDetail.shouldShowChat
                            binding.scrollView.visibility = if (showChat) View.VISIBLE else View.GONE
                            binding.textField.visibility = if (showChat) View.VISIBLE else View.GONE
                            binding.separator.visibility = if (showChat) View.VISIBLE else View.GONE
                            binding.toolbar.visibility = if (showChat) View.VISIBLE else View.GONE

                            // This row follows the same rule as the card branch: visible only with
                            // a callback, which is read again on each click.
                            binding.listItemNeedHelp.also { view ->
                                view.visibility = if (topUpDetail.needHelpCallback != null) View.VISIBLE else View.GONE
                                view.setOnSafeClickListener {
                                    topUpDetail.needHelpCallback?.invoke()
                                }
                            }
                        }
                    }
                    is SocialStoryStep.ErrorStep -> {
                        // An error shows as a long snackbar on the root and leaves the rest of the
                        // screen as it was. Nothing shows if the view is gone.
                        binding?.root?.let { parent ->
                            val snackbar = Snackbar.make(parent, step.message, Snackbar.LENGTH_LONG)
                            snackbar.styleErrorSnackbar()
                            snackbar.show()
                        }
                    }

                    is SocialStoryStep.CommentsStep -> {
                        // Saving and restoring the layout manager's state around setMessages keeps
                        // the list at the same scroll position while the comments are replaced.
                        val layout = binding?.rvChat?.layoutManager?.onSaveInstanceState()
                        adapter.setMessages(step.comments)
                        binding?.rvChat?.layoutManager?.onRestoreInstanceState(layout)

                        binding?.rvChat?.visibility = View.VISIBLE
                        // When hasMore is set, the app bar collapses and, 300 ms later, the scroll
                        // view jumps to the bottom so the end of the thread is in view.
                        if (step.hasMore) {
                            binding?.appBar?.setExpanded(false)
                            binding?.scrollView?.let { scrollView ->
                                scrollView.postDelayed({
                                    scrollView.fullScroll(View.FOCUS_DOWN)
                                }, 300)
                            }
                        }

                        // Icebreakers are hidden once a comments step has been drawn.
                        binding?.textField?.hideIceBreakers = true
                    }
                }
            }

            // One-off events such as navigation go through handleEvent rather than the state.
            viewModel.eventLiveData.observeEvents(viewLifecycleOwner, Observer(::handleEvent))
            binding?.let { binding ->
                amountFormat = DecimalFormat("0.##")
                dateFormat = android.text.format.DateFormat.getLongDateFormat(requireContext())
                hourFormat = SimpleDateFormat("HH:mm", Locale.FRANCE)
                binding.rvChat.adapter = adapter
                // Nested scrolling is turned off so the list moves with the enclosing scroll view
                // instead of scrolling on its own.
                binding.rvChat.isNestedScrollingEnabled = false
                // These quick-reaction emojis are offered by the comment field.
                val emojis = listOf("😋", "😍", "😘", "🤩", "🔥", "👍", "❤️")
                binding.textField.also { textField ->
                    textField.emojis = emojis
                    // Send taps go to SubmitCommentHandler, which receives this fragment.
                    textField.setOnSendClickListener(SubmitCommentHandler(this))
                    // Prefills the field with the emoji passed in the arguments; it is empty by
                    // default.
                    textField.startValue = emoji

                    textField.hint = R.string.transaction_social_add_hint
                    textField.openKeyboard = openKeyboard
                    // The keyboard is shown with a delay only when the arguments ask for it.
                    if (openKeyboard) {
                        requireContext().showKeyboardDelayed(textField.editText)
                    }
                }
                // A layout listener and an offset listener update the toolbar from the app bar's
                // collapse state. Both are added on every onViewCreated. The layout listener sits on
                // the window's observer, so it is added while this view is attached and removed when
                // it detaches (by onDestroyView the view has already left the window).
                val toolbarLayoutListener = ToolbarLayoutListener(
                    binding,
                    this
                )
                binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) =
                        v.viewTreeObserver.addOnGlobalLayoutListener(toolbarLayoutListener)

                    override fun onViewDetachedFromWindow(v: View) =
                        v.viewTreeObserver.removeOnGlobalLayoutListener(toolbarLayoutListener)
                })
                // Tracks the app bar's offset to update the toolbar, alongside the layout listener
                // above.
                binding.appBar.addOnOffsetChangedListener(
                    AppBarOffsetListener(binding)
                )

                // Registered on the child fragment manager and bound to the view lifecycle, so a
                // REQUEST_ASK_PARENT result is delivered only while this view exists. A newer
                // registration for the same key replaces the older one.
                childFragmentManager.setFragmentResultListener(
                    "REQUEST_ASK_PARENT", viewLifecycleOwner
                ) { _, _ -> onAskParentResult() }
            }
            // Clears comments left in the view model from an earlier view, then resets to
            // EmptyStep so the progress bar shows before the load starts.
            viewModel.loadedComments.clear()
            viewModel.updateState(EmptyStateUpdate)
            // Launched on the view model's scope, so the load is not cancelled when this view is
            // destroyed.
            viewModel.viewModelScope.launch {
                viewModel.loadTransaction(transactionId)
            }
        }
    }

    /**
     * Called by the Chat adapter. A null pageInfo means no page has been loaded yet, so a load is
     * started in that case too.
     */
    override fun loadMore() {
        val pageInfo = viewModel.pageInfo
        // Keep loading until the server reports there is no next page
        if (pageInfo == null || pageInfo.hasNextPage) {
            viewModel.viewModelScope.launch {
                viewModel.loadComments(false)
            }
        }
    }

    /**
     * The ask-parent sheet was sent: a dialog confirms it, worded for one parent or several, with
     * the child's name (the primary membership's nickname, else the member's first name).
     */
    private fun onAskParentResult() {
        // Falls back to an empty name when the primary membership is missing or has neither a
        // nickname nor a first name.
        val me = viewModel.meRepository
        val childName = me.getPrimaryMembership()?.nickname
            ?: me.getPrimaryMembership()?.member?.profile?.firstName
            ?: ""
        // The number of parent memberships decides between the single and plural subtitle. The
        // dialog's only button dismisses it.
        viewModel.sendEvent(
            SocialStoryEvent.FeedbackEvent(
                DialogContent.UiContent.OneChoice(
                    icon = R.drawable.ic_illo_pink_card,
                    title = TextFactory.resourceTextNoArgs(R.string.recurring_topup_ask_parent_success_title),
                    subtitle = UiText.PluralsText(
                        R.string.recurring_topup_ask_parent_success_single_subtitle,
                        R.string.recurring_topup_ask_parent_success_plural_subtitle,
                        me.getParentMemberships().size,
                        ChildNameFormatter.format(childName),
                    ),
                    button1Title = TextFactory.resourceTextNoArgs(R.string.common_ok),
                    button1Action = DismissDialogAction,
                ),
            )
        )
    }

    /** Carries out the view model's navigation events. */
    private fun handleEvent(event: StateViewModel.UiEvent) {
        when (event) {
            is SocialStoryEvent.AddressEvent -> {
                // The address is placed into the maps-search URL resource. If no app handles
                // ACTION_VIEW, the error is only logged and the user sees nothing.
                val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_maps_search, event.address)))
                try {
                    startActivity(mapIntent)
                } catch (e: ActivityNotFoundException) {
                    Timber.e(e)
                }
            }
            is SocialStoryEvent.ArticleEvent -> hostDependency.openArticle(event.article)
            is SocialStoryEvent.TransactionStatusEvent -> {
                // PENDING and DANGLING statuses get no explanation sheet. Any other status opens
                // one, passing the status name under "status".
                if (event.status != Transaction.Status.PENDING && event.status != Transaction.Status.DANGLING) {
                    val explainFragment = TransactionStatusExplainFragment()
                    explainFragment.arguments = bundleOf("status" to event.status.name)
                    // The sheet is wrapped as non-cancelable and shown on the activity's fragment
                    // manager, so back presses and outside taps do not dismiss it.
                    val wrapper = LegacyBottomSheetFragment(explainFragment, false)
                    wrapper.isCancelable = false
                    wrapper.show(requireActivity().supportFragmentManager, explainFragment.fragmentTag)
                }
            }
            // Dropped when the view is already gone.
            is SocialStoryEvent.FeedbackEvent -> binding?.rootCoordinator?.let { root ->
                secondaryDependency.render(root, event.feedbackModel, requireContext())
            }
            is SocialStoryEvent.DeeplinkEvent -> {
                // A parent's link opens in the parent home, a teen's in the teen home; the detail
                // screen closes so back does not return to it.
                val intent = if (event.openInBrowser) {
                    MainParentActivity.createIntent(requireContext(), event.deeplink)
                } else {
                    MainActivity.createIntent(requireContext(), event.deeplink)
                }
                startActivity(intent)
                closeSelf()
            }
            is SocialStoryEvent.TransactionIdEvent -> startActivity(
                Intent(requireContext(), TransactionsFAQActivity::class.java)
                    .putExtra("ARGS_TRANSACTION_ID", event.transactionId)
            )
        }
    }

    companion object {
        /**
         * Opens with no prefilled emoji and without showing the keyboard.
         */
        fun newInstanceForId(transactionId: String): TransactionDetailFragment = newInstance(transactionId, "", false)
        fun newInstance(transactionId: String, emoji: CharSequence, openKeyboard: Boolean): TransactionDetailFragment =
            TransactionDetailFragment().also { fragment ->
                val arguments = fragment.arguments ?: Bundle()
                arguments.putString("EXTRA_TRANSACTION_ID", transactionId)
                arguments.putCharSequence("EXTRA_TRANSACTION_EMOJI", emoji)
                arguments.putBoolean("EXTRA_TRANSACTION_OPEN_KEYBOARD", openKeyboard)
                fragment.arguments = arguments
            }
    }
}
