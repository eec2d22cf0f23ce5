/*
 * Builds the profile main screen's state from user, preference, vault, subscription, constants and
 * theme streams, and turns taps on its rows into navigation events sent through emitPath. Five
 * private flows each map their sources to one row model: the badge, round-up savings, referral,
 * recurring top-up summary and the list of upcoming recurring top-ups. uiState combines all five
 * into one Data value and shares it in the class scope, starting from Loading. The round-up switch
 * and the toggle action share loadingState, so a vault edit in progress shows as loading on the
 * switch. Vaults are fetched once at construction so the round-up row has data to show.
 */
package profile.main

import androidx.datastore.preferences.core.stringPreferencesKey
import app.cards.ChildNameFormatter
import app.constants.ConstantsRepository2
import app.di2.StateViewModel
import app.extensions2.formatMoney
import app.extensions2.buildRecurringRuleText
import app.feedback.FeedbackManager
import app.listeners2.PathEmitter
import app.preferences.DataStore
import app.theme.ThemeViewModel
import app.ui.label.CellLayoutSpec
import app.ui.label.ComponentModel
import app.ui.label.LabelContent
import app.ui.label.ListItem
import ui.toggle.SwitchModel
import app.ui.text.UiText
import app.ui.text3.TextFactory
import app.util.DateUtils
import app.util.PriceFormatter
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.data.repositories.vaults.VaultRepository2
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import eu.ralnovik.android.profile.telvevo.TelveVo
import telvevo.ui.TelveVoItemUiModel
import telvevo.ui.BadgeState
import kotlin.math.min
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import pr.FeatureType
import pr.UpsellCheckUseCase

/**
 * Profile main ViewModel. This hosts the currently logged in user data.
 */
class ProfileMainViewModel(
    private val meRepository: MeRepository2,
    private val constantRepository: ConstantsRepository2,
    private val vaultsRepository: VaultRepository2,
    private val feedbackManager: FeedbackManager,
    subscriptionRepository: SubscriptionRepository2,
    private val featureNeedsUpsellUseCase: UpsellCheckUseCase,
    dataStore: DataStore,
    getColorPaletteUseCase: ThemeViewModel,
) : PathEmitter<ProfileMainViewModel.ProfileMainState, ProfileMainViewModel.ProfileNavigationEvent>() {

    //
    // Private items
    //

    private val vaultNameFlow: Flow<String?> =
        vaultsRepository.roundUpSavingFlow.map { it?.name }


    /**
     * True only while toggleRoundUp is editing the round-up vault. roundUpFlow reads it into the
     * switch's isLoading, so each change rebuilds the row.
     */
    private val loadingState = MutableStateFlow(false)

    /**
     * Rebuilt whenever the current user or the stored preferences change. The badge row takes its
     * day count from the user's creation date.
     */
    private val telveVoFlow =
        combine(
            meRepository.meEvents,
            dataStore.data
        ) { currentUser, preferencesData ->
            val daysSinceSignUp = DateUtils.getDaysSince(currentUser?.createdAt).toInt()

            // A stored integer under the badge key picks a TelveVo by its position in values().
            // When the key is missing or the index is outside the enum, getOrNull gives null and
            // the badge is derived from the days since sign-up instead. For example, a stored 7
            // with only five constants falls back to fromDays.
            val telveVoName =
                preferencesData[stringPreferencesKey("KEY_KARDY_BADGE")]?.toInt()
                    ?.let { TelveVo.values().getOrNull(it) }
                    ?: TelveVo.fromDays(daysSinceSignUp)
            val telveVoState = BadgeState.NONE
            // The same day count drives both the plural choice and the number shown as the text
            // argument, and a separate resource is supplied for the empty case.
            val telveVoText =
                UiText.PluralsText(
                    singleResId = R.string.profile_main_my_profile_kardy_badge_single,
                    pluralResId = R.string.profile_main_my_profile_kardy_badge_plurals,
                    count = daysSinceSignUp,
                    args = listOf(UiText.ResourceText.TextArg.DynamicStringArg(daysSinceSignUp.toString())),
                    zeroResId = R.string.profile_main_my_profile_kardy_badge_empty
                )
            TelveVoItemUiModel(
                telveVoName,
                telveVoText,
                telveVoState,
                this::onKardyIconClick,
                false
            )
        }

    /**
     * The lambda ignores the subscription cache and theme values, but they are combined so that
     * the upsell check and themed colors are recomputed whenever either changes. The switch is on
     * exactly when a round-up vault name exists.
     */
    private val roundUpFlow: Flow<ListItem> =
        combine(
            vaultNameFlow,
            loadingState,
            subscriptionRepository.cache,
            getColorPaletteUseCase.themeFlow
        ) { vaultName, isLoading, _, _ ->
            val roundUpSwitchModel =
                SwitchModel(
                    state = vaultName != null,
                    isLoading = isLoading,
                    onUserInput = this::onCheckedChange,
                    style = ui.toggle.SwitchStyle.POSITIVE
                )
            // Evaluated on each emission, so a subscription change can swap the switch for a lock
            // icon and back.
            val needsUpsell = featureNeedsUpsellUseCase.needsUpsell(FeatureType.ROUND_UP_SAVINGS)

            // A locked row sends taps to the upsell screen. An unlocked row's tap flips the
            // current state: with no vault (off) it requests enabling, which navigates to vault
            // creation, and with a vault it disables round-up.
            ListItem(
                cellLayoutSpec =
                    CellLayoutSpec.SettingsIconResource(
                        iconRes = R.drawable.ic_moneybox,
                        backgroundColor = ThemeColor.surfaceAccentYellowSubtle
                    ),
                labelContent =
                    LabelContent.LabelDescription(
                        label = UiText.ResourceText(R.string.profile_main_my_profile_roundup_title),
                        description =
                            if (vaultName == null) {
                                UiText.ResourceText(R.string.profile_main_my_profile_roundup_subtitle_disabled)
                            } else {
                                // The vault name goes through ChildNameFormatter and becomes the
                                // argument of the enabled subtitle.
                                UiText.ResourceText(
                                    R.string.profile_main_my_profile_roundup_subtitle_enabled,
                                    ChildNameFormatter.format(vaultName)
                                )
                            }
                    ),
                componentModel =
                    if (needsUpsell) {
                        ComponentModel.IconText(R.drawable.ic_default_lock_2)
                    } else {
                        ComponentModel.KSwitch(roundUpSwitchModel)
                    },
                style = ListItem.ListItemStyle.LARGE,
                onClick = if (needsUpsell) this::onLockedItemClick else { { scope.launch { toggleRoundUp(vaultName == null) }; Unit } }
            )
        }

    /**
     * Emits null, which leaves the row out, unless the constants carry showReferral equal to true;
     * null constants or null flags also give null. When no maximum referral amount is present,
     * Money.default() is formatted instead so the subtitle still has an amount.
     */
    private val referralFlow: Flow<ListItem?> =
        combine(constantRepository.cache, getColorPaletteUseCase.themeFlow) { constants, _ ->
            val maxAmount = constants?.childReferral?.maxReferralAmount ?: Money.default()
            val formattedPrice = PriceFormatter.formatMoney(maxAmount, true)
            val shouldShowReferral = constants?.featureFlags?.showReferral == true
            if (shouldShowReferral) {
                ListItem(
                    cellLayoutSpec =
                        CellLayoutSpec.SettingsIconResource(
                            iconRes = R.drawable.ic_gift2,
                            backgroundColor = ThemeColor.backgroundPurpleLighter,
                        ),
                    labelContent =
                        LabelContent.LabelDescription(
                            label = UiText.ResourceText(R.string.profile_main_my_profile_referral_title),
                            description =
                                UiText.ResourceText(
                                    R.string.profile_main_my_profile_referral_subtitle,
                                    ChildNameFormatter.format(formattedPrice)
                                )
                        ),
                    componentModel = ComponentModel.IconText(R.drawable.ic_back_right),
                    style = ListItem.ListItemStyle.LARGE,
                    onClick = this::onReferralClick
                )
            } else null
        }

    /**
     * With no incoming recurring payments (a null member or an empty list), the row invites the
     * user to set one up and routes taps through onRecurringClick. Otherwise it summarises the
     * nearest next payment and has no trailing component.
     */
    private val recurringFlow: Flow<ListItem> =
        combine(meRepository.meEvents, getColorPaletteUseCase.themeFlow) { currentMember, _ ->
            if (currentMember?.incomingRecurringPayments.isNullOrEmpty()) {
                ListItem(
                    cellLayoutSpec =
                        CellLayoutSpec.SettingsIconResource(
                            iconRes = R.drawable.ic_recurring,
                            backgroundColor = ThemeColor.accentLime1
                        ),
                    labelContent =
                        LabelContent.LabelDescription(
                            label = UiText.ResourceText(R.string.profile_main_my_profile_recurring_title),
                            description =
                                UiText.ResourceText(R.string.profile_main_my_profile_recurring_subtitle)
                        ),
                    componentModel =
                        ComponentModel.IconText(
                            imgRes = R.drawable.ic_exclamation_circle,
                            imgTint = ThemeColor.iconPurple3
                        ),
                    style = ListItem.ListItemStyle.LARGE,
                    onClick = this::onRecurringClick
                )
            } else {
                // Keeps the running minimum of days until each next payment. text is rewritten on
                // every pass, so after the loop it reflects the smallest value. For payments due
                // in 5 and 2 days, minDays ends at 2 and the plural subtitle gets "2". A minimum
                // of 1 or less selects the singular text, which has no number.
                var minDays = Int.MAX_VALUE
                var text: UiText = TextFactory.plainText("")

                currentMember?.incomingRecurringPayments?.forEach { recurringTopup ->
                    minDays = min(minDays, DateUtils.getDaysAgo(recurringTopup.nextPayment))
                    text =
                        if (minDays > 1) {
                            TextFactory.resourceTextWithArgs(
                                R.string.recurring_topup_details_subtitle_plural,
                                minDays.toString()
                            )
                        } else {
                            TextFactory.resourceTextNoArgs(R.string.recurring_topup_details_subtitle_single)
                        }
                }
                ListItem(
                    cellLayoutSpec =
                        CellLayoutSpec.SettingsIconResource(
                            iconRes = R.drawable.ic_recurring,
                            backgroundColor = ThemeColor.accentLime1
                        ),
                    labelContent =
                        LabelContent.LabelDescription(
                            label = UiText.ResourceText(R.string.profile_main_my_profile_recurring_title),
                            description = text
                        ),
                    componentModel = null,
                    style = ListItem.ListItemStyle.LARGE,
                    onClick = {}
                )
            }
        }

    /**
     * Looks up the non-parent membership whose member id matches the current user and builds one
     * model per incoming recurring payment, in their given order. No match or no payments yields
     * an empty list.
     */
    private val nextRecurringFlow: Flow<List<NextRecurringUiModel>> =
        meRepository.meEvents.map { currentChild ->

            val selectedSubAccount =
                meRepository.getNonParentMemberships().firstOrNull { it.member?.id == currentChild?.id }

            val recurringPayments = selectedSubAccount?.member?.incomingRecurringPayments

            // Captured by every item's click handler so the detail event names the child the
            // top-up belongs to.
            val childId = currentChild?.id ?: ""

            val uiModels = mutableListOf<NextRecurringUiModel>()
            if (!recurringPayments.isNullOrEmpty()) {
                var minDays = Int.MAX_VALUE
                recurringPayments.forEach { recurringTopup ->
                    minDays = min(minDays, DateUtils.getDaysAgo(recurringTopup.nextPayment))
                }
                recurringPayments.forEach { recurringTopup ->
                    val avatarUrl = recurringTopup.parent?.avatar?.url
                    val parentName = recurringTopup.parent?.displayName() ?: ""
                    val recurrence = recurringTopup.buildRecurringRuleText()
                    val amount = recurringTopup.amount?.formatMoney() ?: ""
                    // Each handler emits a detail event carrying the shared child id and this
                    // top-up's id. A missing top-up id is replaced by an empty string.
                    val onClick: () -> Unit = {
                        emitPath(
                            ProfileNavigationEvent.OpenRecurringDetail(
                                childId = childId,
                                topupid = recurringTopup.id ?: "",
                            )
                        )
                    }
                    uiModels.add(
                        NextRecurringUiModel(
                            avatarUrl = avatarUrl,
                            parentName = parentName,
                            amount = amount,
                            recurrence = recurrence,
                            onClick = onClick
                        )
                    )
                }
            }

            uiModels
        }

    //
    // Public items
    //

    data class NextRecurringUiModel(
        val avatarUrl: String?,
        val parentName: String,
        val amount: String,
        val recurrence: UiText,
        val onClick: () -> Unit
    )

    /**
     * Loading is only the initial value of uiState. Data bundles one model per row; the referral
     * is nullable when hidden and the upcoming list is nullable when empty.
     */
    sealed class ProfileMainState {
        data object Loading : ProfileMainState()

        data class Data(
            val recurringTopupUiModel: ListItem,
            val nextRecurringUiModel: List<NextRecurringUiModel>?,
            val referralUiModel: ListItem?,
            val roundUpSavingsUiModel: ListItem,
            val telveVoItemUiModel: TelveVoItemUiModel,
        ) : ProfileMainState()
    }

    /**
     * combine emits only after each of the five flows has emitted at least once, so Loading is
     * shown until then. WhileSubscribed(5000) keeps upstream collection alive for five seconds
     * after the last collector leaves, so brief gaps such as configuration changes do not restart
     * every source. An empty upcoming list is turned into null here.
     */
    val uiState: StateFlow<ProfileMainState> =
        combine(
            telveVoFlow,
            roundUpFlow,
            referralFlow,
            recurringFlow,
            nextRecurringFlow
        ) { telveVoUiModel, roundUpUiModel, referralUiModel, recurringTopupUiModel, nextRecurringUiModel ->
            ProfileMainState.Data(
                recurringTopupUiModel = recurringTopupUiModel,
                nextRecurringUiModel = nextRecurringUiModel.takeIf { it.isNotEmpty() },
                referralUiModel = referralUiModel,
                roundUpSavingsUiModel = roundUpUiModel,
                telveVoItemUiModel = telveVoUiModel,
            )
        }.stateIn(
            scope,
            SharingStarted.WhileSubscribed(5000),
            ProfileMainState.Loading
        )

    /**
     * Starts a vault fetch as soon as the ViewModel is created, without waiting for a collector,
     * so roundUpSavingFlow and the round-up row can show the current vault.
     */
    init {
        scope.launch {
            vaultsRepository.fetchVaults(true)
        }
    }

    //
    // Navigation
    //

    sealed class ProfileNavigationEvent : StateViewModel.UiEvent {
        /**
         * Built for each top-up in nextRecurringFlow, carrying the current child's id and that
         * top-up's id.
         */
        data class OpenRecurringDetail(
            val childId: String,
            val topupid: String,
        ) : ProfileNavigationEvent()

        data object OpenReferral : ProfileNavigationEvent()

        data object OpenUpsell : ProfileNavigationEvent()

        data object OpenAskRecurring : ProfileNavigationEvent()

        data object OpenVaultCreation : ProfileNavigationEvent()

        data object OpenVaultSelection : ProfileNavigationEvent()

        data object OpenKardyCusto : ProfileNavigationEvent()

        data object OpenParentInvitation : ProfileNavigationEvent()

        data object OpenTeenExplanationOpenApp : ProfileNavigationEvent()
    }

    //
    // Actions
    //

    private fun onCheckedChange(isChecked: Boolean) {
        // The switch callback does not suspend, so the toggle is launched in the ViewModel scope.
        scope.launch { toggleRoundUp(isChecked) }
    }

    /**
     * Wired to the round-up row when the upsell check reports the feature as locked.
     */
    private fun onLockedItemClick() {
        emitPath(ProfileNavigationEvent.OpenUpsell)
    }

    private fun onReferralClick() {
        emitPath(ProfileNavigationEvent.OpenReferral)
    }

    // Without a bank account, recurring top-ups first need a parent to be involved
    private fun onRecurringClick() {
        // Reads the current member once at tap time instead of observing the stream.
        val me = meRepository.currentMe()
        if (me?.bankAccount == null) {
            if (meRepository.hasParent()) {
                emitPath(ProfileNavigationEvent.OpenTeenExplanationOpenApp)
            } else {
                emitPath(ProfileNavigationEvent.OpenParentInvitation)
            }
        } else {
            emitPath(ProfileNavigationEvent.OpenAskRecurring)
        }
    }

    private fun onKardyIconClick(telveVo: TelveVo) {
        emitPath(ProfileNavigationEvent.OpenKardyCusto)
    }

    /**
     * Turning on edits nothing here; it only navigates to vault creation. Turning off reads the
     * current round-up vault once and marks loading around the editVault call. If no round-up
     * vault exists, it does nothing.
     */
    private suspend fun toggleRoundUp(isChecked: Boolean) {
        if (isChecked) {
            emitPath(ProfileNavigationEvent.OpenVaultCreation)
        } else {
            val vault = vaultsRepository.roundUpSavingFlow.first()
            vault?.let {
                loadingState.update { true }
                vaultsRepository.editVault(it.id.orEmpty(), null, null, null, false)
                loadingState.update { false }
            }
        }
    }
}
