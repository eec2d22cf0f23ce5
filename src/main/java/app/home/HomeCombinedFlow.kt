/*
 * Turns five upstream flows into rebuilds of the home screen. combineTransform waits until every
 * flow in the array has emitted once, then reruns the block on each later emission, reading the
 * latest Me, transactions, upcoming transactions, banners and announcement cards by position. Each
 * run sets a view-model flag, starts Google Pay and KYC side effects, and builds the balance
 * header with its ask and send buttons. With no transactions of either kind the header goes to
 * loadHomeState; otherwise ordered sections are built and stored through updateState. Every run
 * ends by emitting Unit to the collector.
 */
package app.home

import androidx.lifecycle.viewModelScope
import app.extensions2.formatMoney
import app.extensions2.getVirtualCard
import app.ui.text.UiText
import app.ui.text3.TextFactory
import app.util.DateUtils
import app.util.PriceFormatter
import announcement.ui.SingleItemUiModel
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.BannerEntity
import eu.ralnovik.android.data.models.BannerViewType
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.Transaction
import announcement.ui.CardPagerUiModel
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import eu.ralnovik.android.home.HomeSection
import eu.ralnovik.android.home.HomeViewModel2
import eu.ralnovik.android.home.checkKycStatus
import eu.ralnovik.android.home.loadHomeState
import eu.ralnovik.android.home.NavigationRouter
import eu.ralnovik.android.home.DeleteTransactionAction
import eu.ralnovik.android.home.OpenRecurringPaymentAction
import eu.ralnovik.android.home.UserIdActionLambda
import eu.ralnovik.android.home.HomeViewModel2.HomeContent.Loaded
import eu.ralnovik.android.home.MyReferralClickRef
import googlepay.GooglePayManager
import calterix.CalteRixUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.launch
import ui.button.KButtonUiModel

/**
 * Combined flow of Me, transactions, upcoming, banners, and announcements.
 * When both transactions and upcoming are empty, loads the home state in the view model scope;
 * otherwise builds the sections and updates the home state.
 */
@Suppress("UNCHECKED_CAST")
class HomeCombinedFlow(
    private val flows: Array<Flow<Any?>>,
    private val viewModel: HomeViewModel2
) : Flow<Unit> {
    /**
     * The flow is cold, so nothing runs until collect is called. Each collect starts its own
     * combineTransform over the same flows. Two collectors therefore repeat every side effect
     * below, including the KYC launch and the view-model state updates.
     */
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // The block runs once when all flows have produced a first value, then again whenever any
        // one of them emits, always with the latest value of each. The array must be ordered Me,
        // transactions, upcoming, banners, announcements. With fewer than five flows, indexing
        // throws. With more, the extra values are read by nothing here, though their emissions
        // still trigger a run.
        combineTransform(*flows) { values ->
            val me = values[0] as Me
            // These casts are unchecked: only the List itself is verified at runtime, not its
            // elements. An element of the wrong type fails later, where it is first used as a
            // Transaction, BannerEntity or CardPagerUiModel, not on this line.
            val transactions = values[1] as List<Transaction>
            val upcoming = values[2] as List<Transaction>
            val banners = values[3] as List<BannerEntity>
            val announcements = values[4] as List<CardPagerUiModel>
            // The flag is set on every run, before the branch below, so it is current in both the
            // loadHomeState path and the sections path. A user whose Me has no bank account gets
            // true.
            viewModel.apply { 
                hasNoBankAccount = me.bankAccount == null
            }
            // The card number is read from the repository, not from the combined Me value, so it
            // can differ from `me`. When there is no user or no virtual card, an empty number is
            // passed to GooglePayManager, which looks only once the Google Pay screens made its client.
            val myCardNumber = viewModel.meRepository.getMe()?.getVirtualCard()?.visibleNumber ?: ""
            // This runs on every combination, not once. The lambda captures the card number read
            // just above, so any token lookup it triggers uses the number from this run's
            // repository read.
            viewModel.googlePayManager.ensureClient(null) { viewModel.googlePayManager.findTokensForNumber(myCardNumber) }
            // launch starts the KYC check in a separate coroutine and returns immediately, so
            // building the header and sections does not wait for it. A check is started on each
            // run of the block.
            viewModel.launch { viewModel.checkKycStatus() }
            
            // Build header UI model inline
            val childrenCount = viewModel.meRepository.getFamily()?.memberships?.count { it.type == Me.UserCategory.PARENT }
            // True only when a bank account exists and its lockedTransactions is true. Without a
            // bank account this is false, so both buttons stay enabled.
            val lockedTransactions = me.bankAccount?.lockedTransactions == true
            val askBtnText = if (me.type == Me.UserCategory.ADULT) R.string.home_buttons_refill else R.string.home_buttons_ask
            // Null and zero both fall back to the add label. For example, an ADULT user with two
            // PARENT memberships gets the refill label. Any other user type with one such
            // membership gets the ask label. Any user with no family gets add.
            val finalAskText = when (childrenCount) {
                0 -> R.string.home_buttons_add
                null -> R.string.home_buttons_add
                else -> askBtnText
            }
            // Without a bank account the header shows Money.default() formatted, instead of
            // leaving the amount blank.
            val balance = me.bankAccount?.balance ?: Money.default()
            val formattedBalance = PriceFormatter.formatMoney(balance)
            // The ask button's click goes to AskButtonAction with the view model. Both buttons
            // share the same enabled rule, so a locked account disables them together.
            val askButton = KButtonUiModel(
                label = TextFactory.resourceTextNoArgs(finalAskText),
                enabled = !lockedTransactions,
                startIcon = R.drawable.ic_arrow_curved,
                startIconColor = ThemeColor.iconAccentGreen,
                onClick = AskButtonAction(
                    viewModel
                )
            )
            // The send button needs no data of its own: a click only emits OpenSendPayment through
            // the view model.
            val sendButton = KButtonUiModel(
                label = TextFactory.resourceTextNoArgs(R.string.home_buttons_send),
                enabled = !lockedTransactions,
                startIcon = R.drawable.ic_plane,
                startIconColor = ThemeColor.iconAccentLightBlue,
                onClick = { viewModel.emit(HomeViewModel2.HomeState.OpenSendPayment) }
            )
            // The header is built before the branch because both paths need it: loadHomeState
            // receives it directly, and the sections path wraps it in HomeUiModel.
            val headerModel = HeaderUiModel(amount = formattedBalance, askButton = askButton, sendButton = sendButton)

            // Both lists empty means there is nothing to build here, so loading is handed to
            // loadHomeState with the header already built. In that case no sections
            // are built here and updateState is not called from this branch; loadHomeState draws
            // the sections of a user without any.
            if (transactions.isEmpty() && upcoming.isEmpty()) {
                // Banners and announcements from this run are not passed here, so in this branch
                // neither appears in what this block builds.
                loadHomeState(
                    me, viewModel, headerModel
                )
            } else {
                // Sections are appended in a fixed order: banners, upcoming, recent transactions,
                // announcements, then referral. Each is added only when its source is non-empty
                // or, for the referral, when its flag is on.
                val sections = mutableListOf<HomeSection>()
                
                // Map Banners to BannerSection
                if (banners.isNotEmpty()) {
                    // Every banner yields exactly one item, so the banner section keeps the
                    // banners' order and count.
                    val bannerItems = banners.map { banner ->
                        val onCloseAction = BannerActionHandler(viewModel, banner)
                        // A tap opens the banner's screen (BannerActionHandler). Only the
                        // ENABLE_GOOGLE_PAY banner gets a close action (HomeBannerClickAction).
                        val onClickAction = HomeBannerClickAction(viewModel, banner)

                        // The when must cover every BannerViewType, because each branch has to
                        // yield a CalteRixUiModel. A new enum value will not compile until it gets
                        // a branch here.
                        when (banner.type) {
                            // This branch and the ORDER_CARD branch are the only two that use an
                            // animated gradient border.
                            BannerViewType.LOCKED_TRANSACTION -> {
                                CalteRixUiModel(
                                    label = TextFactory.resourceTextNoArgs(R.string.locked_transaction_banner_teen_title),
                                    description = TextFactory.resourceTextNoArgs(R.string.locked_transaction_banner_teen_subtitle),
                                    endImgRes = R.drawable.ic_banner_locked,
                                    backgroundColor = ThemeColor.customBannerTeenBlue,
                                    borderColor = CalteRixUiModel.BorderColor.LinearAnimated(
                                        ThemeColor.customGradient(
                                            listOf(
                                                0xFF96B0L,
                                                0xFF96B1L
                                            )
                                        )
                                    ),
                                    onClick = onCloseAction
                                )
                            }

                            // Same title and icon as the locked banner, but with the
                            // blocked-account description and the danger label colour.
                            BannerViewType.BLOCKED -> {
                                CalteRixUiModel(
                                    label = TextFactory.resourceTextNoArgs(R.string.locked_transaction_banner_teen_title),
                                    description = TextFactory.resourceTextNoArgs(R.string.general_account_blocked_info),
                                    labelColor = ThemeColor.textFeedbackDanger,
                                    endImgRes = R.drawable.ic_banner_locked,
                                    backgroundColor = ThemeColor.customBannerTeenBlue,
                                    onClick = onCloseAction
                                )
                            }

                            // remainingDays stays 0 when there is no subscription or no
                            // cancelledAt. The when below checks for a missing cancelledAt first,
                            // so in that case 0 never reaches the last-day text.
                            BannerViewType.NOT_PAYING -> {
                                var remainingDays: Long = 0
                                banner.subscription?.let {
                                    if (it.cancelledAt != null) {
                                        remainingDays = DateUtils.getDaysUntil(it.cancelledAt)
                                    }
                                }

                                // Traced: cancelledAt missing gives the unknown-days text.
                                // getDaysUntil returning 5 gives the plural text with "5".
                                // Returning 1 gives the one-day text. Returning 0 or a negative
                                // number gives the last-day text, the parent version only when
                                // isParent is exactly true, so null counts as teen.
                                val txtSubtitle = when {
                                    banner.subscription?.cancelledAt == null -> TextFactory.resourceTextNoArgs(R.string.user_not_paying_unknow_day_remaining)

                                    remainingDays > 1 -> TextFactory.resourceTextWithArgs(
                                        R.string.user_not_paying_days_remaining,
                                        remainingDays.toString()
                                    )

                                    remainingDays == 1L -> TextFactory.resourceTextNoArgs(R.string.user_not_paying_one_day_remaining)

                                    else -> TextFactory.resourceTextNoArgs(
                                        if (banner.isParent == true)
                                            R.string.user_not_paying_last_day_remaining_parent
                                        else
                                            R.string.user_not_paying_last_day_remaining_teen
                                    )
                                }

                                CalteRixUiModel(
                                    label = TextFactory.resourceTextNoArgs(R.string.user_not_paying_payment_issue),
                                    description = txtSubtitle,
                                    endImgRes = R.drawable.ic_user_not_paying,
                                    backgroundColor = ThemeColor.customGradient(
                                        listOf(
                                            0xCCE73C5BL,
                                            0xFFE73C5BL
                                        )
                                    ),
                                    onClick = onCloseAction
                                )
                            }


                            // Unlike NOT_PAYING, there is no separate case for a missing
                            // cancelledAt here. remainingDays then stays 0 and the banner shows
                            // the last-day text.
                            BannerViewType.CHURNING -> {
                                var remainingDays: Long = 0
                                banner.subscription?.let {
                                    if (it.cancelledAt != null) {
                                        remainingDays = DateUtils.getDaysUntil(it.cancelledAt)
                                    }
                                }

                                // Traced: 4 days gives the days text with "4", and 1 day gives the
                                // same resource with "1". Zero, a negative number, or a missing
                                // date gives the last-day text.
                                val txtSubtitle = when {
                                    remainingDays > 1 -> TextFactory.resourceTextWithArgs(
                                        R.string.user_churning_banner_detail_teen_days,
                                        remainingDays.toString()
                                    )

                                    remainingDays == 1L -> TextFactory.resourceTextWithArgs(
                                        R.string.user_churning_banner_detail_teen_days,
                                        remainingDays.toString()
                                    )

                                    else -> TextFactory.resourceTextNoArgs(R.string.user_churning_banner_detail_teen_last_day)
                                }
                                CalteRixUiModel(
                                    label = TextFactory.resourceTextNoArgs(R.string.user_churning_banner_teen_title),
                                    description = txtSubtitle,
                                    endImgRes = R.drawable.ic_churning_dog_banner,
                                    backgroundColor = ThemeColor.customGradient(
                                        listOf(
                                            0xFFF943B1L,
                                            0xFFBD3FDDL
                                        )
                                    ),
                                    onClick = onCloseAction
                                )
                            }

                            // The amount is only used in the title, and only when isOpenApp is
                            // false. Otherwise the second title, which takes no arguments, is
                            // shown and the amount is ignored.
                            BannerViewType.CHILD_REWARD -> {
                                val rewardAmount = banner.rewardAmount ?: "10€"
                                val formatArgs = arrayOf(rewardAmount)
                                val title =
                                    if (banner.isOpenApp) TextFactory.resourceTextNoArgs(R.string.child_reward_requirement_banner_title_2)
                                    else TextFactory.resourceTextWithArgs(
                                        R.string.child_reward_requirement_banner_title,
                                        *formatArgs
                                    )
                                // Counts 1 to 3 pick a subtitle. Null, 0, or anything above 3
                                // gives empty plain text, so the banner then has no visible
                                // subtitle.
                                val subtitle = when (banner.rewardRequirementCount) {
                                    1 -> TextFactory.resourceTextNoArgs(R.string.child_reward_requirement_banner_subtitle_1)
                                    2 -> TextFactory.resourceTextNoArgs(R.string.child_reward_requirement_banner_subtitle_2)
                                    3 -> TextFactory.resourceTextNoArgs(R.string.child_reward_requirement_banner_subtitle_3)
                                    else -> TextFactory.plainText("")
                                }
                                // A null count is treated as 0. For example, count 3 gives the
                                // card icon with the third subtitle, count 2 the history icon, and
                                // count 5 the card icon with an empty subtitle.
                                val icon =
                                    if ((banner.rewardRequirementCount ?: 0) > 2) R.drawable.ic_card_circle else R.drawable.ic_history_circle
                                CalteRixUiModel(
                                    label = title,
                                    description = subtitle,
                                    endImgRes = icon,
                                    backgroundColor = ThemeColor.customBannerTeenGreen,
                                    borderColor = CalteRixUiModel.BorderColor.Static(
                                        ThemeColor.customColor(0xFF3CE977L)
                                    ),
                                    onClick = onCloseAction
                                )
                            }
                            // The deadline is turned into text with toString and passed as an
                            // argument. Parent or teen wording depends on isParent being exactly
                            // true.
                            BannerViewType.GARTATIX -> {
                                CalteRixUiModel(
                                    label = if (banner.isParent == true) TextFactory.resourceTextWithArgs(
                                        R.string.free_2_paying_banner_parent_title,
                                        banner.legacyDeadline.toString()
                                    ) else TextFactory.resourceTextWithArgs(
                                        R.string.free_2_paying_banner_teen_title,
                                        banner.legacyDeadline.toString()
                                    ),
                                    description = if (banner.isParent == true) TextFactory.resourceTextNoArgs(R.string.free_2_paying_banner_parent_subtitle) else TextFactory.resourceTextNoArgs(
                                        R.string.free_2_paying_banner_teen_subtitle
                                    ),
                                    endImgRes = R.drawable.ic_gartatix,
                                    backgroundColor = ThemeColor.surfaceAccentMagenta,
                                    onClick = onCloseAction
                                )
                            }
                            // This branch builds UiText.ResourceText directly instead of going
                            // through TextFactory. The child name is passed as a dynamic string
                            // argument only for parents whose childName is set.
                            BannerViewType.ORDER_CARD -> {
                                CalteRixUiModel(
                                    label = if (banner.isParent == true) {
                                        UiText.ResourceText(R.string.banner_order_card_parent_title)
                                    } else {
                                        UiText.ResourceText(R.string.banner_order_card_teen_title)
                                    },
                                    description = if (banner.isParent == true) {
                                        if (banner.childName != null) {
                                            UiText.ResourceText(
                                                R.string.banner_order_card_parent_subtitle_child,
                                                listOf(UiText.ResourceText.TextArg.DynamicStringArg(banner.childName ?: ""))
                                            )
                                        } else {
                                            UiText.ResourceText(R.string.banner_order_card_parent_subtitle)
                                        }
                                    } else {
                                        UiText.ResourceText(R.string.banner_order_card_teen_subtitle)
                                    },
                                    endImgRes = R.drawable.ic_banner_order_card,
                                    backgroundColor = if (banner.isParent == true) ThemeColor.customGradient(
                                        listOf(
                                            0xFF7800F0L,
                                            0xFFA943F9L
                                        )
                                    ) else ThemeColor.customBannerTeenGradientGrey,
                                    borderColor = CalteRixUiModel.BorderColor.LinearAnimated(
                                        ThemeColor.customGradient(
                                            listOf(
                                                0xFFF88BFFL,
                                                0xFF2BD2FFL,
                                                0xFF2BFF88L
                                            )
                                        )
                                    ),
                                    onClick = onCloseAction
                                )
                            }
                            // A null child name is passed as an empty string, so the subtitle is
                            // still formatted with one argument.
                            BannerViewType.TOPUP_CHILD -> {
                                CalteRixUiModel(
                                    label = TextFactory.resourceTextNoArgs(R.string.banner_virtual_card_activated_parent_title),
                                    description = TextFactory.resourceTextWithArgs(
                                        R.string.banner_virtual_card_activated_parent_subtitle,
                                        banner.childName ?: ""
                                    ),
                                    endImgRes = R.drawable.ic_banner_activate_kard,
                                    backgroundColor = ThemeColor.customGradient(
                                        listOf(
                                            0xFF2D1F54L,
                                            0xFF47008DL
                                        )
                                    ),
                                    onClick = onCloseAction
                                )
                            }
                            // Unlike most branches, this one uses the teen text for every user and
                            // does not check isParent.
                            BannerViewType.ACTIVATE_VIRTUAL_KARD -> {
                                CalteRixUiModel(
                                    label = TextFactory.resourceTextNoArgs(R.string.banner_activate_virtual_card_teen_title),
                                    description = TextFactory.resourceTextNoArgs(R.string.banner_activate_virtual_card_teen_subtitle),
                                    endImgRes = R.drawable.ic_banner_activate_kard,
                                    backgroundColor = ThemeColor.customBannerTeenGradientGrey,
                                    onClick = onCloseAction
                                )
                            }
                            BannerViewType.ROUND_UP_SAVING -> {
                                CalteRixUiModel(
                                    label = TextFactory.resourceTextNoArgs(R.string.roundup_savings_banner_title),
                                    description = TextFactory.resourceTextNoArgs(R.string.roundup_savings_banner_subtitle),
                                    endImgRes = R.drawable.ic_banner_roundup,
                                    backgroundColor = ThemeColor.customBannerTeenGradientGrey,
                                    onClick = onCloseAction
                                )
                            }
                            // Both texts switch on isParent == true, so a null isParent gets the
                            // teen wording.
                            BannerViewType.KYC_PERFORM -> {
                                CalteRixUiModel(
                                    label = if (banner.isParent == true) {
                                        UiText.ResourceText(R.string.banner_kyc_perform_parent_title)
                                    } else {
                                        UiText.ResourceText(R.string.banner_kyc_perform_teen_title)
                                    },
                                    description = if (banner.isParent == true) {
                                        UiText.ResourceText(R.string.banner_kyc_perform_parent_subtitle)
                                    } else {
                                        UiText.ResourceText(R.string.banner_kyc_perform_teen_subtitle)
                                    },
                                    endImgRes = R.drawable.ic_banner_kyc,
                                    backgroundColor = ThemeColor.customBannerTeenGradientGrey,
                                    onClick = onCloseAction
                                )
                            }
                            // Same parent/teen switch as KYC_PERFORM, with its own icon and a
                            // lighter grey gradient background.
                            BannerViewType.KYC_ONGOING -> {
                                CalteRixUiModel(
                                    label = if (banner.isParent == true) {
                                        UiText.ResourceText(R.string.banner_kyc_ongoing_parent_title)
                                    } else {
                                        UiText.ResourceText(R.string.banner_kyc_ongoing_teen_title)
                                    },
                                    description = if (banner.isParent == true) {
                                        UiText.ResourceText(R.string.banner_kyc_ongoing_parent_subtitle)
                                    } else {
                                        UiText.ResourceText(R.string.banner_kyc_ongoing_teen_subtitle)
                                    },
                                    endImgRes = R.drawable.ic_kyc_banner,
                                    backgroundColor = ThemeColor.customBannerTeenGradientLightGrey,
                                    onClick = onCloseAction
                                )
                            }
                            // The parent text is shown whatever isParent holds.
                            BannerViewType.ENABLE_NOTIF -> {
                                CalteRixUiModel(
                                    label = TextFactory.resourceTextNoArgs(R.string.banner_enable_notitifcation_parent_title),
                                    description = TextFactory.resourceTextNoArgs(R.string.banner_enable_notitifcation_parent_subtitle),
                                    endImgRes = R.drawable.ic_notification_banner,
                                    backgroundColor = ThemeColor.customGradient(
                                        listOf(
                                            0xFF7800F0L,
                                            0xFFA943F9L
                                        )
                                    ),
                                    onClick = onCloseAction
                                )
                            }
                            // This is the only branch that sets onCancelClick.
                            BannerViewType.ENABLE_GOOGLE_PAY -> {
                                CalteRixUiModel(
                                    label = TextFactory.resourceTextNoArgs(R.string.banner_google_pay_enable_title),
                                    description = TextFactory.resourceTextNoArgs(R.string.banner_google_pay_enable_subtitle),
                                    endImgRes = R.drawable.ic_banner_google_pay,
                                    backgroundColor = ThemeColor.customBannerTeenGradientGrey,
                                    onClick = onCloseAction,
                                    onCancelClick = onClickAction
                                )
                            }
                            // The match is case-sensitive and looks for the substring anywhere in
                            // value. A null value is not special, so it gets the heart image and
                            // the default subtitle.
                            BannerViewType.KARD_LINK -> {
                                val isSpecialBanner = banner.value?.contains("birthday") == true
                                CalteRixUiModel(
                                    label = TextFactory.resourceTextNoArgs(R.string.kard_link_banner_title),
                                    description = if (isSpecialBanner) TextFactory.resourceTextNoArgs(R.string.kard_link_banner_birthday_subtitle) else TextFactory.resourceTextNoArgs(R.string.kard_link_banner_subtitle),
                                    endImgRes = if (isSpecialBanner) R.drawable.ic_kard_link_flower_banner else R.drawable.ic_kard_link_heart_banner,
                                    backgroundColor = ThemeColor.customBannerTeenGreen,
                                    onClick = onCloseAction
                                )
                            }
                        }
                    }
                    // Reached only when banners was non-empty, so an empty banner section is never
                    // added.
                    sections.add(HomeSection.Banner(bannerItems))
                }


                // A new NavigationRouter is created for each item. Upcoming rows get
                // OpenRecurringPaymentAction for their transaction, while the recent list below
                // gets DeleteTransactionAction.
                if (upcoming.isNotEmpty()) {
                    val upcomingItems = upcoming.map { t ->
                        NavigationRouter().build(
                            t,
                            NavigationRouter.Mode.DEFAULT,
                            OpenRecurringPaymentAction(t, viewModel)
                        )
                    }
                    sections.add(HomeSection.Transaction(upcomingItems, TextFactory.resourceTextNoArgs(R.string.transactions_list_upcoming)))
                }
                
                // The section is added whenever the unfiltered list is non-empty. If every
                // transaction is a round-up saving, the section still appears, with no items but
                // with its see-more button.
                if (transactions.isNotEmpty()) {
                    val filteredTransaction = transactions.filter { it.typename != Transaction.Typename.RoundUpSavingTransaction }
                    val items = filteredTransaction.map { t ->
                        NavigationRouter().build(
                            t,
                            NavigationRouter.Mode.DEFAULT,
                            DeleteTransactionAction(
                                t,
                                viewModel
                            )
                        )
                    }
                    // The see-more action captures this run's Me, so it acts on the user from the
                    // latest combination.
                    val seeMore = KButtonUiModel(label = TextFactory.resourceTextNoArgs(R.string.common_see_more), onClick = UserIdActionLambda(me, viewModel))
                    sections.add(HomeSection.LastTransactions(items, seeMore, TextFactory.resourceTextNoArgs(R.string.home_teen_last_transaction_section)))
                }
                
                // Announcement cards are passed through as they are, with no mapping or filtering.
                if (announcements.isNotEmpty()) {
                    sections.add(HomeSection.CardPager(announcements, TextFactory.resourceTextNoArgs(R.string.home_teen_announcement_section)))
                }
                
                // constantsState is read as a snapshot each time the block runs. The amounts, the
                // fallbacks and the flag all come from this one read per run.
                val referrerAmount = viewModel.constantsState.value?.childReferral?.referrerAmount
                val invitedBonus = viewModel.constantsState.value?.childReferral?.maxReferralAmount
                
                // formatMoney is applied only when the amount exists. For example, a missing
                // referrerAmount shows "5€", and a missing maxReferralAmount shows "100€".
                val contributorAmount = referrerAmount?.formatMoney() ?: "5€"
                val maxReferralAmount = invitedBonus?.formatMoney() ?: "100€"
                // Show referral only when feature flag is enabled; when amounts are missing use fallback values.
                val showReferral = viewModel.constantsState.value?.featureFlags?.showReferral == true

                if (showReferral) {
                    // The title is formatted with the max referral amount and the subtitle with
                    // the referrer amount, so the larger figure heads the card.
                    val referralRow = SingleItemUiModel(
                        title = TextFactory.resourceTextWithArgs(
                            R.string.home_teen_referral_title,
                            maxReferralAmount
                        ),
                        subtitle = TextFactory.resourceTextWithArgs(
                            R.string.home_teen_referral_subtitle,
                            contributorAmount
                        ),
                        titleColor = ThemeColor.textBrand,
                        onClick = MyReferralClickRef(viewModel),
                        backgroundColor = ThemeColor.surfaceBrandSubtlest
                    )
                    sections.add(HomeSection.Card(referralRow, TextFactory.resourceTextNoArgs(R.string.home_teen_referral_section)))
                }
                
                // updateState receives a function of the current state and replaces only content,
                // keeping every other field of the copied state.
                val homeContent = HomeUiModel(headerModel, sections)
                viewModel.updateState { it.copy(content = Loaded(homeContent)) }
            }
            // Reached after either branch, so the collector gets exactly one Unit per combination,
            // whether or not sections were built.
            emit(Unit)
        }.collect(collector)
    }
}
