/*
 * Loads a family member's card spending limits and drives the limit-editing screen through
 * `CalleRoState` updates. `loadCalleRo` resolves the member, then fetches authorizations, limits,
 * legal maximums and current spendings in parallel. It falls back to the cached member for any
 * request that returns null, writes the results into the cached family, and publishes a
 * `LimitsOverviewStep`. Setting `newLimit` recomputes `maxLimit` from `category`, `recurrence` and
 * `legalSpendingLimit`, then passes the value through a debounced handler. That handler emits an
 * `AmountRangeStep` and, for a non-zero value at or below `currentLimit`, a `WarningStep`.
 */
package eu.ralnovik.android.callero.presentation

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.CurrentSpending
import eu.ralnovik.android.data.models.LegalSpendingLimit
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.TransactionAuthorizationCategory
import eu.ralnovik.android.data.models.TransactionLimit
import eu.ralnovik.android.data.models.TransactionLimitCategory
import eu.ralnovik.android.data.models.TransactionLimitRecurrence
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.callero.AtmLimit
import eu.ralnovik.android.data.repositories.callero.SpendingLimit
import eu.ralnovik.android.data.repositories.callero.SpendingLimitRepository
import eu.ralnovik.android.data.repositories.callero.SpendingOption
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.properties.Delegates
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch
import pr.FeatureType
import pr.UpsellCheckStreamUseCase
import app.di2.StateViewModel
import app.analytics.AnalyticsTracker
import app.extensions.debounce
import app.extensions2.isAdult
import app.extensions2.isKycNotRequired

/**
 * Holds per-screen mutable state (member, category, recurrence, limits) that the public methods
 * read, so callers set `category` and `recurrence` before changing `newLimit`.
 */
class SpendingLimitViewModel2(
    val meRepository: MeRepository2,
    val spendingLimitRepository: SpendingLimitRepository,
    private val featureAvailableUseCase: UpsellCheckStreamUseCase,
    private val analytics: AnalyticsTracker
) : StateViewModel<CalleRoState>() {
    /**
     * The member whose limits are shown: a child membership when the user manages a family,
     * otherwise the refreshed current user.
     */
    var me: Me? = null
    /**
     * Only read here, as the threshold for the warning and as `AmountRangeStep.currentLimit`.
     */
    var currentLimit = 0.0
    /**
     * Upper bound for `newLimit`, recomputed by `updateMaxLimit` each time `newLimit` changes.
     */
    private var maxLimit = 0.0
    var legalSpendingLimit: LegalSpendingLimit? = null
    var currentSpending: CurrentSpending? = null
    private val state = CalleRoState()

    /**
     * Empty means "the signed-in user"; `loadCalleRo` replaces it with the resolved id.
     */
    var memberId = ""
    var memberName = ""

    /**
     * Runs only on a real change. `updateMaxLimit` runs first so the debounced check compares
     * against the maximum for the current category and recurrence.
     */
    var newLimit: Double by Delegates.observable(0.0) { _, old, new ->
        if (new != old) {
            updateMaxLimit()
            newLimitFlow(new)
        }
    }

    /**
     * Wrapped with `debounce` on `viewModelScope`, so work stops with the view model.
     */
    private val newLimitFlow = debounce(coroutineScope = viewModelScope) { newLimit: Double ->
        // A non-zero limit that does not exceed the current one is shown as a warning
        val showWarning = newLimit <= currentLimit && newLimit != 0.0
        // Example: with `currentLimit` 100 and `maxLimit` 500, a value of 50 shows the keyboard,
        // no error and a negative tint. A value of 5 shows the error and the min-value footer with
        // 10. A value of 600 shows the max footer with 500.
        updateState {
            it.copy(
                step = CalleRoStep.AmountRangeStep(
                    currentLimit = currentLimit,
                    newLimit = newLimit,
                    keyboardIsVisible = 10.0 <= newLimit && newLimit <= maxLimit,
                    errorIsVisible = newLimit < 10.0 || newLimit > maxLimit,
                    footerRes = if (newLimit < 10.0) R.string.spending_limit_kyc_min_value else R.string.spending_limit_kyc_max_value,
                    footerValue = if (newLimit < 10.0) 10 else maxLimit.toInt(),
                    footerTint = if (showWarning) R.attr.kColor_textNegative else R.attr.kColor_textPurple_2
                )
            )
        }
        // A user who can manage the family gets the parent wording; everyone else gets the teen
        // wording.
        val warningRes = if (meRepository.canManageFamily()) R.string.spendings_limit_warning_parent
        else R.string.spendings_limit_warning_teen
        // Replaces the amount step just emitted, so the warning wins whenever `showWarning` is
        // true.
        if (showWarning) {
            updateState { it.copy(step = CalleRoStep.WarningStep(warningRes)) }
        }
    }

    /**
     * Defaults to weekly ATM; both fields select the presets and the legal maximum.
     */
    var recurrence: TransactionLimitRecurrence = TransactionLimitRecurrence.WEEKLY
    var category: TransactionLimitCategory = TransactionLimitCategory.ATM
    /**
     * Replaced wholesale on each load that returns limits; left untouched when limits are null.
     */
    val selectedLimits = mutableListOf<TransactionLimit?>()

    /**
     * Always returns the same `state` instance built at construction.
     */
    final override fun createInitialState() = state

    init {
        // Reload whenever the member's spending data changes
        viewModelScope.launch {
            // Compares the four spending lists as one list, so changes elsewhere in `Me` do not
            // trigger a reload. Each distinct emission reloads with the current `memberId`, empty
            // on first run.
            meRepository.meFlow
                .distinctUntilChangedBy { listOf(it?.transactionAuthorizations, it?.transactionLimits, it?.legalCalleRo, it?.currentSpendings) }
                .collect { loadCalleRo(memberId) }
        }
    }

    // Last day of the current week or of the current month
    private fun getPeriodDay(isStart: Boolean): Int = Calendar.getInstance().run {
        // Sets the day of week within the calendar's current week, whose first day follows the
        // default locale, and returns that date's day of month.
        if (isStart) {
            set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
            get(Calendar.DAY_OF_MONTH)
        } else {
            // Example: on any day in February of a non-leap year, adding one month reaches March,
            // day 1 is March 1, and subtracting a day gives 28.
            time = Date()
            add(Calendar.MONTH, 1)
            set(Calendar.DAY_OF_MONTH, 1)
            add(Calendar.DAY_OF_MONTH, -1)
            get(Calendar.DAY_OF_MONTH)
        }
    }

    /**
     * Preset amounts offered per category and recurrence; `getPresets` returns the array itself.
     */
    private val posMonthlyPresets = intArrayOf(50, 100, 200, 300, 500)
    private val posWeeklyPresets = intArrayOf(25, 50, 75, 100, 200)
    private val atmMonthlyPresets = intArrayOf(50, 100, 200, 300, 500)
    private val atmWeeklyPresets = intArrayOf(20, 50, 70, 100, 200)

    /**
     * Any combination not matched falls back to the monthly POS presets.
     */
    fun getPresets() =
        if (category == TransactionLimitCategory.POS && recurrence == TransactionLimitRecurrence.WEEKLY)
            posWeeklyPresets
        else if (category == TransactionLimitCategory.POS && recurrence == TransactionLimitRecurrence.MONTHLY)
            posMonthlyPresets
        else if (category == TransactionLimitCategory.ATM && recurrence == TransactionLimitRecurrence.WEEKLY)
            atmWeeklyPresets
        else if (category == TransactionLimitCategory.ATM && recurrence == TransactionLimitRecurrence.MONTHLY)
            atmMonthlyPresets
        else
            posMonthlyPresets

    fun loadCalleRo(memberId: String) {
        viewModelScope.launch {
            // With no explicit id and no current user, the whole load is abandoned before any
            // state change.
            this@SpendingLimitViewModel2.memberId = memberId.ifEmpty { meRepository.getMe()?.id ?: return@launch }
            // Parents look the member up among non-parent memberships, which yields null if the id
            // is not found. Other users reload themselves.
            me = if (meRepository.canManageFamily())
                meRepository.getNonParentMemberships().firstOrNull { member -> member.member?.id == this@SpendingLimitViewModel2.memberId }?.member
            else
                meRepository.refreshMe(false)

            memberName = me?.profile?.firstName ?: ""
            val profile = me?.profile
            val isParent = meRepository.canManageFamily()
            val isUserAdult = meRepository.getMe()?.isAdult() == true
            val isTeen = !isParent && !isUserAdult
            val isExemptKyc = me?.kyc?.isKycNotRequired(false) == true
            // POS is read-only for a parent viewing an adult, for teens, and for adult members
            // exempt from KYC.
            val isPosLimitActive = (isParent && me?.isAdult() == true) || isTeen || (me?.isAdult() == true && isExemptKyc)
            val isLimitActive = (isParent && me?.isAdult() == true) || isExemptKyc
            // Options are disabled when limits are locked or the viewer is a teen;
            // `spendingOptions` uses this as the default.
            val isOptionsDisabled = isLimitActive || isTeen
            // Adults manage their own limits; parents manage them only for minor members.
            val canManageLimits = isUserAdult || (isParent && me?.isAdult() == false)

            // Load from API
            val transactionAuthorizationsDeferred =
                async { spendingLimitRepository.getTransactionAuthorization(this@SpendingLimitViewModel2.memberId).data?.transactionAuthorizations }
            // The four requests start together and are awaited below, so total time is roughly the
            // slowest one.
            val transactionLimitsDeferred =
                async { spendingLimitRepository.getLimits(this@SpendingLimitViewModel2.memberId).data?.transactionLimits }
            val legalCalleRoDeferred =
                async { spendingLimitRepository.getLegalLimits(this@SpendingLimitViewModel2.memberId).data?.legalCalleRo }
            val currentSpendingsDeferred =
                async { spendingLimitRepository.getCurrentSpendings(this@SpendingLimitViewModel2.memberId).data?.currentSpendings }
            // A null response body keeps the values already cached on `me`.
            val transactionAuthorizations =
                transactionAuthorizationsDeferred.await() ?: me?.transactionAuthorizations
            val transactionLimits = transactionLimitsDeferred.await() ?: me?.transactionLimits

            val legalCalleRo = legalCalleRoDeferred.await() ?: me?.legalCalleRo

            val currentSpendings = currentSpendingsDeferred.await() ?: me?.currentSpendings
            if (transactionLimits != null) {
                selectedLimits.clear()
                selectedLimits.addAll(transactionLimits)
            }

            // Writes the fresh values into the matching membership in the cached family, then
            // stores the family again.
            meRepository.getFamily()
                ?.let { family ->
                    family.memberships.forEach { member ->
                        if (member.member?.id == this@SpendingLimitViewModel2.memberId) {
                            member.member?.apply {
                                this.transactionAuthorizations = transactionAuthorizations
                                this.transactionLimits = transactionLimits
                                this.legalCalleRo = legalCalleRo
                                this.currentSpendings = currentSpendings
                            }
                        }
                    }
                    meRepository.updateFamily(family.copy(memberships = family.memberships))
                }

            // Each option starts from `!isOptionsDisabled`. A matching authorization's
            // `isAuthorized` overrides it, and options without a match keep the default.
            val spendingOptions = mutableListOf(
                SpendingOption(
                    category = TransactionAuthorizationCategory.ONLINE,
                    icon = R.drawable.ic_precise_arrow,
                    title = R.string.spendings_limit_option_online_payment,
                    isEnabled = !isOptionsDisabled
                ),
                SpendingOption(
                    category = TransactionAuthorizationCategory.ATM,
                    icon = R.drawable.ic_atm,
                    title = R.string.spendings_limit_option_atm_withdrawals,
                    isEnabled = !isOptionsDisabled
                )
            ).onEach { spendingOption ->
                transactionAuthorizations?.let { transactionAuthorizations ->
                    spendingOption.isEnabled =
                        transactionAuthorizations.find { it.authorizationType == spendingOption.category }?.isAuthorized
                            ?: spendingOption.isEnabled
                }
            }

            // Only the first limit of each category is used.
            val posLimit = transactionLimits?.find { it.transactionType == TransactionLimitCategory.POS }
            val atmLimit = transactionLimits?.find { it.transactionType == TransactionLimitCategory.ATM }

            val posIsWeekly = posLimit?.recurrence == TransactionLimitRecurrence.WEEKLY
            val atmIsWeekly = atmLimit?.recurrence == TransactionLimitRecurrence.WEEKLY
            // Weekly periods start on this week's Monday; monthly periods start on day 1.
            val posStart = if (posIsWeekly) Calendar.getInstance()
                .apply { set(Calendar.DAY_OF_WEEK, Calendar.MONDAY) }.get(Calendar.DAY_OF_MONTH) else 1
            val atmStart = if (atmIsWeekly) Calendar.getInstance()
                .apply { set(Calendar.DAY_OF_WEEK, Calendar.MONDAY) }.get(Calendar.DAY_OF_MONTH) else 1
            // Weekly limits get the Sunday of the current week; monthly limits get the last day of
            // the month.
            val posEnd = getPeriodDay(posIsWeekly)
            val atmEnd = getPeriodDay(atmIsWeekly)
            // Month name of this week's Sunday, in French, used as the end month for both cards.
            val nextMonth: String = Calendar.getInstance()
                .apply { set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY) }
                .getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.FRENCH)
            // A start month is named only when the period wraps a month. Example: Monday 29 and
            // Sunday 4 give 29 > 4, so Monday's month is named. Monthly periods never wrap, since
            // they run from 1 to the last day.
            val posEndMonth: String? = if (posStart > posEnd) Calendar.getInstance()
                .apply { set(Calendar.DAY_OF_WEEK, Calendar.MONDAY) }
                .getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.FRENCH) else null
            val atmEndMonth: String? = if (atmStart > atmEnd) Calendar.getInstance()
                .apply { set(Calendar.DAY_OF_WEEK, Calendar.MONDAY) }
                .getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.FRENCH) else null


            // With no POS limit, a generic title is used; otherwise the title follows the
            // recurrence.
            val posTitleRes =
                if (posLimit == null) R.string.spendings_limit_payment else
                    if (posLimit.recurrence == TransactionLimitRecurrence.WEEKLY)
                        R.string.spendings_limit_weekly_payment
                    else R.string.spendings_limit_monthly_payment

            // Amount already spent in the limit's period; 0 when there is no limit or no spending
            // data.
            val value = if (posLimit == null) 0.0 else
                (if (posLimit.recurrence == TransactionLimitRecurrence.WEEKLY)
                    currentSpendings?.weeklyPos
                else
                    currentSpendings?.monthlyPos)?.value ?: 0.0

            // The explicit amount comes first. An existing limit without an amount falls back to
            // the legal maximum for its recurrence. With no limit at all, the legal monthly POS
            // maximum is used.
            val value2 = posLimit?.amount?.value ?: if (posLimit != null) {
                (if (posLimit.recurrence == TransactionLimitRecurrence.WEEKLY)
                    legalCalleRo?.weeklyPos
                else
                    legalCalleRo?.monthlyPos)?.value ?: 0.0
            } else legalCalleRo?.monthlyPos?.value ?: 0.0

            val spendingLimit = SpendingLimit(
                title = posTitleRes,
                startDay = posStart,
                endDay = posEnd,
                startMonth = posEndMonth,
                endMonth = nextMonth,
                spent = value,
                max = value2,
                isLocked = isLimitActive,
                isReadOnly = isPosLimitActive,
                hasLimit = posLimit != null || isExemptKyc,
                ctaText = if (posLimit == null && !isExemptKyc) R.string.common_add else R.string.common_edit
            )

            // Same rule as the POS spent amount, applied to ATM spendings.
            val atmCurrentValue = if (atmLimit == null) 0.0 else
                (if (atmLimit.recurrence == TransactionLimitRecurrence.WEEKLY)
                    currentSpendings?.weeklyAtm
                else
                    currentSpendings?.monthlyAtm)?.value ?: 0.0

            // Unlike POS, a missing ATM limit gives a maximum of 0.
            val atmTotalValue = atmLimit?.amount?.value ?: if (atmLimit != null) {
                (if (atmLimit.recurrence == TransactionLimitRecurrence.WEEKLY)
                    legalCalleRo?.weeklyAtm
                else
                    legalCalleRo?.monthlyAtm)?.value ?: 0.0
            } else 0.0

            // The ATM card is disabled only when its option resolved to not enabled.
            val atmOption = spendingOptions.firstOrNull { it.category == TransactionAuthorizationCategory.ATM }
            val atmSpendingLimit = AtmLimit(
                startDay = atmStart,
                endDay = atmEnd,
                startMonth = atmEndMonth,
                endMonth = nextMonth,
                spent = atmCurrentValue,
                max = atmTotalValue,
                isDisable = atmOption?.isEnabled == false,
                isLocked = isLimitActive,
                hasLimit = atmLimit != null,
                ctaText = if (atmLimit != null) R.string.common_edit else R.string.common_add
            )

            val posTotalLimit = spendingLimit.max
            val posCurrentLimit = spendingLimit.spent
            // Percentage spent, guarded against a zero maximum. Example: spent 30 of 120 gives
            // 25f.
            val progress = if (posLimit != null && posTotalLimit != 0.0) (100f * posCurrentLimit / posTotalLimit).toFloat() else 0f
            // Chooses the message by viewer role: a parent of a minor, a parent of an adult, an
            // adult, or otherwise a teen.
            val messageRes = if (isParent && me?.isAdult() == false)
                R.string.spendings_limit_account_limited_message_parent
            else if (isParent && me?.isAdult() == true)
                R.string.spendings_limit_account_limited_message_parent_adult
            else if (isUserAdult)
                R.string.spendings_limit_account_limited_message_adult
            else
                R.string.spendings_limit_account_limited_message_teen
            // With no POS limit, both values can be 0, which also counts as over the limit and
            // sets the negative tint.
            val isOverLimit = posCurrentLimit >= posTotalLimit
            // Parents never get this flag; other users get it from the upsell check for
            // merchant-category blocking.
            val isValbeVanAvailable = if (meRepository.canManageFamily()) false
            else featureAvailableUseCase.isFeatureAvailable(FeatureType.BLOCK_MERCHANT_CATEGORY)

            // Arguments are positional, so their order must match the constructors of
            // `LimitsOverviewStep` and the state's `copy`.
            updateState {
                it.copy(
                    CalleRoStep.LimitsOverviewStep(
                        isExemptKyc,
                        isOptionsDisabled,
                        canManageLimits,
                        spendingLimit,
                        atmSpendingLimit,
                        spendingOptions,
                        progress,
                        messageRes,
                        if (isOverLimit) R.attr.kColor_textNegative else null,
                        isValbeVanAvailable
                    ),
                    profile,
                    isTeen,
                    isUserAdult
                )
            }
        }
    }

    // Change Limit Step
    fun onLimitCategoryClicked(category: TransactionLimitCategory) {
        // Members exempt from KYC never open the change-limit screen; they navigate to the empty
        // state instead.
        if (me?.kyc?.isKycNotRequired(false) == true) {
            meRepository.getMe()?.isAdult()
            navigate(SpendingLimitState.Empty())
            return
        }

        // Passes the resolved `memberId`, so `loadCalleRo` must have run for the id to be set.
        navigate(SpendingLimitState.ChangeLimit(childId = memberId, category = category))
    }

    // Legal maximum for the selected category and recurrence, 1000 when unknown
    fun updateMaxLimit() {
        // The nested `when` expressions cover every category and recurrence value, so a null legal
        // limit or a null entry is the only path to 1000.
        maxLimit = when (category) {
            TransactionLimitCategory.ATM -> when (recurrence) {
                TransactionLimitRecurrence.WEEKLY -> legalSpendingLimit?.weeklyAtm?.value ?: 1000.0
                TransactionLimitRecurrence.MONTHLY -> legalSpendingLimit?.monthlyAtm?.value ?: 1000.0
            }
            TransactionLimitCategory.POS -> when (recurrence) {
                TransactionLimitRecurrence.WEEKLY -> legalSpendingLimit?.weeklyPos?.value ?: 1000.0
                TransactionLimitRecurrence.MONTHLY -> legalSpendingLimit?.monthlyPos?.value ?: 1000.0
            }
        }
    }
}
