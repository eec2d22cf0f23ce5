/*
 * Builds the parent-facing detail screen for one child account by turning user and family data
 * into a single screen state and a sectioned settings list. The init block combines the non-null
 * user and family streams with a local loading flag, so a change in any of the three reruns
 * refreshScreen. That method resolves the child, fetches spending limits and publishes a
 * Step.Screen through updateState. The child it resolves is also kept in its own flow, which the
 * click handlers read. User actions leave the view model as one-shot Effect events sent with
 * sendEvent, and pollMeUpdates forces a delayed reload of user and family data.
 */
package eu.ralnovik.android.homeParent.child

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.childdetail.LormeLiaClickHandler
import app.childdetail.LormeLiaClickListener
import app.childdetail.EditLimitsClickHandler
import app.childdetail.EditLimitsClickListener
import app.di2.StateViewModel
import app.extensions2.buildRecurringRuleText
import app.extensions2.canManageFamily
import app.extensions2.formatMoney
import app.extensions2.isAdult
import app.extensions2.isKycNotRequired
import pr.FeatureType
import pr.UpsellCheckStreamUseCase
import app.feedback.FeedbackManager
import app.flow3.DeepLinkHandler
import app.settings2.OptionType
import app.settings2.SettingsEntry
import app.ui.text.UiText
import app.ui.text3.TextFactory
import app.util.PriceFormatter
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.models.TransactionLimitCategory
import eu.ralnovik.android.data.models.TransactionLimitRecurrence
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.callero.SpendingLimitRepository
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.designsystem.KButton
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

/**
 * Each instance serves one childId. The other constructor values are internal, so the click
 * reference and handler classes that receive `this` can reach the repositories, analytics,
 * feedback and deep links.
 */
class ChildDetailViewModel constructor(
    topupRepository: TopupRepository2,
    internal val meRepository: MeRepository2,
    internal val spendingLimitRepository: SpendingLimitRepository,
    internal val analyticsManager: AnalyticsTracker,
    internal val feedbackManager: FeedbackManager,
    internal val deepLinkManager: DeepLinkHandler,
    private val isFeatureAvailableUseCase: UpsellCheckStreamUseCase,
    internal val childId: String
) : StateViewModel<ChildDetailViewModel.State>() {
    /**
     * Kept in a field so createInitialState hands back the same instance each time it is called;
     * its step starts as Idle.
     */
    private val initialState = State()
    /**
     * Null until refreshScreen resolves a membership. It is set back to null when neither the
     * child nor a fallback membership is found.
     */
    private val targetMember = MutableStateFlow<Me?>(null)
    /**
     * Part of the combine in init, so setting it reruns the whole refresh, including the
     * spending-limit requests, and not only the recurring row.
     */
    private val isRecurringLoading = MutableStateFlow(false)

    /** The child shown, once resolved; the click handlers read its profile. */
    val meFlow get() = targetMember
    /**
     * Same flow object as meFlow, under a second name.
     */
    val memberFlow get() = targetMember

    /** True while the recurring top-up row reloads after a top-up. */
    internal val loadingFlow get() = isRecurringLoading

    /**
     * The view event is logged once per view model instance, before any data arrives.
     */
    init {
        analyticsManager.logEvent(AnalyticsEvent.ChildDetail.VIEW)
        val me = meRepository.meEvents.filterNotNull()
        val family = meRepository.familyEvents.filterNotNull()
        // combine waits until each of the three flows has emitted once. The loading flag starts at
        // false, so the first render happens as soon as both filtered repository streams hold a
        // non-null value.
        combine(me, family, isRecurringLoading, this::refreshScreen)
            .launchIn(viewModelScope)
    }

    override fun createInitialState(): State = initialState

    /**
     * Passes the dialog, the pressed button and the child id to ParentDialogSubmitCoroutine, which
     * runs as the coroutine body in viewModelScope and is cancelled with the view model.
     */
    fun launchButtonAction(
        dialog: DialogInterface,
        button: KButton,
        childId: String,
    ) {
        viewModelScope.launch(block = ParentDialogSubmitCoroutine(button, this, childId, dialog))
    }

    /**
     * Rebuilds the whole screen for each emission and reuses nothing from the previous
     * Step.Screen. State is written only at the end, so an early return leaves the last published
     * state in place.
     */
    private suspend fun refreshScreen(
        me: Me,
        family: Family,
        recurringLoading: Boolean
    ) {
        // When the family has no membership for childId, this falls back to the repository's first
        // sorted membership, so the screen can show a different member.
        val membership = family.memberships.find { it.member?.id == childId }
            ?: meRepository.getFirstSortedMembership()

        val member = membership?.member
        targetMember.value = member
        // Without a member nothing is published: the state stays Idle on first load, or keeps the
        // previous screen.
        if (member == null) return

        // Fetched before the list is built. A null result leaves the limits section out further
        // down.
        val limits = loadSpendingState(me, family)

        val settingsItems = mutableListOf<SettingsEntry>()

        val recurring = mutableListOf<SettingsEntry>()
        // Picks the first incoming recurring payment set up by the current user whose active flag
        // is exactly true; a null flag does not match. The current user here comes from
        // meRepository.getMe(), not from the me argument.
        val recurringPaymentEntries = member.incomingRecurringPayments
            ?.find { it.parent?.id == meRepository.getMe()?.id && it.active == true }

        val topupTitle: UiText
        val topupSubtitle: String
        val iconColor: Int?
        val valueColorStart: Int
        val topupIcon: Int?
        when {
            // With no matching rule, the row shows a no-recurring title, an empty value and a
            // tinted exclamation end icon.
            recurringPaymentEntries == null -> {
                topupTitle = TextFactory.resourceTextNoArgs(R.string.child_detail_no_recurring)
                topupSubtitle = ""
                iconColor = R.attr.kColor_iconPurple_3
                valueColorStart = R.attr.kColor_textSecondary_1
                topupIcon = R.drawable.ic_exclamation_circle
            }

            else -> {
                // With an active rule, the title is built from the rule and the value is its
                // formatted amount, or empty when the amount is null.
                topupTitle = recurringPaymentEntries.buildRecurringRuleText()
                topupSubtitle = recurringPaymentEntries.amount?.formatMoney().orEmpty()
                iconColor = null
                valueColorStart = R.attr.kColor_textPrimary
                topupIcon = null
            }
        }

        // The recurring section heads the list for every member.
        recurring += SettingsEntry.SettingsSection(
            titleUiText = TextFactory.resourceTextNoArgs(R.string.settings_recurring_topup)
        )
        // isLoading mirrors the loading flag passed into this refresh; the screen state carries
        // the same value as isRecurringLoading.
        recurring += SettingsEntry.SettingsItem(
            OptionType.RECURRING_TOPUPS,
            titleUiText = topupTitle,
            value = topupSubtitle,
            titleColorAttr = valueColorStart,
            valueColorAttr = R.attr.kColor_textSecondary_1,
            icon = R.drawable.ic_calendar_v2,
            iconColorAttr = R.attr.kColor_textSecondary_1,
            hasEndIcon = true,
            isLoading = recurringLoading,
            endIcon = topupIcon,
            endIconTintAttr = iconColor
        )
        settingsItems += recurring

        // Limits appear only when they loaded and confirmedAdult is exactly false. A null
        // confirmedAdult hides them as well.
        if (limits != null && member.confirmedAdult == false) {
            settingsItems += SettingsEntry.SettingsSection(
                titleUiText = UiText.ResourceText(R.string.settings_limits_title),
            )
            settingsItems += limits
        }


        val transactions = mutableListOf<SettingsEntry>()

        transactions += SettingsEntry.SettingsSection(
            titleUiText = UiText.ResourceText(R.string.settings_transactions_title),
        )
        // Under adult privacy, the chevron is removed and the row shows a lock instead.
        transactions += SettingsEntry.SettingsItem(
            OptionType.ALL_TRANSACTIONS,
            titleUiText = UiText.ResourceText(R.string.child_details_all_transactions),
            icon = R.drawable.ic_plane_2,
            iconColorAttr = R.attr.kColor_textSecondary_1,
            hasEndIcon = !member.adultPrivacyEnabled,
            withLock = member.adultPrivacyEnabled,
        )
        transactions += SettingsEntry.SettingsItem(
            OptionType.SPENDING_BY_CATEGORY,
            titleUiText = UiText.ResourceText(R.string.child_details_spending_categories),
            icon = R.drawable.ic_chart_2,
            iconColorAttr = R.attr.kColor_textSecondary_1,
            hasEndIcon = !member.adultPrivacyEnabled,
            withLock = member.adultPrivacyEnabled,
        )
        // Unlike the other transaction rows, top-up history keeps its end icon and gets no lock
        // under adult privacy.
        transactions += SettingsEntry.SettingsItem(
            OptionType.TOP_UP_HISTORY,
            titleUiText = UiText.ResourceText(R.string.child_details_topup_history),
            icon = R.drawable.ic_history_2,
            iconColorAttr = R.attr.kColor_textSecondary_1,
            hasEndIcon = true,
        )
        transactions += SettingsEntry.SettingsItem(
            OptionType.BANK_STATEMENT,
            titleUiText = UiText.ResourceText(R.string.settings_bank_statement_menu),
            icon = R.drawable.ic_bank_24,
            iconColorAttr = R.attr.kColor_textSecondary_1,
            hasEndIcon = !member.adultPrivacyEnabled,
            withLock = member.adultPrivacyEnabled,
        )
        // The MODIRUM row is added only for members whose canAlmeFen flag is set.
        if (member.canAlmeFen) {
            transactions += SettingsEntry.SettingsItem(
                OptionType.MODIRUM,
                titleUiText = UiText.ResourceText(R.string.disable_modirum_cell_title),
                icon = R.drawable.ic_default_check_dashcircle,
                iconColorAttr = R.attr.kColor_textSecondary_1,
                hasEndIcon = true,
            )
        }
        settingsItems += transactions

        val accountInformations = mutableListOf<SettingsEntry>()
        accountInformations += SettingsEntry.SettingsSection(
            titleUiText = UiText.ResourceText(R.string.settings_account_informations),
        )
        // Under adult privacy the savings row is left out entirely. Otherwise it shows the savings
        // amount, or Money.default() when none is set.
        if (!member.adultPrivacyEnabled) {
            accountInformations += SettingsEntry.SettingsItem(
                OptionType.VAULT,
                titleUiText = UiText.ResourceText(R.string.savings_parent_banner),
                valueUiText = UiText.DynamicString(
                    PriceFormatter.formatMoney(member.savingsAmount ?: Money.default()),
                    htmlFormat = false,
                ),
                icon = R.drawable.ic_vault,
                iconColorAttr = R.attr.kColor_textSecondary_1,
                hasEndIcon = true,
            )
        }
        // The RIB row needs a bank account, while the KARD_LINK row below is added for every
        // member.
        if (member.bankAccount != null) {
            accountInformations += SettingsEntry.SettingsItem(
                OptionType.RIB,
                titleUiText = UiText.ResourceText(R.string.child_detail_rib_iban),
                icon = R.drawable.ic_download_2,
                iconColorAttr = R.attr.kColor_textSecondary_1,
                hasEndIcon = true,
            )
        }
        accountInformations += SettingsEntry.SettingsItem(
            OptionType.KARD_LINK,
            titleUiText = UiText.ResourceText(R.string.kard_link_parent_child_details_item),
            icon = R.drawable.ic_default_link,
            iconColorAttr = R.attr.kColor_textSecondary_1,
            hasEndIcon = true,
        )
        settingsItems += accountInformations

        updateState {
            // Fills the screen from the member's profile and bank account, with Money.default()
            // standing in for a missing balance. The balance is hidden whenever it is missing and
            // otherwise only under adult privacy. The card button shows only when confirmedAdult
            // is false, and each click reference gets this view model.
            it.copy(
                step = Step.Screen(
                    avatarUrl = member.profile?.avatar?.url,
                    displayName = member.profile?.displayName().orEmpty(),
                    firstName = member.profile?.firstName.orEmpty(),
                    currentBalance = PriceFormatter.formatMoney(
                        member.bankAccount?.balance ?: Money.default(),
                    ),
                    onSendButtonClick = SendButtonClickReference(this),
                    onCardsButtonClick = CardsButtonClickReference(this),
                    showCardButton = member.confirmedAdult == false,
                    onSubDetailsClick = SubDetailsClickReference(this),
                    shouldShowBanner = member.bankAccount?.lockedTransactions == true,
                    onBannerClick = BannerClickReference(this),
                    isRecurringLoading = recurringLoading,
                    isBalanceHidden = if (member.bankAccount?.balance != null) member.adultPrivacyEnabled else true,
                    onAddPhoneClick = AddPhoneClickReference(this),
                    hasNoPhone = member.noPhoneNumber,
                    noPhoneText = UiText.ResourceText(
                        R.string.child_detail_no_phone_message,
                        listOf(UiText.ResourceText.TextArg.DynamicStringArg(member.profile?.firstName.orEmpty()))
                    ),
                    settingsList = settingsItems.takeIf { it.isNotEmpty() }
                )
            )
        }
    }

    /**
     * Returns the limits row for the settings list, or null when the limit request yields no
     * transaction limits. The requests suspend, so each refresh waits for them.
     */
    private suspend fun loadSpendingState(me: Me, family: Family): SettingsEntry.CalleRo? {
        // Looked up by childId only. A null member makes showSeeCta and hasKycContract false
        // below.
        val member = family.memberships.find { it.member?.id == childId }?.member
        val transactionLimits = spendingLimitRepository.getLimits(childId).data?.transactionLimits
            ?: return null

        // Only the point-of-sale limit drives the row; limits in other categories are not read
        // here.
        val transactionLimit = transactionLimits.find { it.transactionType == TransactionLimitCategory.POS }
        // The legal-limits result is awaited at once, so this runs in sequence. A null result
        // falls back to the member's own legalCalleRo.
        val legalSpendingLimit = async { spendingLimitRepository.getLegalLimits(childId).data?.legalCalleRo }
            .await() ?: member?.legalCalleRo

        // A family manager viewing an adult member gets the "see" label; every other case gets
        // "edit".
        val showSeeCta = me.canManageFamily() && member?.isAdult() == true
        val buttonTextRes = if (showSeeCta) {
            R.string.spendings_limit_see_cta
        } else {
            R.string.spendings_limit_edit_cta
        }
        val hasKycContract = member?.kyc?.isKycNotRequired(false) == true
        // A real limit is shown when the member's KYC is marked as not required or a POS limit
        // exists. Otherwise the no-limit row is built.
        val displayAsButton = hasKycContract || transactionLimit != null
        return if (displayAsButton) {
            // Falls back to a limit of 150 when neither a POS limit nor a legal limit is known
            val legalLimit = transactionLimit?.amount?.value?.toInt()
                ?: legalSpendingLimit?.monthlyPos?.value?.toInt()
                ?: 150

            // Without a POS limit the period defaults to monthly, so the monthly spending total is
            // compared with the limit.
            val duration = transactionLimit?.recurrence ?: TransactionLimitRecurrence.MONTHLY
            // A second legal-limits request is made here, separate from the one above, to read
            // current spending.
            val currentSpendings = spendingLimitRepository.getLegalLimits(childId).data?.currentSpendings
            // Weekly reads weeklyPos and every other recurrence reads monthlyPos; missing spending
            // counts as 0.0.
            val spentValue = when (duration == TransactionLimitRecurrence.WEEKLY) {
                true -> currentSpendings?.weeklyPos?.value
                false -> currentSpendings?.monthlyPos?.value
            } ?: 0.0

            val titleRes = when (duration == TransactionLimitRecurrence.WEEKLY) {
                true -> R.string.spendings_limit_weekly
                false -> R.string.spendings_limit_monthly
            }

            // Reaching the limit counts as over it. With a limit of 150, spending of 150.0 turns
            // the bar negative, while 149.99 stays purple and gives a progress of 149 after toInt
            // truncates it. Limit amounts are truncated the same way, so 200.75 becomes 200.
            val progressColor = when {
                spentValue >= legalLimit -> R.attr.kColor_textNegative
                else -> R.attr.kColor_backgroundPurple_2
            }

            // The row gets handler objects built on this view model, and canLormeLia comes from
            // the BLOCK_MERCHANT_CATEGORY feature check.
            SettingsEntry.CalleRo(
                title = titleRes, titleCta = buttonTextRes,
                spending = spentValue, limit = legalLimit,
                progress = spentValue.toInt(), progressMax = legalLimit, limitColor = progressColor,
                hasLimit = displayAsButton, onClickEditLimits = EditLimitsClickHandler(this),
                canLormeLia = isFeatureAvailableUseCase.isFeatureAvailable(FeatureType.BLOCK_MERCHANT_CATEGORY),
                onClickLormeLia = LormeLiaClickHandler(this),
            )
        } else {
            // The no-limit row shows zero spending on a 0–100 bar and uses the Listener click
            // types instead of the Handler types.
            SettingsEntry.CalleRo(
                title = R.string.spendings_limit_no_limit, titleCta = buttonTextRes,
                spending = 0.0, limit = 0, progress = 0, progressMax = 100,
                limitColor = R.attr.kColor_backgroundPurple_2,
                hasLimit = displayAsButton, onClickEditLimits = EditLimitsClickListener(this),
                canLormeLia = isFeatureAvailableUseCase.isFeatureAvailable(FeatureType.BLOCK_MERCHANT_CATEGORY),
                onClickLormeLia = LormeLiaClickListener(this)
            )
        }
    }

    /**
     * Lets code outside the class send any Effect through sendEvent.
     */
    fun postEffect(effect: Effect) = sendEvent(effect)

    /** The limits row's button opens the child's spending limits. */
    fun onClickEditLimits() = sendEvent(Effect.OpenCalleRo(childId, showInfo = false))

    /** The limits row's link opens the merchant categories the child can have blocked. */
    fun onClickLormeLia() = sendEvent(Effect.OpenLormeLia(childId))

    /**
     * Waits one second, then forces the user and then the family to reload from the remote source.
     * The caller stays suspended through the delay and both reloads, in that order.
     */
    internal suspend fun pollMeUpdates() {
        delay(1000)
        meRepository.refreshMe(forceUpdate = true)
        meRepository.refreshFamily(forceFromRemote = true)
    }

    /**
     * Holds only the current step, which starts as Idle.
     */
    data class State(
        val step: Step = Step.Idle
    )

    /**
     * Idle until a child is resolved, then Screen with everything the view renders.
     */
    sealed class Step {
        object Idle : Step()
        /**
         * Carries display values plus click lambdas. settingsList is null only when the built list
         * is empty.
         */
        data class Screen(
            val avatarUrl: String?,
            val displayName: String,
            val firstName: String,
            val isBalanceHidden: Boolean,
            val currentBalance: String,
            val onSendButtonClick: () -> Unit,
            val isRecurringLoading: Boolean,
            val showCardButton: Boolean,
            val onCardsButtonClick: () -> Unit,
            val onSubDetailsClick: () -> Unit,
            val hasNoPhone: Boolean,
            val noPhoneText: UiText,
            val onAddPhoneClick: () -> Unit,
            val shouldShowBanner: Boolean,
            val onBannerClick: () -> Unit,
            val settingsList: List<SettingsEntry>?,
        ) : Step()
    }

    /**
     * One-shot navigation and dialog events sent with sendEvent. Unlike State, they are not stored
     * in the state.
     */
    sealed class Effect : StateViewModel.UiEvent {
        /**
         * childId defaults to null.
         */
        data class OpenElleDex(val childId: String? = null) : Effect()
        object OpenNothing : Effect()
        data class OpenInstantTopup(
            val childId: String,
            val childProfile: Profile?
        ) : Effect()

        data class OpenIncentiveTopup(
            val childName: String
        ) : Effect()

        data class OpenTopupHistory(
            val childId: String,
            val childProfile: Profile?
        ) : Effect()

        data class OpenSubDetails(val childId: String) : Effect()
        data class OpenAnalytics(val childId: String) : Effect()
        data class OpenAllTransactions(val childId: String) : Effect()
        data class ShowSuccessDialog(
            val title: UiText,
            val subtitle: UiText,
        ) : Effect()
        data class OpenCardDetails(val childId: String) : Effect()
        data class OpenLormeLia(val childId: String) : Effect()
        data class StartRecurringTopup(val childId: String) : Effect()
        data class OpenRecurringTopupDetail(
            val childId: String,
            val topupId: String
        ) : Effect()
        data class OpenBankStatement(val childId: String) : Effect()
        data class OpenLockedTransactions(val firstName: String) : Effect()
        data class OpenCalleRo(val childId: String, val showInfo: Boolean) : Effect()
        data class OpenRib(val childId: String) : Effect()
        data class OpenSpendingCategories(val childId: String) : Effect()
        data class OpenVaultExplanation(val childId: String) : Effect()
        data class OpenLorviNia(val childId: String) : Effect()
        data class OpenAlmeFen(val childId: String) : Effect()
        data class DisplaySuccessDialog(
            val text: UiText
        ) : Effect()
        /**
         * A two-button dialog whose callbacks receive the dialog and the pressed button, the same
         * pair that launchButtonAction takes. The icon has a default value.
         */
        data class DisplayDialog(
            val icon: Int = R.drawable.ic_tracker_motivate_child,
            val title: UiText,
            val subtitle: UiText,
            val button1Text: UiText,
            val button2Text: UiText,
            val onButton1Click: (DialogInterface, KButton) -> Unit,
            val onButton2Click: (DialogInterface, KButton) -> Unit,
        ) : Effect()
        data class OpenAddPhoneNumber(val childId: String) : Effect()
    }
}
