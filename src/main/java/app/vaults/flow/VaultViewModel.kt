/*
 * Drives the vault creation steps and the wealth page's vault list. The step methods fill shared
 * fields such as vaultName, roundUpAmount and roundUpEnabled. refreshRoundUpState reads those
 * fields to create the round-up saving, possibly after a conflict dialog, then refreshes the
 * vaults and the cached user before emitting Created. VaultsLoader runs on demand and whenever the
 * repository's vault flow emits a non-null list.
 */
package app.vaults.flow

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.di2.StateViewModel
import app.constants.ConstantsRepository2
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.RecurringSavingInput
import eu.ralnovik.android.data.models.Vault
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.vaults.VaultRepository2
import pr.UpsellCheckStreamUseCase
import pr.UpsellCheckUseCase
import app.feedback.DialogContent
import app.feedback.FeedbackEventBus
import kotlinx.coroutines.launch
import app.preferences.PreferencesStore
import app.ui.text3.TextFactory

class VaultViewModel(
    internal val vaultRepository: VaultRepository2,
    internal val preferences: PreferencesStore,
    internal val userRepository: MeRepository2,
    internal val analyticsManager: AnalyticsTracker,
    internal val feedbackManager: FeedbackEventBus,
    internal val constantsRepository: ConstantsRepository2,
    internal val upsellCheckStream: UpsellCheckStreamUseCase,
    internal val upsellCheck: UpsellCheckUseCase
) : StateViewModel<VaultViewModel.VaultState>() {

    /**
     * A new view model starts on the Loading content.
     */
    override fun createInitialState() = VaultState()

    /**
     * Formatted into the conflict dialog's title and subtitle; it starts empty.
     */
    internal var currencyCode = ""

    val vaultsFlow = vaultRepository.vaultsFlow

    init {
        viewModelScope.launch {
            // A null emission loads nothing. Each non-null list starts its own load coroutine, so
            // loads from quick successive emissions can run at the same time.
            vaultsFlow.collect { vaults ->
                // every loaded vault list triggers a reload of the configured vaults
                if (vaults != null) {
                    viewModelScope.launch { VaultsLoader(this@VaultViewModel).load() }
                }
            }
        }
        launch { VaultPollingLoop(500L, this@VaultViewModel).run() }
    }

    /**
     * Passed as-is as recurringSavings when refreshRoundUpState creates the vault.
     */
    internal var recurringInput: RecurringSavingInput? = null
    /**
     * Sent as the new vault's amount and exposed as goalAmount.
     */
    internal var roundUpAmount = 0.0
    /**
     * Set by updateSaving. It becomes recurringSavingActive of the new vault and is also the
     * toggle the conflict check tests.
     */
    internal var roundUpEnabled = false

    /** The name typed on the first creation step. */
    var vaultName = ""

    /** The round-up switch of the last creation step. */
    var savingEnabled = false

    /** The goal typed on the goal step. */
    val goalAmount get() = roundUpAmount

    /** The wealth page's first load, once its observers are attached: the vaults list or the empty state. */
    fun startVaultLoadingLoop() {
        launch { VaultsLoader(this@VaultViewModel).load() }
    }

    /** Forces a fetch; the refreshed cache emits and the list is loaded again. */
    fun refreshVaults() {
        launch { vaultRepository.fetchVaults(true) }
    }

    fun send(event: StateViewModel.UiEvent) = navigate(event)

    fun refresh(withoutCheck: Boolean) = refreshRoundUpState(withoutCheck)

    /** The vault details' round-up switch: turns round-up saving of [vaultId] on or off; the edited vault replaces the cached one. */
    fun updateRoundUpSavings(isEnabled: Boolean, vaultId: String) {
        // Unlike roundUpUpdater, this sends the flag even when it is unchanged, and the result is
        // neither checked nor followed by navigation.
        launch { vaultRepository.editVault(vaultId, null, null, null, isEnabled) }
    }

    /** The goal step's validation: stores the goal, then creates the vault or asks for round-up. */
    fun roundUpSavingsToggle(amount: Double, isRoundUpEnabled: Boolean) {
        launch { RoundUpSavingsToggle(this@VaultViewModel, amount, isRoundUpEnabled).run() }
    }

    /** The round-up step's validation: creates the vault with round-up on or off. */
    fun updateSaving(enabled: Boolean) {
        // Set first, because the coroutine launched by refreshRoundUpState reads it.
        roundUpEnabled = enabled
        // The state is replaced, not copied; Enabled is a class, so each call builds a new
        // instance.
        updateState { VaultState(if (enabled) VaultContent.Enabled() else VaultContent.Disabled) }
        refreshRoundUpState(false)
    }

    /**
     * withoutCheck true creates the saving without showing the conflict dialog; the dialog's
     * Continue button calls back with true.
     */
    fun refreshRoundUpState(withoutCheck: Boolean) {
        viewModelScope.launch {
            // Non-forced fetch; its list is only used for the conflict check.
            val vaults = vaultRepository.fetchVaults(false).data
            // When withoutCheck is true, the short-circuit skips the dialog. For example, with
            // roundUpEnabled true and a vault already saving round-ups, the dialog is offered and
            // this is true, so nothing is created now. Continue reruns the method with true, while
            // Cancel or dismissing resets the content to ConfiguredStep.
            val wasRoundUpVaultToBeUpdated = !withoutCheck && showRoundUpConflictDialog(
                selectVaultList = vaults,
                isToggledOn = roundUpEnabled,
                handleOnCloseButtonClick = { refreshRoundUpState(true) },
                handleSavingSpendingConflict = {
                    updateState(resetStepMapper)
                }
            )
            // Creation runs when the check was skipped or found no conflict.
            if (withoutCheck || !wasRoundUpVaultToBeUpdated) {
                // The result's data is the new vault's id; a null result skips logging, the
                // refresh and navigation.
                vaultRepository.createRoundUpSaving(
                    amount = roundUpAmount,
                    name = vaultName,
                    recurringSavingActive = roundUpEnabled,
                    recurringSavings = recurringInput
                ).data?.let { createVaultId ->
                    if (roundUpEnabled) {
                        // Activation is logged with the NEW source only when round-up is on.
                        analyticsManager.logEvent(
                            AnalyticsEvent.RoundUpActivated(AnalyticsEvent.RoundUpActivated.Source.NEW)
                        )
                    }
                    // Awaited before navigating, so the cached user already lists the new vault.
                    refreshMe()
                    createVaultId.run { navigate(ClaimUiState.Created(this)) }
                }
            }
        }
    }

    /**
     * Forces a vault fetch and writes its list into the cached user. A missing list becomes empty,
     * and when getMe gives null nothing is written.
     */
    private suspend fun refreshMe() {
        vaultRepository.fetchVaults(true).let { vaultsResponse ->
            val me = userRepository.getMe()
            me?.copy(vaults = vaultsResponse.data ?: emptyList())?.let { updatedMe ->
                userRepository.updateMe(updatedMe)
            }
        }
    }

    private fun showRoundUpConflictDialog(
        selectVaultList: List<Vault>?,
        isToggledOn: Boolean,
        handleOnCloseButtonClick: () -> Unit,
        handleSavingSpendingConflict: () -> Unit
    ): Boolean {
        // Only the first vault whose isRoundUpSaving is true counts; a null flag counts as false.
        val selectedRoundUpVault = selectVaultList?.firstOrNull {
            it.isRoundUpSaving ?: false
        }
        val isSelectedVaultRoundUp = selectedRoundUpVault?.isRoundUpSaving ?: false
        val roundUpVaultName = selectedRoundUpVault?.name ?: ""

        // A conflict needs both the new toggle on and an existing round-up vault.
        return if (isToggledOn && isSelectedVaultRoundUp) {
            feedbackManager.offer(
                DialogContent.Standard.TwoButtonHorizontal(
                    icon = R.drawable.illustration_vault_round_up,
                    title = TextFactory.resourceTextWithArgs(R.string.roundup_savings_conflict_title, currencyCode),
                    subtitle = TextFactory.resourceTextWithArgs(
                        R.string.roundup_savings_conflict_subtitle,
                        roundUpVaultName,
                        currencyCode
                    ),
                    button1Title = TextFactory.resourceTextNoArgs(R.string.common_continue),
                    button1Action = { dismiss(); handleOnCloseButtonClick() },
                    button2Title = TextFactory.resourceTextNoArgs(R.string.common_cancel),
                    button2Action = { dismiss(); handleSavingSpendingConflict() },
                    onDismiss = { handleSavingSpendingConflict() }
                )
            )
            // Returned right after offering the dialog, before any button is pressed; the
            // follow-up runs later through the button callbacks.
            true
        } else {
            false
        }
    }

    /** One-shot events of the creation steps and the wealth page. */
    sealed class ClaimUiState : StateViewModel.UiEvent {
        object Idle : ClaimUiState()
        object LoadingState : ClaimUiState()
        class ErrorState(val message: String?) : ClaimUiState()
        class Failed(val message: String?) : ClaimUiState()
        class ShowChildhoodFlow(val isTeen: Boolean) : ClaimUiState()
        class Created(val vaultId: String) : ClaimUiState()
        object Dismissed : ClaimUiState()
        object Done : ClaimUiState()
        object NavigateToSaving : ClaimUiState()
        object ShowRoundUp : ClaimUiState()
        object RoundUpUnavailable : ClaimUiState()
        object ProceedToVaults : ClaimUiState()
        class ShowMessage(val message: String) : ClaimUiState()
        class ShowError(val message: String?) : ClaimUiState()
        object NoOp : ClaimUiState()
    }

    /**
     * Holds only the content, so copy-based mappers like resetStepMapper change just that.
     */
    data class VaultState(
        val content: VaultContent = VaultContent.Loading
    )

    sealed class VaultContent {
        object Loading : VaultContent()
        object Error : VaultContent()
        object ConfiguredStep : VaultContent()
        object Empty : VaultContent()
        object Intro : VaultContent()
        object VaultIntroShown : VaultContent()
        object Disabled : VaultContent()
        class Enabled : VaultContent()
        class Loaded(val vaults: List<VaultEntity>) : VaultContent()
    }
}
