/*
 * Drives the vault details screen: it starts in a Loading state that shows only a loader, then
 * turns the vault with the matching vaultId from the repository's vaults flow into a full Data
 * state. Three flows derived from that vault build the recurring-savings row, the round-up row and
 * the transaction sections. Each time any of them emits, they are combined with the latest vault
 * to rebuild the header, the settings list and either an empty placeholder or the transactions.
 * After that collection is set up, a refresh of the vault is requested. User actions are not
 * handled here: they are sent out as Action events through navigate, and closing the vault goes
 * through a two-choice dialog offered on the feedback bus.
 */
package eu.ralnovik.android.vault.presentation.details

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.Vault
import eu.ralnovik.android.data.repositories.TransactionRepository
import eu.ralnovik.android.data.repositories.vaults.VaultRepository2
import eu.ralnovik.android.home.NavigationRouter
import eu.ralnovik.android.home.TransactionSectionBuilder
import eu.ralnovik.android.vault.presentation.details.VaultDetailScreenUiModel.VaultDetailElement
import app.extensions2.buildRecurringRuleText
import app.extensions2.iconResIdForEmoji
import eu.ralnovik.android.data.models.PageInfo
import transactions.KTransactionSectionsUiModel.Companion.withoutAmount
import app.vault.ui.showTransferSuccessDialogAction
import app.vault.ui.updateVaultColorReference
import app.vault.ui.updateVaultEmojiReference
import app.vault.ui.loadNextPageSuspendLambda
import pr.FeatureType
import pr.UpsellCheckStreamUseCase
import pr.UpsellCheckUseCase
import app.feedback.DialogContent
import app.feedback.FeedbackEventBus
import app.util.PriceFormatter
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.ui.label.KListUiModel
import app.ui.text.UiText
import app.vault.ui.VaultDetailsHeaderUiModel
import app.vault.ui.VaultSettingsRecurringSavingsItemUiModel
import ui.VaultSettingsRoundUpItemUiModel
import app.di2.StateViewModel

class VaultDetailsViewModel(
    internal val vaultsRepository: VaultRepository2,
    private val isFeatureAvailableUseCase: UpsellCheckStreamUseCase,
    private val featureNeedsUpsellUseCase: UpsellCheckUseCase,
    private val transactionGroupBuilder: TransactionSectionBuilder,
    internal val transactionsRepository: TransactionRepository,
    internal val feedbackManager: FeedbackEventBus,
    val vaultId: String
) : StateViewModel<VaultDetailsViewModel.UiState>() {
    /**
     * One Loading instance, shared by createInitialState and the init block. Its only element is a
     * loader whose back callback is a reference to onBackAction. hasNextPage is false, so no
     * load-more is offered while loading.
     */
    private val state = UiState.Loading(
        VaultDetailScreenUiModel(
            elements = listOf(
                VaultDetailElement.Loader(::onBackAction)
            ),
            hasNextPage = false
        )
    )
    override fun createInitialState(): UiState {
        // the initial loading state carries the on back action
        return state
    }

    init {
        // This property initializer runs before init because it is declared above it, so state is
        // already set here. Moving the property below init would leave it null at this point.
        updateState {
            // show the loader initially
            state
        }

        // Emits null when the vault list is null or holds no vault with this id. Every later flow
        // and the header have to cope with that null.
        val vaultFlow = vaultsRepository.vaultsFlow.map { vaults ->
            vaults?.find { it.id == vaultId }
        }

        // Availability and upsell are checked again on every vault emission, not once. When the
        // feature is unavailable this emits null, and listOfNotNull below then leaves the row out
        // of the settings.
        val recurringSavingsFlow = vaultFlow.map { vault ->
            val isFeatureAvailable =
                isFeatureAvailableUseCase.isFeatureAvailable(FeatureType.RECURRING_SAVINGS)
            val featureNeedsUpsell = featureNeedsUpsellUseCase.needsUpsell(FeatureType.RECURRING_SAVINGS)
            if (isFeatureAvailable) {
                val enabled = vault?.recurringSaving != null
                // A vault with a recurring saving gets the toggled subtitle, filled with the
                // formatted amount and the rule text. A missing amount is formatted as
                // Money.default(). A vault without one gets the plain untoggled subtitle.
                val subtitle = vault?.recurringSaving?.let {
                    UiText.ResourceText(
                        R.string.vault_details_recurring_saving_subtitle_toggled,
                        listOf(
                            UiText.ResourceText.TextArg.DynamicStringArg(
                                PriceFormatter.formatMoney(
                                    it.amount ?: Money.default(),
                                    true
                                )
                            ),
                            UiText.ResourceText.TextArg.UiTextArg(
                                buildRecurringRuleText(it.rule, null, null, true)
                            )
                        )
                    )
                } ?: UiText.ResourceText(R.string.vault_details_recurring_saving_subtitle_untoggled)
                // If the FF is on and we don't have upsell, just allow the toggle.
                VaultSettingsRecurringSavingsItemUiModel(
                    description = subtitle,
                    onCheckChanged = {
                        if (featureNeedsUpsell) {
                            // Upsell wins over the toggle: while it is needed, the switch position
                            // is ignored and only the upsell opens.
                            navigate(Action.OpenUpsell(FeatureType.RECURRING_SAVINGS.name))
                        } else if (it) {
                            navigate(Action.SetupRecurringSavings(vaultId))
                        } else {
                            // Switching off does not remove the saving here. It sends
                            // EditRecurringSavings, so the target screen decides what happens.
                            navigate(Action.EditRecurringSavings(vaultId))
                        }
                    },
                    isChecked = enabled
                )
            } else {
                null
            }
        }
        val roundUpSavingsFlow = vaultFlow.map { vault ->
            val isFeatureAvailable = isFeatureAvailableUseCase.isFeatureAvailable(FeatureType.ROUND_UP_SAVINGS)
            val featureNeedsUpsell = featureNeedsUpsellUseCase.needsUpsell(FeatureType.ROUND_UP_SAVINGS)
            // Only an explicit true counts as on, so a missing vault or a null flag shows the
            // toggle off.
            val enabled = vault?.isRoundUpSaving == true
            if (isFeatureAvailable) {
                // If the FF is on and we don't have upsell, just allow the toggle.
                VaultSettingsRoundUpItemUiModel(
                    onChangeCallback = {
                        if (featureNeedsUpsell) {
                            navigate(Action.OpenUpsell(FeatureType.ROUND_UP_SAVINGS.name))
                        } else {
                            // The new switch value is passed through unchanged, as isEnabled.
                            navigate(Action.UpdateRoundUpSavings(vaultId, it))
                        }
                    },
                    enabled = enabled
                )
            } else {
                null
            }
        }

        val vaultTransactionsFlow = vaultFlow.map {
            // A missing vault or transaction list becomes an empty list of nodes. The sections
            // built from it are stripped of their amounts by withoutAmount.
            val edges = it?.transactions?.nodes ?: emptyList()

            transactionGroupBuilder.buildSections(edges, NavigationRouter.Mode.VAULT).map {
                it.withoutAmount()
            }
        }
        // combine waits until all four flows have emitted once, then rebuilds the whole Data state
        // on each later emission. Each source flow is collected separately, so one vault change
        // can produce several rebuilds. launchIn keeps this collection running for the life of
        // viewModelScope.
        combine(
            // react to the flows
            recurringSavingsFlow,
            roundUpSavingsFlow,
            vaultTransactionsFlow,
            // grab the latest vault whenever any of the flows trigger
            vaultFlow
        )
        { recurrence, roundUp, vaultTransactions, vault ->
            val loading = vault?.balance ?: Money.default()
            // Without a vault, both balance and goal fall back to Money.default().
            val goal = vault?.goal ?: Money.default()
            // completionPercent is balance divided by goal, times 100, truncated by toInt. A goal
            // of zero or below gives 0 instead of dividing. A balance equal to the goal gives 100,
            // and nothing caps the value, so a balance above the goal gives more than 100. A
            // missing vault shows a black "#000000" background and an empty name. Each header
            // action object gets this view model and the current vault, which may be null.
            updateState {
                UiState.Data(
                    uiModel = VaultDetailScreenUiModel(
                        elements = listOf(
                            VaultDetailElement.Header(
                                VaultDetailsHeaderUiModel(
                                    vaultBg = vault?.color ?: "#000000",
                                    vaultName = vault?.name ?: "",
                                    vaultAmount = PriceFormatter.formatMoney(loading, true),
                                    vaultGoal = PriceFormatter.formatMoney(goal, true),
                                    vaultIcon = iconResIdForEmoji(vault?.emoji?.unicode),
                                    completionPercent = if (goal.value > 0) (loading.value / goal.value * 100).toInt() else 0,
                                    onAddAction = ShowVaultAction(this, vault),
                                    onWithdrawAction = VaultActionWithCallback(this, vault),
                                    onBackAction = OnBackActionReference(this),
                                    onMoreAction = DeleteVaultAction(this, vault),
                                    onEmojiAction = OnEmojiActionReference(
                                        this
                                    ),
                                    onColorAction = OnColorActionReference(
                                        this
                                    ),
                                    onEditTitleAction = RenameVaultAction(
                                        this,
                                        vault
                                    )
                                )
                            ),
                            VaultDetailElement.Settings(
                                KListUiModel(
                                    listOf(
                                        KListUiModel.ListEntry.ItemListEntry(
                                            listOfNotNull(
                                                recurrence,
                                                roundUp
                                            ),
                                            true
                                        )
                                    )
                                )
                            ),
                            // If there are no transactions, display the empty item
                            if (vaultTransactions.isEmpty()) {
                                // The empty state offers an add action and a close action, each
                                // built with the current vault.
                                VaultDetailElement.EmptyTransactions(
                                    onAddAction = ShowVaultActionAlt(this, vault),
                                    onCloseAction = ArchiveVaultAction(this, vault)
                                )
                                // Otherwise show just the transactions
                            } else {
                                // hasNextPage below is true only when the vault's pageInfo says so
                                // explicitly. Any null along the chain hides load-more.
                                VaultDetailElement.Transactions(vaultTransactions)
                            }
                        ),
                        hasNextPage = vault?.transactions?.pageInfo?.hasNextPage == true,
                        onLoadMoreTransaction = TransactionsPageLoader(this, vault)
                    )
                )
            }
        }.launchIn(viewModelScope)
        // Called last, after the combine collection is launched. Its result is not read here: the
        // screen only changes when vaultsFlow emits.
        fetchVault()
    }

    internal fun onBackAction() {
        navigate(Action.OnBack)
    }

    private fun fetchVault() {
        // updateVault gets null as its second argument, and the call runs in its own coroutine, so
        // init does not wait for it.
        viewModelScope.launch {
            vaultsRepository.updateVault(vaultId, null)
        }
    }

    /** The header's add button: opens the add-money sheet for [vault]. */
    internal fun showTransferAddMoney(vault: Vault) {
        navigate(Action.OpenVaultAddMoney(vault))
    }

    /** The header's withdraw button: opens the withdraw sheet for [vault]; [onTransfer] gets the amount moved. */
    internal fun showWithdrawDialog(vault: Vault, onTransfer: (Double) -> Unit) {
        navigate(Action.OpenVaultWithdrawMoney(vault, onTransfer))
    }

    /** The header's emoji button: opens the emoji picker; the picked index renames the icon. */
    internal fun onEmojiAction() {
        // updateVaultEmojiReference() supplies the (Int) -> Unit callback that OpenEditVaultEmoji
        // carries.
        navigate(Action.OpenEditVaultEmoji(updateVaultEmojiReference()))
    }

    /** The header's colour button: opens the colour picker; the picked colour is saved. */
    internal fun onColorAction() {
        navigate(Action.OpenEditVaultColor(updateVaultColorReference()))
    }

    /** The header's title: opens the rename dialog prefilled with [oldName]; [callback] gets the new name. */
    internal fun showRenameVaultDialog(oldName: String, callback: (String) -> Unit) {
        navigate(Action.OpenEditVaultTitle(oldName, callback))
    }

    /** The list's load-more row: fetches the page after [pageInfo]. */
    internal fun loadNextPage(pageInfo: PageInfo?) {
        // Each call launches a separate coroutine, so two quick calls can fetch at the same time.
        // A null pageInfo is passed through as is.
        viewModelScope.launch { loadNextPageSuspendLambda(pageInfo) }
    }

    /**
     * Events handed to navigate. Several of them carry lambdas, and data class equality compares
     * lambdas by reference, so two events built with different callbacks are never equal.
     */
    sealed class Action : StateViewModel.UiEvent {
        data object OnBack : Action()

        data class OpenVaultAddMoney(val vault: Vault) : Action()
        data class OpenVaultWithdrawMoney(
            val vault: Vault,
            val callback: (Double) -> Unit
        ) : Action()

        data class CloseVault(val balance: Double) : Action()

        data class UpdateRoundUpSavings(val vaultId: String, val isEnabled: Boolean) : Action()
        data class SetupRecurringSavings(val vaultId: String) : Action()
        data class EditRecurringSavings(val vaultId: String) : Action()
        data class OpenUpsell(val featureName: String) : Action()
        data class OpenEditVaultTitle(
            val oldName: String,
            val callback: (String) -> Unit
        ) : Action()

        data class OpenEditVaultEmoji(
            val callback: (Int) -> Unit
        ) : Action()

        data class OpenEditVaultColor(
            val callback: (String) -> Unit
        ) : Action()
    }

    /**
     * Both states carry the same screen model. Loading is only used for the initial loader built
     * above.
     */
    sealed class UiState {
        data class Loading(val uiModel: VaultDetailScreenUiModel) : UiState()
        data class Data(val uiModel: VaultDetailScreenUiModel) : UiState()
    }

    /**
     * A null vault does nothing. The dialog's subtitle shows the vault name, or an empty string
     * when the name is null.
     */
    fun showCloseVaultAlert(vault: Vault?) {
        if (vault == null) return
        feedbackManager.offer(
            DialogContent.UiContent.TwoChoice(
                title = UiText.ResourceText(R.string.savings_closeAlert_title),
                icon = R.drawable.ic_financial,
                subtitle = UiText.ResourceText(
                    R.string.savings_closeAlert_message,
                    args = listOf(
                        UiText.ResourceText.TextArg.DynamicStringArg(
                            vault.name ?: ""
                        )
                    )
                ),
                button1Title = UiText.ResourceText(R.string.common_continue),
                button1Action = {
                    viewModelScope.launch {
                        // closeVault runs in viewModelScope, and dismiss() is called right after
                        // the launch without waiting for closeVault to finish.
                        closeVault(vault)
                    }
                    dismiss()
                },
                button2Title = UiText.ResourceText(R.string.common_change_mind),
                button2Action = {
                    dismiss()
                }
            )
        )
    }
}
