/*
 * Builds the state of an account settings screen each time the repository emits a non-null Me, and
 * routes row taps to navigation. The init collector rebuilds the row list through buildItems,
 * fetches an upsell plan for an optional banner, and replaces the screen state with both. Every
 * row callback and the banner call onEvent directly or through the KYC and offboarding references.
 * onEvent reads the current Me again when a tap happens and may swap the requested action for a
 * teen explanation or a parent invitation.
 */
package eu.ralnovik.android.profile.parameters.account

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Plan
import eu.ralnovik.android.data.models.Subscription
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import app.extensions2.hasNonLegacySubscription
import app.extensions2.isAdult
import app.extensions2.isKycApproved
import app.extensions2.isSubscriptionOwner
import calterix.CalteRixUiModel
import app.ui.label.KListUiModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.di2.StateViewModel
import androidx.annotation.DrawableRes
import app.ui.label.CellLayoutSpec
import app.ui.label.ComponentModel
import app.ui.label.LabelContent
import app.ui.label.ListItem
import onboarding.ui.ScreenViewModel
import app.theme.ThemeViewModel
import app.ui.text.UiText
import app.profile.callbacks.KycClickReference
import app.profile.callbacks.OffboardingClickReference
import pr.FeatureType
import pr.SubscriptionUseCase
import pr.UpsellCheckStreamUseCase
import pr.UpsellCheckUseCase

/**
 * meRepository supplies the Me stream, member and parent-membership checks, and the Me read at tap
 * time. The three use cases supply the upsell plan, the insurance upsell check and the insurance
 * availability check.
 */
class AccountParametersViewModel(
    internal val meRepository: MeRepository2,
    getColorPaletteUseCase: ThemeViewModel,
    private val getUpsellPlanUseCase: SubscriptionUseCase,
    internal val featureNeedsUpsellUseCase: UpsellCheckUseCase,
    private val isFeatureAvailableUseCase: UpsellCheckStreamUseCase
) : ScreenViewModel() {

    /**
     * The screen stays empty until the first non-null Me arrives, because only the collector in
     * init produces a DataState.
     */
    override fun createInitialState(): ScreenState = ScreenState.EmptyState

    init {
        // Null emissions are dropped. Each remaining emission rebuilds every section and fetches
        // the plan again in order, and onEach handles one emission at a time. launchIn ties the
        // collection to viewModelScope, so it is cancelled when the view model is cleared.
        meRepository.meEvents.filterNotNull().onEach { me ->
            val items = buildItems(me)
            // Only the data of the result is kept. When it is null, the banner is left out and the
            // list is still shown.
            val plan: Plan? = getUpsellPlanUseCase.subscriptionRepository.getUpsellPlan(null).data

            updateState {
                val calteRixModel: CalteRixUiModel? = if (plan != null) {
                    // The plan's name fills the title's dynamic argument, and a null name is
                    // passed through orEmpty.
                    val title = UiText.ResourceText(
                        R.string.upsell_banner_title_child,
                        listOf(UiText.ResourceText.TextArg.DynamicStringArg(plan.name.orEmpty()))
                    )
                    val subtitle = UiText.ResourceText(R.string.upsell_banner_subtitle_child)
                    // A banner tap sends OpenUpsell with no feature. Because it goes through
                    // onEvent, it is subject to the same bank-account check as the rows.
                    CalteRixUiModel(
                        label = title,
                        description = subtitle,
                        endImgRes = R.drawable.bg_profile_kard_plus_upsell,
                        onClick = { onEvent(AccountAction.OpenUpsell()) },
                        backgroundColor = ThemeColor.surfaceBrandGradient,
                        borderColor = CalteRixUiModel.BorderColor.Static(ThemeColor.borderBrand)
                    )
                } else {
                    null
                }

                // Each emission replaces the whole previous state with new title, banner, content
                // and back callback.
                ScreenState.DataState(
                    title = UiText.ResourceText(R.string.profile_parameters_account_title),
                    banner = calteRixModel,
                    content = items,
                    callback = { onEvent(AccountAction.OnBack) }
                )
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Returns the sections in a fixed order: customisation, transactions when allowed, info,
     * insurance when allowed, and manage last. The checks against the repository and the use cases
     * run one after another inside this suspend call.
     */
    private suspend fun buildItems(me: Me): KListUiModel {
        val pseudoItem = buttonItem(
            leftIcon = R.drawable.ic_default_smiley,
            text = UiText.ResourceText(R.string.profile_parameters_account_customisation_username),
            callback = { onEvent(AccountAction.OpenPseudo) }
        )

        val appThemeItem = buttonItem(
            leftIcon = R.drawable.ic_default_color_palette,
            text = UiText.ResourceText(R.string.profile_parameters_account_customisation_app_theme),
            callback = { onEvent(AccountAction.OpenAppTheme) }
        )

        // Every section added here is a HeaderEntry followed by an ItemListEntry with clipContent
        // set to true. The customisation section is always present.
        val items = mutableListOf(
            KListUiModel.ListEntry.HeaderEntry(UiText.ResourceText(R.string.profile_parameters_account_customisation_section)),
            KListUiModel.ListEntry.ItemListEntry(listOf(pseudoItem, appThemeItem), clipContent = true)
        )

        // confirmedAdult is nullable, and only an explicit true counts. Null or false hides the
        // transactions section, as does the absence of a member.
        if (me.confirmedAdult == true && meRepository.hasMember()) {
            items += KListUiModel.ListEntry.HeaderEntry(UiText.ResourceText(R.string.profile_parameters_account_transactions_section))
            items += KListUiModel.ListEntry.ItemListEntry(
                listOf(
                    buttonItem(
                        leftIcon = R.drawable.ic_default_eye,
                        text = UiText.ResourceText(R.string.profile_parameters_account_transactions_visibility),
                        callback = { onEvent(AccountAction.OpenSpendingVisibility) }
                    )
                ),
                clipContent = true
            )
        }

        items += KListUiModel.ListEntry.HeaderEntry(UiText.ResourceText(R.string.profile_parameters_account_info_section))

        // The info section always starts with the user info row. The rows after it are appended in
        // order when their conditions hold.
        val infoItems = buildList {
            add(
                buttonItem(
                    leftIcon = R.drawable.ic_default_pen_2,
                    text = UiText.ResourceText(R.string.profile_parameters_account_info_user),
                    callback = { onEvent(AccountAction.OpenInfo) }
                )
            )

            // The parent info row appears only when at least one parent membership exists.
            if (meRepository.getParentMemberships().isNotEmpty()) {
                add(
                    buttonItem(
                        leftIcon = R.drawable.ic_default_paperboard,
                        text = UiText.ResourceText(R.string.profile_parameters_account_info_parents),
                        callback = { onEvent(AccountAction.OpenParentInfo) }
                    )
                )
            }

            // The subscription row appears for a subscription owner or when
            // payForSubscriptionUsingKard is set. Either condition alone is enough.
            if (me.isSubscriptionOwner() || me.payForSubscriptionUsingKard) {
                add(
                    buttonItem(
                        leftIcon = R.drawable.ic_default_paperboard,
                        text = UiText.ResourceText(R.string.profile_parameters_account_info_subscription),
                        callback = { onEvent(AccountAction.OpenSubscription) }
                    )
                )
            }

            if (me.isAdult()) {
                val mykyc = me.kyc
                // For an adult, the KYC row appears only when a kyc record exists and
                // isKycApproved(true) returns false. A missing record shows no row.
                if (mykyc != null && !mykyc.isKycApproved(true)) {
                    add(
                        buttonItem(
                            leftIcon = R.drawable.ic_default_check_dashcircle,
                            text = UiText.ResourceText(R.string.profile_parameters_account_info_kyc),
                            callback = { KycClickReference(this@AccountParametersViewModel)() }
                        )
                    )
                }
            }

            // Top-up cards are shown to every adult, whatever the KYC state.
            if (me.isAdult()) {
                add(
                    buttonItem(
                        leftIcon = R.drawable.ic_default_card_big,
                        text = UiText.ResourceText(R.string.profile_parameters_account_info_topup_cards),
                        callback = { onEvent(AccountAction.OpenTopupCards) }
                    )
                )
            }
        }

        items += KListUiModel.ListEntry.ItemListEntry(infoItems, clipContent = true)

        // A subscription is valid when it is non-legacy and its status is ACTIVE or IN_TRIAL. For
        // example, a non-legacy subscription in any other status gives false, and a null
        // subscription falls through ?: to false.
        val hasValidSubscription = me.hasNonLegacySubscription() && me.subscription?.let { sub ->
            sub.status == Subscription.SubscriptionStatus.ACTIVE || sub.status == Subscription.SubscriptionStatus.IN_TRIAL
        } ?: false

        // Because && short-circuits, the availability check only runs when the subscription is
        // valid.
        val showInsuranceFeature =
            hasValidSubscription && isFeatureAvailableUseCase.isFeatureAvailable(FeatureType.INSURANCE)

        // Insurance is also listed for users without a bank account
        if (showInsuranceFeature || me.bankAccount == null) {
            items += KListUiModel.ListEntry.HeaderEntry(UiText.ResourceText(R.string.profile_parameters_account_insurances_section))

            // needsUpsell only changes the trailing icon to a lock. The tap still sends
            // OpenInsurance.
            val needsUpsell = featureNeedsUpsellUseCase.needsUpsell(FeatureType.INSURANCE)

            val trailingIcon = if (needsUpsell) {
                R.drawable.ic_default_lock_2
            } else {
                R.drawable.ic_back_right
            }

            items += KListUiModel.ListEntry.ItemListEntry(
                listOf(
                    buttonItem(
                        leftIcon = R.drawable.ic_default_shield,
                        text = UiText.ResourceText(R.string.profile_parameters_account_insurances_screen),
                        trailingIcon = trailingIcon,
                        callback = { onEvent(AccountAction.OpenInsurance) }
                    )
                ),
                clipContent = true
            )
        }

        // The manage section is always last. Its single offboarding row is tinted with
        // iconNegative.
        items += KListUiModel.ListEntry.HeaderEntry(UiText.ResourceText(R.string.profile_parameters_account_manage_section))
        items += KListUiModel.ListEntry.ItemListEntry(
            listOf(
                buttonItem(
                    leftIcon = R.drawable.ic_default_broken_heart,
                    iconTint = ThemeColor.iconNegative,
                    text = UiText.ResourceText(R.string.profile_parameters_account_manage_offboarding),
                    callback = { OffboardingClickReference(this)() },
                    trailingIcon = R.drawable.ic_back_right
                )
            ),
            clipContent = true
        )

        // The list is wrapped in the order the entries were appended.
        return KListUiModel(items)
    }

    /** A row of this screen: [leftIcon] tinted [iconTint] (the theme's icon colour when null), [text], then [trailingIcon]. */
    private fun buttonItem(
        @DrawableRes leftIcon: Int,
        text: UiText,
        callback: () -> Unit,
        @DrawableRes trailingIcon: Int = R.drawable.ic_back_right,
        iconTint: ThemeColor? = null,
    ) = ListItem(
        if (iconTint == null) CellLayoutSpec.SettingsIconResource(leftIcon) else CellLayoutSpec.SettingsIconResource(leftIcon, iconTint),
        LabelContent.Label(text),
        ComponentModel.IconText(imgRes = trailingIcon),
        ListItem.ListItemStyle.SMALL,
        callback,
    )

    // Without a bank account, the requested screen is replaced by the teen explanation or the parent invitation
    fun onEvent(event: AccountAction) {
        // The user is read again at tap time, so the decision follows the latest Me. A null Me
        // counts as having no bank account.
        val me = meRepository.getMe()
        val hasAdultBankAccount = me?.bankAccount != null
        val hasMember = meRepository.hasMember()
        // The check applies to every action passed in, OnBack included. For example, with no bank
        // account and hasMember true, OpenInsurance becomes OpenTeenExplanationOpenApp. With
        // neither, it becomes OpenParentInvitation.
        when {
            hasAdultBankAccount -> {
                navigate(event)
            }
            hasMember -> {
                navigate(
                    AccountAction.OpenTeenExplanationOpenApp
                )
            }
            else -> {
                navigate(
                    AccountAction.OpenParentInvitation
                )
            }
        }
    }

    /**
     * OpenAdultOffboarding, OpenTeenOffboarding and OpenAdultBirthPlace are sent only through the offboarding and KYC rows'
     * references (app.profile.callbacks), which choose them by age and birth place.
     */
    sealed class AccountAction : StateViewModel.UiEvent {
        data object OnBack : AccountAction()
        data object OpenAdultOffboarding : AccountAction()
        /**
         * The feature defaults to null, which is the value the banner sends.
         */
        data class OpenUpsell(val feature: String? = null) : AccountAction()
        data object OpenAdultBirthPlace : AccountAction()
        data object OpenPseudo : AccountAction()
        data object OpenAppTheme : AccountAction()
        data object OpenSpendingVisibility : AccountAction()
        data object OpenInfo : AccountAction()
        data object OpenParentInfo : AccountAction()
        data object OpenKyc : AccountAction()
        data object OpenSubscription : AccountAction()
        data object OpenTopupCards : AccountAction()
        data object OpenInsurance : AccountAction()
        data object OpenTeenExplanationOpenApp : AccountAction()
        data object OpenParentInvitation : AccountAction()
        data object OpenTeenOffboarding : AccountAction()
    }
}
