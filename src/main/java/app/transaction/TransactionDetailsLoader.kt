/*
 * Builds the detail screen state for one transaction and stores it in the view model's state. load
 * first refreshes the user's profile, then picks a builder by the transaction's typename.
 * Card-style types become a TransactionDetailEntity inside a TransactionDetailStep, and
 * transfer-style types become a TopUpDetailEntity inside a TopUpStep. Any other type leaves the
 * state as it was. Both builders read the user and family from the view model's meRepository,
 * store the comment page cursor and comments in the view model, and return a copy of the state
 * holding the new step.
 */
package app.transaction

import android.graphics.Color
import topup.TopUpDetailEntity
import topup.TransactionDetailEntity
import app.ui.text.UiText
import app.ui.text3.TextFactory
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.CashbackStatus
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Transaction
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import app.util.DateUtils
import app.extensions2.canManageFamily
import app.extensions2.formatMoney
import app.extensions2.buildRecurringRuleText
import eu.ralnovik.android.data.models.Comment

/**
 * Loads the current user's profile and pushes the detail step for [transaction]
 * into the state of [viewModel].
 */
class TransactionDetailsLoader(
    private val viewModel: TransactionCommentsViewModel,
    private val transaction: Transaction,
) {

    /**
     * Suspending entry point. The profile from refreshMe is read once, before any state update,
     * and supplies primaryText and secondaryText of whichever step is built.
     */
    suspend fun load() {
        val currentState = viewModel.meRepository.refreshMe()

        // A null refresh result gives a null profile, so both step texts become null and the load
        // still goes on.
        val profile = currentState?.profile

        // Each listed typename belongs to exactly one branch. Types in neither list reach the
        // final else and the state is not touched, although refreshMe has already run.
        when (transaction.typename) {

            // These six types share the card-style layout: status footer, card and mobile-pay
            // icons, cashback, and round-up data.
            Transaction.Typename.BankTransaction,
            Transaction.Typename.RejectedTransaction,
            Transaction.Typename.CardTransaction,
            Transaction.Typename.AtmTransaction,
            Transaction.Typename.KardInvoiceTransaction,
            Transaction.Typename.RoundUpSavingTransaction -> {
                // Every value below is computed inside the updateState lambda, which returns the
                // new state. The user and family are read from meRepository here, separately from
                // the refreshMe result above.
                viewModel.updateState { state ->
                    val meRepository = viewModel.meRepository
                    val me = meRepository.getMe()
                    // This repository-level check only drives the parent title mark. The checks
                    // further down call canManageFamily on me instead, so they are false whenever
                    // me is null.
                    val isFamilyManager = meRepository.canManageFamily()

                    // A missing amount counts as 0.0, which every sign check below treats as
                    // non-positive.
                    val amountValue = transaction.amount?.value ?: 0.0
                    val family = meRepository.getFamily()

                    // Takes the member of the first membership whose member id equals the user id
                    // of viewModel.transaction. The result is null when there is no family or no
                    // membership matches.
                    val meMember = family?.memberships?.firstOrNull {
                        it.member?.id == viewModel.transaction?.user?.id
                    }?.member

                    // These flags choose the ATM-specific status texts and set isInvoice on the
                    // entity.
                    val isAtm = transaction.typename == Transaction.Typename.AtmTransaction
                    val isKardInvoice = transaction.typename == Transaction.Typename.KardInvoiceTransaction

                    // Date shown in the status descriptions: 42 days after processing
                    val dateFormat = SimpleDateFormat("d MMMM")
                    val date = DateUtils.parseDate(transaction.processedAt)
                    val calendar = Calendar.getInstance().apply {
                        // When processedAt cannot be parsed, today's date is the base, so the
                        // shown date is then counted from now.
                        time = date ?: Date()
                        add(Calendar.DAY_OF_YEAR, 42)
                    }
                    // Example: a base of 1 March plus 42 days gives 12 April, formatted as "12
                    // April" with the default locale's month name.
                    val expiryDate = dateFormat.format(calendar.time)

                    // Pending and dangling get fixed resource descriptions. The ATM pending text
                    // and both dangling texts are filled with expiryDate, while the plain pending
                    // text takes no argument. Every other status wraps the server's
                    // rejectionReason as a dynamic string, or gives null when there is none.
                    val rejectionMessage = when (transaction.status) {
                        Transaction.Status.PENDING -> {
                            if (isAtm) {
                                UiText.ResourceText(
                                    R.string.transaction_details_status_atm_pending_description,
                                    listOf(UiText.ResourceText.TextArg.DynamicStringArg(expiryDate)),
                                )
                            } else {
                                UiText.ResourceText(R.string.transaction_details_status_pending_description)
                            }
                        }
                        Transaction.Status.DANGLING -> {
                            if (isAtm) {
                                UiText.ResourceText(
                                    R.string.transaction_details_status_atm_dangling_description,
                                    listOf(UiText.ResourceText.TextArg.DynamicStringArg(expiryDate)),
                                )
                            } else {
                                UiText.ResourceText(
                                    R.string.transaction_details_status_dangling_description,
                                    listOf(UiText.ResourceText.TextArg.DynamicStringArg(expiryDate)),
                                )
                            }
                        }
                        else -> transaction.rejectionReason?.let { rejReason ->
                            UiText.DynamicString(rejReason, true)
                        }
                    }

                    // Positive amounts are highlighted; rejected or cancelled ones are dimmed.
                    val amountTextColor = if (amountValue > 0.0) R.attr.kColor_textPositive
                    else when (transaction.status) {
                        // A positive amount takes the positive colour before the status is looked
                        // at. So +20.0 with REJECTED shows in the positive colour but is still
                        // crossed out through isAmountCrossed. -20.0 with REJECTED uses the
                        // secondary colour, and -20.0 with any unlisted status uses the primary
                        // colour.
                        Transaction.Status.REJECTED, Transaction.Status.CANCELLED -> R.attr.kColor_textSecondary_1
                        else -> R.attr.kColor_textPrimary
                    }
                    // Sets isAmountCrossed from the status alone, whatever the sign of the amount.
                    val isCancelledOrRejected = transaction.status == Transaction.Status.CANCELLED ||
                            transaction.status == Transaction.Status.REJECTED

                    val showFamilyMark = isFamilyManager
                    // showUser and manageFamily are the same expression. childName is filled only
                    // when me can manage family, and is null otherwise.
                    val showUser = me != null && me.canManageFamily()
                    val userFirstName = if (showUser) transaction.user?.firstName else null
                    val manageFamily = me != null && me.canManageFamily()
                    // True only when exactly one membership has the parent type. A null family
                    // gives null, which is not equal to 1, so the result is false.
                    val isLastParent = family?.memberships?.count {
                        it.type == Me.UserCategory.PARENT
                    } == 1

                    val address = transaction.address.orEmpty()
                    // Keeps the last four characters of the visible card number, so "**** 1234"
                    // gives "1234". No card or no number gives an empty string.
                    val last4 = when (val number = transaction.card?.visibleNumber) {
                        null -> ""
                        else -> number.substring(number.length - 4)
                    }
                    val cashbackProbablyOwned = me != null && me.canManageFamily()
                    // For a user who can manage family, the chat depends on the matched member:
                    // that member must exist and have adultPrivacyEnabled off. Anyone else is
                    // judged by their own adultPrivacyEnabled flag, and a null me gives false.
                    val privacyEnabled = if (cashbackProbablyOwned) meMember != null && !meMember.adultPrivacyEnabled
                    else me != null && !me.adultPrivacyEnabled
                    // True only when viewModel.transaction is a top-up whose sender member can
                    // manage family. It is read from the view model's transaction, not from this
                    // loader's transaction.
                    val escapeDoubleThere = viewModel.transaction?.typename ==
                            Transaction.Typename.TopupTransaction &&
                            viewModel.transaction?.sender?.member?.canManageFamily() == true
                    // Invoices hide the chat through the privacy path, but escapeDoubleThere alone
                    // still shows it.
                    val showPrivacy = (privacyEnabled &&
                            viewModel.transaction?.typename != Transaction.Typename.KardInvoiceTransaction) ||
                            escapeDoubleThere

                    // Any card type other than physical, including a missing card, is labelled
                    // virtual.
                    val cardIcon = when (transaction.card?.typename) {
                        Card.Typename.PhysicalCard -> R.string.transaction_card_type_physical
                        else -> R.string.transaction_card_type_virtual
                    }

                    // Only the two mobile wallets get an icon. Every other provider, and none at
                    // all, gives null.
                    val mobilePayIcon = when (transaction.mobilePaymentProvider) {
                        Transaction.MobilePaymentProvider.APPLE_PAY -> R.drawable.ic_apple_pay_square
                        Transaction.MobilePaymentProvider.GOOGLE_PAY -> R.drawable.ic_gpay_square
                        else -> null
                    }

                    // takeIf keeps the status only for the four listed values and passes null for
                    // any other. statusDrawable and hadStatus below test the same four values.
                    val statusForFooter = transaction.status.takeIf { status ->
                        status == Transaction.Status.PENDING ||
                                status == Transaction.Status.DANGLING ||
                                status == Transaction.Status.CANCELLED ||
                                status == Transaction.Status.REJECTED
                    }
                    // Pending and dangling share the clock icon, and cancelled and rejected share
                    // the cancelled icon.
                    val statusDrawable = when (transaction.status) {
                        Transaction.Status.PENDING,
                        Transaction.Status.DANGLING -> R.drawable.ic_clock_grey
                        Transaction.Status.CANCELLED,
                        Transaction.Status.REJECTED -> R.drawable.ic_transaction_cancelled
                        else -> null
                    }
                    val hadStatus = transaction.status == Transaction.Status.REJECTED ||
                            transaction.status == Transaction.Status.CANCELLED ||
                            transaction.status == Transaction.Status.PENDING ||
                            transaction.status == Transaction.Status.DANGLING

                    // showStatusMsg follows only whether rejectionReason is non-empty, for every
                    // status. That includes pending and dangling, whose statusMsg comes from
                    // resources.
                    val hasRejectionReason = !transaction.rejectionReason.isNullOrEmpty()
                    val extraDetailsUrl = transaction.extraDetailsUrl
                    val extraDetailsLabel = transaction.extraDetailsLabel

                    // The cashback brand logo is preferred over the category image. The result is
                    // null when neither is present.
                    val brandImageUrl = transaction.cashback?.brandLogo
                        ?: transaction.category?.image?.url
                    val hasCashback = transaction.cashback != null
                    // Defaults to 0.0 when cashback or its amount is missing. hasCashback is what
                    // tells a real zero apart from no cashback.
                    val cashbackAmount = transaction.cashback?.amount?.value ?: 0.0

                    val validated = transaction.cashback?.status == CashbackStatus.VALIDATED
                    // Pending validation and cancelled have their own gift icons. Validated, any
                    // other status and no cashback all fall back to the default gift icon.
                    val cashbackStatusIcon = when (transaction.cashback?.status) {
                        CashbackStatus.PENDING_VALIDATION -> R.drawable.ic_gift_pending
                        CashbackStatus.CANCELLED -> R.drawable.ic_gift_cancelled
                        else -> R.drawable.ic_gift_24
                    }
                    val cancelledCashback = transaction.cashback?.status == CashbackStatus.CANCELLED

                    // Store the page cursor and the sorted comments, then build the comment items.
                    viewModel.pageInfo = transaction.comments.pageInfo
                    // Sorted oldest first. The top-up branch uses the reversed comparator, so the
                    // two layouts list comments in opposite orders.
                    val rawComments = transaction.comments.nodes.sortedWith(CommentCreatedAtAscComparator())
                    val loadedComments = viewModel.loadedComments
                    // addAll appends to the view model's list and keeps whatever it already held.
                    loadedComments.addAll(rawComments)
                    val commentItems = viewModel.commentItems
                    // Must come after addAll because it is given loadedComments. The commentItems
                    // reference passed here is the same one later set as the entity's comments.
                    viewModel.populateItems(commentItems, loadedComments, transaction.unreadCommentsCount)

                    // Only the message text of each quick answer is kept.
                    val transactionAnswers = transaction.quickAnswers.map { it.message }

                    // Quick answers hide for non-managers, and for anyone once the thread already
                    // has comments.
                    val hideQuickAnswers = (me != null && !me.canManageFamily()) || transaction.comments.nodes.isNotEmpty()

                    // needHelp of true creates a TransactionOpenEmitter for this transaction.
                    // False or null leaves needHelpCallback null.
                    val detailNeedHelp = transaction.needHelp?.let { severity ->
                        if (severity == true) TransactionOpenEmitter(viewModel, transaction)
                        else null
                    }

                    // All round-up fields come from roundUpSavingTransaction. When it is absent,
                    // hasRoundUp is false and the amount and vault name are null.
                    val hasRoundUp = transaction.roundUpSavingTransaction != null
                    val roundUpAmount = transaction.roundUpSavingTransaction?.amount
                    val roundUpVaultName = transaction.roundUpSavingTransaction?.vaultName

                    // titleValue joins the non-null title and category name with " - ", so
                    // "Coffee" and "Food" give "Coffee - Food". One of them alone gives just that
                    // value, and neither gives "". The title resource is set only for a family
                    // manager.
                    val detailEntity = TransactionDetailEntity(
                        amount = amountValue,
                        amountColor = amountTextColor,
                        isAmountCrossed = isCancelledOrRejected,
                        title = if (showFamilyMark) R.string.transaction_detail_title_parent else null,
                        titleValue = listOfNotNull(transaction.title, transaction.category?.name).joinToString(" - "),
                        childName = userFirstName,
                        isParent = manageFamily,
                        hasSingleParent = isLastParent,
                        date = transaction.date,
                        address = address,
                        cardUsed = last4,
                        shouldShowChat = showPrivacy,
                        cardType = cardIcon,
                        xPayIcon = mobilePayIcon,
                        status = statusForFooter,
                        statusIcon = statusDrawable,
                        hasStatus = hadStatus,
                        showStatusMsg = hasRejectionReason,
                        statusMsg = rejectionMessage,
                        statusRedirectUrl = extraDetailsUrl,
                        statusRedirectUrlLabel = extraDetailsLabel,
                        image = brandImageUrl,
                        hasCashback = hasCashback,
                        cashback = cashbackAmount,
                        isCashbackValidated = validated,
                        cashbackIcon = cashbackStatusIcon,
                        isCashBackCancel = cancelledCashback,
                        comments = commentItems,
                        quickAnswers = transactionAnswers,
                        hideIcebreakers = hideQuickAnswers,
                        isInvoice = isKardInvoice,
                        needHelpCallback = detailNeedHelp,
                        hasRoundUp = hasRoundUp,
                        roundUpSaving = roundUpAmount,
                        roundUpVault = roundUpVaultName,
                    )

                    // The new step is passed as copy's first positional argument, and the other
                    // state fields keep their values.
                    state.copy(
                        SocialStoryStep.TransactionDetailStep(
                            detailEntity,
                            primaryText = profile?.avatar?.url,
                            secondaryText = profile?.displayName(),
                        ),
                    )
                }
            }

            // Transfer, saving, top-up, gift and upcoming types use the top-up layout. It adds
            // counterparty text, vault look, a P2P arrow and recurring payment details.
            Transaction.Typename.P2pTransaction,
            Transaction.Typename.RecurringSavingTransaction,
            Transaction.Typename.InternalTransferTransaction,
            Transaction.Typename.OutgoingWireTransferTransaction,
            Transaction.Typename.OutgoingWireTransferReturnTransaction,
            Transaction.Typename.ClosingAccountTransaction,
            Transaction.Typename.MoneyLinkTransaction,
            Transaction.Typename.TopupTransaction,
            Transaction.Typename.GiftTransaction,
            Transaction.Typename.UpcomingTransaction -> {
                // As in the card branch, all values are built inside the lambda, which returns the
                // updated state.
                viewModel.updateState { state ->
                    val meRepository = viewModel.meRepository
                    val amountValue = transaction.amount?.value ?: 0.0

                    val me = meRepository.getMe()
                    val family = meRepository.getFamily()
                    // Same member lookup as the card branch. Here it also feeds the recurring
                    // check and the parent saving title.
                    val meMember = family?.memberships?.firstOrNull {
                        it.member?.id == viewModel.transaction?.user?.id
                    }?.member

                    // True only when the matched member exists, has an incomingRecurringPayments
                    // list, and no entry in it is active. An empty list gives true. A null member
                    // or list gives null, which is not true, so the result is false.
                    val hasNoIncoming = meMember?.incomingRecurringPayments?.none {
                        it.active == true
                    } == true
                    // The ask-for-recurring link needs no active incoming payment and a user whom
                    // the repository check says cannot manage family. It is never shown on
                    // recurring saving or internal transfer types.
                    val showRecurringLink = hasNoIncoming && !meRepository.canManageFamily() &&
                            listOf(
                                Transaction.Typename.RecurringSavingTransaction,
                                Transaction.Typename.InternalTransferTransaction,
                            ).none { it == transaction.typename }
                    // Recurrence details need a recurring payment and the same non-manager
                    // repository check.
                    val showRecurrence = transaction.recurringPayment != null &&
                            !meRepository.canManageFamily()

                    val recurringLinkResId = if (showRecurringLink) {
                        // More than one parent membership selects the plural wording. A hidden
                        // link gives a null resource id.
                        if (meRepository.getParentMemberships().size > 1) {
                            R.string.transaction_detail_ask_recurring_link_plural
                        } else {
                            R.string.transaction_detail_ask_recurring_link_single
                        }
                    } else {
                        null
                    }

                    // Combines the formatted payment amount, or "" when it is missing, with the
                    // lowercase rule text into one resource string. No recurring payment gives
                    // null.
                    val recurrenceText = transaction.recurringPayment?.let { payment ->
                        val ruleText = payment.buildRecurringRuleText(lowerCase = true)
                        TextFactory.resourceText(
                            R.string.topup_detail_recurring_recurrence,
                            listOf(
                                UiText.ResourceText.TextArg.DynamicStringArg(payment.amount?.formatMoney().orEmpty()),
                                UiText.ResourceText.TextArg.UiTextArg(ruleText),
                            ),
                        )
                    }

                    // A cancellation date wins over an update date, and neither gives null. The
                    // parent name is the nickname, then the first name, then an empty string. Each
                    // !! follows the non-null check in its own branch condition.
                    val lastChanged = transaction.recurringPayment?.let { payment ->
                        when {
                            // The cancellation date is passed through TextResolverAction, while
                            // the modified branch below uses LabelResolverAction. Both are passed
                            // as ContextArg.
                            payment.cancelledAt != null -> TextFactory.resourceText(
                                R.string.topup_detail_recurring_state_cancelled,
                                listOf(
                                    UiText.ResourceText.TextArg.DynamicStringArg(
                                        payment.parent?.nickname ?: payment.parent?.firstName.orEmpty(),
                                    ),
                                    UiText.ResourceText.TextArg.ContextArg(TextResolverAction(payment.cancelledAt!!)),
                                ),
                            )
                            payment.updatedAt != null -> TextFactory.resourceText(
                                R.string.topup_detail_recurring_state_modified,
                                listOf(
                                    UiText.ResourceText.TextArg.DynamicStringArg(
                                        payment.parent?.nickname ?: payment.parent?.firstName.orEmpty(),
                                    ),
                                    UiText.ResourceText.TextArg.ContextArg(LabelResolverAction(payment.updatedAt!!)),
                                ),
                            )
                            else -> null
                        }
                    }

                    // Takes the first non-null of: sender nickname, from, money account name,
                    // vault name, a non-empty beneficiary surname, beneficiary full name, then the
                    // title. The title is skipped for the two outgoing wire types. An empty
                    // surname falls through to the full name, and finding nothing gives "".
                    val counterparty = (
                            transaction.sender?.nickname
                                ?: transaction.from
                                ?: transaction.moneyAccount?.name
                                ?: transaction.recurringSaving?.vault?.name
                                ?: transaction.beneficiaryJson?.surname?.takeIf { it.isNotEmpty() }
                                ?: transaction.beneficiaryJson?.fullName
                                ?: if (transaction.typename != Transaction.Typename.OutgoingWireTransferTransaction &&
                                transaction.typename != Transaction.Typename.OutgoingWireTransferReturnTransaction
                            ) {
                                transaction.title
                            } else {
                                null
                            }
                            ).orEmpty()

                    // Positive amounts use the positive colour for every type. For non-positive
                    // amounts, internal transfers and recurring savings use purple and every other
                    // type uses primary. So -50.0 on an internal transfer is purple, while 0.0 on
                    // a P2P is primary.
                    val amountColor = if (amountValue > 0.0) {
                        R.attr.kColor_textPositive
                    } else if (transaction.typename != Transaction.Typename.InternalTransferTransaction &&
                        transaction.typename != Transaction.Typename.RecurringSavingTransaction
                    ) {
                        R.attr.kColor_textPrimary
                    } else {
                        R.attr.kColor_textPurple_2
                    }

                    // Each type gets its own title text. Top-up, gift and upcoming reach else and
                    // get no title.
                    val displayName = when (transaction.typename) {
                        Transaction.Typename.RecurringSavingTransaction,
                        Transaction.Typename.InternalTransferTransaction -> {
                            val title = transaction.title
                            // contains is case-sensitive, so "Cashback bonus" still gets a title
                            // while "monthly cashback" gives null. A null title also gives null.
                            if (title != null && !title.contains("cashback")) {
                                // A null me takes the parent wording, since this test needs a
                                // non-null me. The parent wording puts the matched member's first
                                // name, or "", before the counterparty.
                                if (me != null && !me.canManageFamily()) {
                                    TextFactory.resourceTextWithArgs(
                                        R.string.transaction_detail_vault_saving,
                                        counterparty,
                                    )
                                } else {
                                    TextFactory.resourceTextWithArgs(
                                        R.string.transaction_detail_vault_saving_parent,
                                        meMember?.profile?.firstName.orEmpty(),
                                        counterparty,
                                    )
                                }
                            } else {
                                null
                            }
                        }
                        // Closing account always gets the vault-closed wording with the
                        // counterparty.
                        Transaction.Typename.ClosingAccountTransaction ->
                            TextFactory.resourceTextWithArgs(R.string.transaction_detail_vault_closed, counterparty)
                        Transaction.Typename.MoneyLinkTransaction,
                        Transaction.Typename.P2pTransaction -> when {
                            // The sign sets the direction: 10.0 gives "received from", while -10.0
                            // or 0.0 gives "send to".
                            amountValue > 0.0 ->
                                TextFactory.resourceTextWithArgs(R.string.transaction_detail_received_from, counterparty)
                            else ->
                                TextFactory.resourceTextWithArgs(R.string.transaction_detail_send_to, counterparty)
                        }
                        Transaction.Typename.OutgoingWireTransferTransaction,
                        Transaction.Typename.OutgoingWireTransferReturnTransaction -> when {
                            // Without beneficiaryJson, the bare received and send texts are used.
                            // With it, the from and to variants are used. Both still receive the
                            // counterparty.
                            amountValue > 0.0 -> if (transaction.beneficiaryJson == null) {
                                TextFactory.resourceTextWithArgs(R.string.transaction_detail_received, counterparty)
                            } else {
                                TextFactory.resourceTextWithArgs(R.string.transaction_detail_received_from, counterparty)
                            }
                            else -> if (transaction.beneficiaryJson == null) {
                                TextFactory.resourceTextWithArgs(R.string.transaction_detail_send, counterparty)
                            } else {
                                TextFactory.resourceTextWithArgs(R.string.transaction_detail_send_to, counterparty)
                            }
                        }
                        else -> null
                    }

                    // showFamilyMark and manageFamily are the same check on me. The user's first
                    // name is filled only when that check holds.
                    val showFamilyMark = me != null && me.canManageFamily()
                    val user = if (showFamilyMark) transaction.user?.firstName else null
                    val manageFamily = me != null && me.canManageFamily()
                    val isLastParent = family?.memberships?.count {
                        it.type == Me.UserCategory.PARENT
                    } == 1

                    val date = transaction.date
                    val address = transaction.address.orEmpty()
                    // reason is preferred over message. hasDescription is true when either one is
                    // non-empty.
                    val description = transaction.reason ?: transaction.message.orEmpty()
                    val hasDescription = transaction.reason.orEmpty().isNotEmpty() ||
                            transaction.message.orEmpty().isNotEmpty()
                    // Only REFUNDED counts as having a status here. status is passed on unchanged
                    // whatever its value.
                    val isRefunded = transaction.status == Transaction.Status.REFUNDED
                    val status = transaction.status

                    // Same privacy rule as the card branch, but without the invoice exclusion.
                    val cashbackOwnerPrivacy = if (me != null && me.canManageFamily()) {
                        meMember != null && !meMember.adultPrivacyEnabled
                    } else {
                        me != null && !me.adultPrivacyEnabled
                    }
                    val escapeDoubleThere = viewModel.transaction?.typename ==
                            Transaction.Typename.TopupTransaction &&
                            viewModel.transaction?.sender?.member?.canManageFamily() == true
                    val showPrivacy = cashbackOwnerPrivacy || escapeDoubleThere

                    // Only a refund gets an icon and a message, and every other status gets
                    // neither.
                    val statusDrawable = when (status) {
                        Transaction.Status.REFUNDED -> R.drawable.ic_transaction_refunded
                        else -> null
                    }
                    val rejectionReason = when (status) {
                        Transaction.Status.REFUNDED -> UiText.ResourceText(R.string.transaction_details_status_message_refunded)
                        else -> null
                    }

                    // isVault is true only for ClosingAccountTransaction.
                    val isClientAccount = transaction.typename == Transaction.Typename.ClosingAccountTransaction
                    val brandImageUrl = transaction.cashback?.brandLogo ?: transaction.category?.image?.url
                    val triggeredBy = transaction.triggeredBy
                    // Emoji and colour both prefer the money account, then the recurring saving's
                    // vault.
                    val emoji = transaction.moneyAccount?.emoji?.unicode
                        ?: transaction.recurringSaving?.vault?.emoji?.unicode
                    // Color.parseColor turns a colour string such as "#FF8800" into an ARGB int.
                    // When neither source has a colour, the result is 0.
                    val color = transaction.moneyAccount?.color?.let { Color.parseColor(it) }
                        ?: transaction.recurringSaving?.vault?.color?.let { Color.parseColor(it) }
                        ?: 0
                    // isP2p is true for the P2P type whatever the sign. isP2pReceived is true for
                    // any positive amount of any type.
                    val amountIsPositive = transaction.typename == Transaction.Typename.P2pTransaction

                    val positiveColor = amountValue > 0.0
                    // A positive amount gets the previous arrow, while zero or negative gets the
                    // next arrow.
                    val arrowResId = when {
                        amountValue > 0.0 -> R.drawable.ic_arrow_previous
                        else -> R.drawable.ic_arrow_next2
                    }

                    // Store the page cursor and the sorted comments, then build the comment items.
                    viewModel.pageInfo = transaction.comments.pageInfo
                    // Newest first, the reverse of the card branch. The comments are then appended
                    // to the same loaded list before populateItems runs.
                    val rawComments = transaction.comments.nodes.sortedWith(CommentCreatedAtAscComparator<Comment>().reversed())
                    val loadedComments = viewModel.loadedComments
                    loadedComments.addAll(rawComments)
                    val commentItems = viewModel.commentItems
                    viewModel.populateItems(commentItems, loadedComments, transaction.unreadCommentsCount)

                    // The sender's member id is compared with me's id in the check below.
                    val senderId = transaction.sender?.member?.id
                    // Quick answers hide for a non-manager who sent the transaction, or for anyone
                    // once comments exist; when both sender id and user id are null, the check
                    // still needs a non-null user.
                    val showCommenterAvatar = senderId == me?.id && me != null && !me.canManageFamily()
                    val hideQuickAnswers = showCommenterAvatar || transaction.comments.nodes.isNotEmpty()

                    val quickAnswerTexts = transaction.quickAnswers.map { it.message }

                    // Same needHelp rule as the card branch, but true creates a
                    // TransactionIdEmitter.
                    val detailNeedHelp = transaction.needHelp?.let { severity ->
                        if (severity == true) TransactionIdEmitter(viewModel, transaction)
                        else null
                    }

                    // Tests viewModel.transaction's typename, not this loader's transaction. The
                    // text combines the recurring saving's formatted amount, or "", with rule text
                    // built from its rule. A missing recurringSaving gives an empty rule part.
                    val savingsAmountRule = if (viewModel.transaction?.typename == Transaction.Typename.RecurringSavingTransaction) {
                        val recurringSaving = transaction.recurringSaving
                        UiText.ResourceText(
                            R.string.transaction_details_recurring_savings_amount,
                            listOf(
                                UiText.ResourceText.TextArg.DynamicStringArg(
                                    transaction.recurringSaving?.amount?.formatMoney().orEmpty(),
                                ),
                                UiText.ResourceText.TextArg.UiTextArg(
                                    if (recurringSaving != null) {
                                        buildRecurringRuleText(recurringSaving.rule, null, null, true)
                                    } else {
                                        UiText.DynamicString("", true)
                                    },
                                ),
                            ),
                        )
                    } else {
                        null
                    }

                    // hasStatus here means refunded. The recurring flags and texts computed above
                    // map onto showAskRecurringTopup, recurringTopupLink, showRecurringState,
                    // recurringRecurrence and recurringState.
                    val detailEntity = TopUpDetailEntity(
                        amount = amountValue,
                        amountColor = amountColor,
                        title = displayName,
                        childName = user,
                        isParent = manageFamily,
                        hasSingleParent = isLastParent,
                        date = date,
                        address = address,
                        reason = description,
                        hasReason = hasDescription,
                        hasStatus = isRefunded,
                        status = status,
                        shouldShowChat = showPrivacy,
                        statusIcon = statusDrawable,
                        statusMsg = rejectionReason,
                        isVault = isClientAccount,
                        image = brandImageUrl,
                        user = triggeredBy,
                        vaultImage = emoji,
                        vaultColor = color,
                        isP2p = amountIsPositive,
                        isP2pReceived = positiveColor,
                        p2pIcon = arrowResId,
                        comments = commentItems,
                        hideIcebreakers = hideQuickAnswers,
                        quickAnswers = quickAnswerTexts,
                        showAskRecurringTopup = showRecurringLink,
                        recurringTopupLink = recurringLinkResId,
                        showRecurringState = showRecurrence,
                        recurringRecurrence = recurrenceText,
                        recurringState = lastChanged,
                        needHelpCallback = detailNeedHelp,
                        recurringSavingsDescription = savingsAmountRule,
                    )

                    // Same copy as the card branch, with a TopUpStep and the same profile avatar
                    // URL and display name.
                    state.copy(
                        SocialStoryStep.TopUpStep(
                            detailEntity,
                            primaryText = profile?.avatar?.url,
                            secondaryText = profile?.displayName(),
                        ),
                    )
                }
            }

            else -> {
                // Other transaction types leave the state unchanged
            }
        }
    }
}
