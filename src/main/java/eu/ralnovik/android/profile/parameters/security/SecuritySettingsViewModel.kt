/*
 * Builds the security settings screen as three titled groups, for security, privacy and connected
 * accounts. The content follows the user's profile as the repository reports it. A collector
 * started from init reads meRepository.meEvents and ignores null values, and for each profile it
 * rebuilds the whole list and swaps it into the screen state. The security group always holds the
 * passcode item and adds a modirum item only when canAlmeFen is true; the other two groups are
 * fixed. Each button gets a click function built with this view model, and Action lists the
 * navigation events, of which only OpenGoogleConnection carries a value.
 */
package eu.ralnovik.android.profile.parameters.security

import androidx.lifecycle.viewModelScope
import app.config.AppConfig
import app.di2.StateViewModel
import app.ui.label.KListUiModel
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import onboarding.ui.ScreenViewModel
import onboarding.ui.ScreenViewModel.ScreenState
import profile.security.CguClickFunction
import profile.security.AlmeFenClickFunction
import profile.security.EditPasswordClickFunction
import profile.security.GoogleConnectClickFunction
import profile.security.PrivacyPolicyClickFunction
import profile.security.SnapConnectClickFunction

class SecuritySettingsViewModel(
    val localConfig: AppConfig,
    private val meRepository: MeRepository2
) : ScreenViewModel() {

    /**
     * Stays on screen until meEvents first emits a non-null profile; if that never happens, the
     * screen keeps this empty state.
     */
    override val initialState: ScreenState = ScreenState.EmptyState

    /**
     * The list is rebuilt and the state replaced each time meEvents emits a non-null value, so it
     * follows changes such as canAlmeFen.
     */
    init {
        // launchIn(viewModelScope) ties the collection to the view model's scope, so it is
        // cancelled when the view model is cleared.
        viewModelScope.launch {
            // Nulls are dropped before the list is built. Example: the emissions null, profile A,
            // null, profile B cause two rebuilds, one for A and one for B, and the screen never
            // goes back to EmptyState.
            meRepository
                .meEvents
                .filterNotNull()
                .onEach { me ->
                    val listEntries = mutableListOf<KListUiModel.ListEntry>()
                    // Entries are added in display order, with each section's header placed
                    // directly before its item group.
                    listEntries.add(
                        KListUiModel.ListEntry.HeaderEntry(
                            title = UiText.ResourceText(R.string.profile_parameters_security_security_section)
                        )
                    )
                    // Declared mutable because the modirum item may be appended to it below.
                    val securityItems = mutableListOf(
                        buttonItem(
                            icon = R.drawable.ic_default_lock,
                            text = UiText.ResourceText(R.string.profile_parameters_security_security_change_passcode),
                            onClick = EditPasswordClickFunction(this@SecuritySettingsViewModel)
                        )
                    )
                    // The modirum entry is only offered when the account allows disabling it.
                    if (me.canAlmeFen) {
                        securityItems.add(
                            buttonItem(
                                icon = R.drawable.ic_default_check_dashcircle,
                                text = UiText.ResourceText(R.string.disable_modirum_cell_title),
                                onClick = AlmeFenClickFunction(this@SecuritySettingsViewModel)
                            )
                        )
                    }
                    // Holds one or two items depending on canAlmeFen, so the group's size
                    // varies.
                    listEntries.add(
                        KListUiModel.ListEntry.ItemListEntry(
                            items = securityItems,
                            clipContent = true
                        )
                    )
                    // The privacy and connect groups always hold the same two items; the profile
                    // does not affect them.
                    listEntries.add(
                        KListUiModel.ListEntry.HeaderEntry(
                            title = UiText.ResourceText(R.string.profile_parameters_security_privacy_section)
                        )
                    )
                    listEntries.add(
                        KListUiModel.ListEntry.ItemListEntry(
                            items = listOf(
                                buttonItem(
                                    icon = R.drawable.ic_default_content,
                                    text = UiText.ResourceText(R.string.profile_parameters_security_privacy_cgu),
                                    onClick = CguClickFunction(this@SecuritySettingsViewModel)
                                ),
                                buttonItem(
                                    icon = R.drawable.ic_default_shield_check,
                                    text = UiText.ResourceText(R.string.profile_parameters_security_privacy_pp),
                                    onClick = PrivacyPolicyClickFunction(this@SecuritySettingsViewModel)
                                )
                            ),
                            clipContent = true
                        )
                    )
                    listEntries.add(
                        KListUiModel.ListEntry.HeaderEntry(
                            title = UiText.ResourceText(R.string.profile_parameters_security_connect_section)
                        )
                    )
                    listEntries.add(
                        KListUiModel.ListEntry.ItemListEntry(
                            items = listOf(
                                buttonItem(
                                    icon = R.drawable.ic_default_snap,
                                    text = UiText.ResourceText(R.string.profile_parameters_security_connect_snap),
                                    onClick = SnapConnectClickFunction(this@SecuritySettingsViewModel)
                                ),
                                buttonItem(
                                    icon = R.drawable.ic_default_google,
                                    text = UiText.ResourceText(R.string.profile_parameters_security_connect_google),
                                    onClick = GoogleConnectClickFunction(this@SecuritySettingsViewModel)
                                )
                            ),
                            clipContent = true
                        )
                    )
                    val uiModel = KListUiModel(listEntries)
                    // Each emission replaces the whole state, not only the group that changed. The
                    // title and back handler are the same every time, so only the list differs
                    // between two states.
                    updateState {
                        ScreenState.DataState(
                            UiText.ResourceText(R.string.profile_parameters_security_title),
                            null,
                            uiModel,
                            ::onBackClick
                        )
                    }
                }
                .launchIn(viewModelScope)
        }
    }

    private fun onBackClick() {
        navigate(Action.BackPressed)
    }

    /**
     * Only OpenGoogleConnection carries data (googleCliendId); every other action is a singleton
     * object. onBackClick passes BackPressed to navigate in the same way.
     */
    sealed class Action : StateViewModel.UiEvent {
        object OpenPasscodeSetup : Action()
        object OpenSnapConnection : Action()
        data class OpenGoogleConnection(val googleCliendId: String) : Action()
        object OpenPrivacyPolicy : Action()
        object OpenCgu : Action()
        object OpenModirumDisable : Action()
        object BackPressed : Action()
    }
}
