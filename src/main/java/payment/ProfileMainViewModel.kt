/*
 * Backs a profile settings screen: it exposes uiState, which starts as EmptyState and switches to
 * a ContentState built from three item lists. ContentFlow collects the theme flow, and its
 * collector rebuilds the lists and emits a new ContentState on each theme value. Every list item
 * and both social links call a private handler on this view model. Most handlers turn the tap into
 * an Action sent with emitPath, for the screen to act on. The help item is the exception and calls
 * the customer service facade directly.
 */
package payment

import android.content.Context
import app.analytics.AnalyticsTracker
import app.config.AppConfig
import app.config.RemoteConfig
import app.di2.ModirumRegistrationManager
import app.di2.StateViewModel
import app.listeners2.PathEmitter
import customerservice.CustomerServiceFacade
import app.theme.ThemeViewModel
import app.ui.label.CellLayoutSpec
import app.ui.label.ComponentModel
import app.ui.label.KListUiModel
import app.ui.label.LabelContent
import app.ui.label.ListItem
import app.ui.text.UiText
import app.util.getVersionLabel
import app.vault.SessionManager2
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColors
import kaleidoscope.theme.KaleidoscopeColorsOld
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * Extends PathEmitter typed with this file's State and Action, so only those types can go through
 * emitPath. The scope used by uiState is also referenced without qualification. The palette source
 * is passed in as getColorPaletteUseCase and is only used to build ContentFlow.
 */
class ProfileMainViewModel(
    localConfig: AppConfig,
    val remoteConfig: RemoteConfig,
    val meRepository: MeRepository2,
    private val analyticsManager: AnalyticsTracker,
    val modirumManager: ModirumRegistrationManager,
    private val customerServiceFacade: CustomerServiceFacade,
    val applicationController: SessionManager2,
    getColorPaletteUseCase: ThemeViewModel,
) : PathEmitter<ProfileMainViewModel.State, ProfileMainViewModel.Action>() {

    /**
     * Each action is a UiEvent for the receiver of emitPath. The data objects override toString to
     * drop the Action suffix, so OpenMyAccountAction prints as "OpenMyAccount".
     */
    sealed class Action : StateViewModel.UiEvent {

        data object OpenMyAccountAction : Action() {
            override fun toString(): String = "OpenMyAccount"
        }

        data object OpenSecurityAction : Action() {
            override fun toString(): String = "OpenSecurity"
        }

        data object OpenBankInfoAction : Action() {
            override fun toString(): String = "OpenBankInfo"
        }


        data object OpenTikTokAction : Action() {
            override fun toString(): String = "OpenTikTok"
        }

        data object OpenInstagramAction : Action() {
            override fun toString(): String = "OpenInstagram"
        }

        /**
         * Carries a callback that takes a Context, so the receiver supplies the Context when it
         * runs it. callFinish defaults to false, and onLogoutClick leaves it at that default.
         */
        data class CloseAction(
            val callFinish: Boolean = false,
            val callback: (Context) -> Unit,
        ) : Action() {
            /**
             * The callback is printed through its own toString, so the output depends on the
             * lambda's class.
             */
            override fun toString(): String = "Close(callFinish=$callFinish, callback=$callback)"
        }

        data object OpenTifoRedirectionAction : Action() {
            override fun toString(): String = "OpenTifoRedirection"
        }

        data object OpenRateUsAction : Action() {
            override fun toString(): String = "OpenRateUs"
        }

        data object OpenValsaDexAction : Action() {
            override fun toString(): String = "OpenValsaDex"
        }
    }

    /**
     * The screen state is either the empty placeholder or the full content. uiState never goes
     * back to EmptyState once content has been emitted while collection is active.
     */
    sealed class State {

        /**
         * Holds the three sections in display order: account items, then links, then logout. It
         * also holds the two social click handlers and the version text. toString labels the value
         * "Data" rather than ContentState.
         */
        data class ContentState(
            val list1UiModel: KListUiModel,
            val list2UiModel: KListUiModel,
            val list3UiModel: KListUiModel,
            val onInstagramClick: () -> Unit,
            val onTiktokClick: () -> Unit,
            val versionNumberText: UiText,
        ) : State() {
            override fun toString(): String =
                "Data(list1UiModel=$list1UiModel, list2UiModel=$list2UiModel, list3UiModel=$list3UiModel, " +
                    "onInstagramClick=$onInstagramClick, onTiktokClick=$onTiktokClick, " +
                    "versionNumberText=$versionNumberText)"
        }

        /**
         * A plain object with no fields, used only as the initial value of uiState.
         */
        object EmptyState : State()
    }

    /**
     * stateIn runs ContentFlow in scope. WhileSubscribed(5000) keeps the theme collection alive
     * for 5 seconds after the last subscriber leaves, so a quick resubscribe reuses it. After that
     * the collection is cancelled and starts again on the next subscription. Passing this during
     * construction is fine, because ContentFlow only stores the reference until collect runs.
     */
    val uiState: StateFlow<State> = ContentFlow(
        themeViewModel = getColorPaletteUseCase,
        viewModel = this,
        localConfig = localConfig,
    ).stateIn(
        scope,
        SharingStarted.WhileSubscribed(5000),
        State.EmptyState,
    )

    /**
     * The handlers are private but still reachable as viewModel::onMyAccountClick from the nested
     * collector, because nested classes can read the outer class's private members.
     */
    private fun onMyAccountClick() {
        emitPath(Action.OpenMyAccountAction)
    }

    private fun onSecurityClick() {
        emitPath(Action.OpenSecurityAction)
    }

    private fun onBankInfoClick() {
        emitPath(Action.OpenBankInfoAction)
    }

    /**
     * No Action is emitted for help; the facade handles it directly, so the emitPath receiver
     * never sees this tap.
     */
    private fun onNeedHelpClick() {
        customerServiceFacade.openHelp()
    }

    private fun onTifoRedirectionClick() {
        emitPath(Action.OpenTifoRedirectionAction)
    }

    private fun onValsaDexClick() {
        emitPath(Action.OpenValsaDexAction)
    }

    private fun onRateUsClick() {
        emitPath(Action.OpenRateUsAction)
    }

    /**
     * The receiver runs the callback with its context: it unenrolls the 3-D Secure issuers when
     * Google Pay is on, then logs out (which opens sign-in).
     */
    private fun onLogoutClick() {
        // Passes the view model itself to GooglePayLaunchLambda; the callback runs later, when the
        // receiver supplies a Context.
        emitPath(Action.CloseAction(callback = GooglePayLaunchLambda(this)))
    }

    private fun onInstagramClick() {
        emitPath(Action.OpenInstagramAction)
    }

    private fun onTiktokClick() {
        emitPath(Action.OpenTikTokAction)
    }

    // Rebuilds the profile screen content on every palette emission.
    class ContentFlow(
        private val themeViewModel: ThemeViewModel,
        private val viewModel: ProfileMainViewModel,
        private val localConfig: AppConfig,
    ) : Flow<State.ContentState> {

        /**
         * Every call to collect starts its own collection of themeFlow and wraps the downstream
         * collector. Emissions happen in the collecting coroutine. collect suspends until
         * themeFlow completes or the caller is cancelled.
         */
        override suspend fun collect(collector: FlowCollector<State.ContentState>) {
            themeViewModel.themeFlow.collect(
                ContentFlowCollector(
                    collector = collector,
                    viewModel = viewModel,
                    themeViewModel = themeViewModel,
                    localConfig = localConfig,
                ),
            )
        }

        /**
         * Adapts a themeFlow collector to one that emits ContentState. It keeps the downstream
         * collector so that each theme value turns into exactly one ContentState emission.
         */
        class ContentFlowCollector(
            private val collector: FlowCollector<State.ContentState>,
            private val themeViewModel: ThemeViewModel,
            private val viewModel: ProfileMainViewModel,
            private val localConfig: AppConfig,
        ) : FlowCollector<KaleidoscopeColorsOld> {

            /**
             * Builds fresh lists on every call rather than caching them. Two theme emissions
             * therefore produce two ContentState values with newly created item lists.
             */
            override suspend fun emit(value: KaleidoscopeColorsOld) {
                ThemeColors.paletteFor(appTheme = themeViewModel.getThemeUseCase.getCurrentTheme())
                // The first section has four LARGE items, account, security, bank info and help,
                // each with a subtitle. They are wrapped in one ItemListEntry with clipContent set
                // to true.
                val list1 = KListUiModel(
                    listOf(
                        KListUiModel.ListEntry.ItemListEntry(
                            listOf(
                                createLargeListItem(
                                    icon = R.drawable.ic_default_avatar,
                                    text = UiText.ResourceText(R.string.profile_main_parameters_account_title),
                                    subtitle = UiText.ResourceText(R.string.profile_main_parameters_account_subtitle),
                                    viewModel = viewModel,
                                    onClick = viewModel::onMyAccountClick,
                                ),
                                createLargeListItem(
                                    icon = R.drawable.ic_default_lock,
                                    text = UiText.ResourceText(R.string.profile_main_parameters_security_title),
                                    subtitle = UiText.ResourceText(R.string.profile_main_parameters_security_subtitle),
                                    viewModel = viewModel,
                                    onClick = viewModel::onSecurityClick,
                                ),
                                createLargeListItem(
                                    icon = R.drawable.ic_default_paperboard,
                                    text = UiText.ResourceText(R.string.profile_main_parameters_bank_info_title),
                                    subtitle = UiText.ResourceText(R.string.profile_main_parameters_bank_info_subtitle),
                                    viewModel = viewModel,
                                    onClick = viewModel::onBankInfoClick,
                                ),
                                createLargeListItem(
                                    icon = R.drawable.ic_default_questionmark_circle,
                                    text = UiText.ResourceText(R.string.profile_main_parameters_help_title),
                                    subtitle = UiText.ResourceText(R.string.profile_main_parameters_help_subtitle),
                                    viewModel = viewModel,
                                    onClick = viewModel::onNeedHelpClick,
                                ),
                            ),
                            clipContent = true,
                        ),
                    ),
                )
                // The second section has three SMALL items without subtitles, tinted
                // iconSecondary1 through createSmallListItem.
                val list2 = KListUiModel(
                    listOf(
                        KListUiModel.ListEntry.ItemListEntry(
                            listOf(
                                createSmallListItem(
                                    icon = R.drawable.ic_default_logo_tifo,
                                    text = UiText.ResourceText(R.string.settings_tifo_redirect),
                                    viewModel = viewModel,
                                    onClick = viewModel::onTifoRedirectionClick,
                                ),
                                createSmallListItem(
                                    icon = R.drawable.ic_default_hand,
                                    text = UiText.ResourceText(R.string.profile_parameters_help_health_valsadex),
                                    viewModel = viewModel,
                                    onClick = viewModel::onValsaDexClick,
                                ),
                                createSmallListItem(
                                    icon = R.drawable.ic_default_heart,
                                    text = UiText.ResourceText(R.string.profile_main_parameters_rateus_title),
                                    viewModel = viewModel,
                                    onClick = viewModel::onRateUsClick,
                                ),
                            ),
                            clipContent = true,
                        ),
                    ),
                )
                // The logout row is built inline instead of through createSmallListItem because
                // its icon tint is iconNegative. The other fields (SMALL style, trailing
                // ic_back_right, plain label) match the small helper.
                val list3 = KListUiModel(
                    listOf(
                        KListUiModel.ListEntry.ItemListEntry(
                            listOf(
                                ListItem(
                                    cellLayoutSpec = CellLayoutSpec.SettingsIconResource(
                                        iconRes = R.drawable.ic_default_cross_circle,
                                        colorThemeColor = ThemeColor.iconNegative,
                                    ),
                                    labelContent = LabelContent.Label(UiText.ResourceText(R.string.profile_main_parameters_logout_title)),
                                    componentModel = ComponentModel.IconText(R.drawable.ic_back_right),
                                    style = ListItem.ListItemStyle.SMALL,
                                    onClick = viewModel::onLogoutClick,
                                ),
                            ),
                            clipContent = true,

                        ),
                    ),
                )
                // Only one value is emitted per call. The version text comes from getVersionLabel
                // applied to localConfig and is wrapped in UiText.DynamicString with the flag set
                // to true.
                collector.emit(
                    State.ContentState(
                        list1UiModel = list1,
                        list2UiModel = list2,
                        list3UiModel = list3,
                        onInstagramClick = viewModel::onInstagramClick,
                        onTiktokClick = viewModel::onTiktokClick,
                        versionNumberText = UiText.DynamicString(getVersionLabel(localConfig), true),
                    ),
                )
            }
        }
    }

    /**
     * Private helpers that give every row the same trailing ic_back_right icon. They differ in
     * tint, label type and row size.
     */
    private companion object {

        /**
         * Produces a LARGE row whose label has a description under it, with the icon tinted
         * iconPurple3. onClick is passed through as given.
         */
        fun createLargeListItem(
            icon: Int,
            text: UiText,
            subtitle: UiText,
            viewModel: ProfileMainViewModel,
            onClick: () -> Unit,
        ): ListItem = ListItem(
            cellLayoutSpec = CellLayoutSpec.SettingsIconResource(
                iconRes = icon,
                colorThemeColor = ThemeColor.iconPurple3,
            ),
            labelContent = LabelContent.LabelDescription(
                label = text,
                description = subtitle,
            ),
            componentModel = ComponentModel.IconText(R.drawable.ic_back_right),
            style = ListItem.ListItemStyle.LARGE,
            onClick = onClick,
        )

        /**
         * Produces a SMALL row with a single label and an iconSecondary1 tint. onClick is passed
         * through as given.
         */
        fun createSmallListItem(
            icon: Int,
            text: UiText,
            viewModel: ProfileMainViewModel,
            onClick: () -> Unit,
        ): ListItem = ListItem(
            cellLayoutSpec = CellLayoutSpec.SettingsIconResource(
                iconRes = icon,
                colorThemeColor = ThemeColor.iconSecondary1,
            ),
            labelContent = LabelContent.Label(text),
            componentModel = ComponentModel.IconText(R.drawable.ic_back_right),
            style = ListItem.ListItemStyle.SMALL,
            onClick = onClick,
        )
    }
}
