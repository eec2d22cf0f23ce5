/*
 * Builds a bank-info screen with two buttons, one for the RIB and one for the bank statement, and
 * turns their clicks into navigation events. If the user has no bank account, the click leads to
 * an account setup step instead. The init coroutine builds one clipped item group and replaces
 * EmptyState with a DataState that holds the title, the list and onBackClick. The public
 * onRibClick and onBankStatementClick both go through showBankInfo, which reads meRepository when
 * the click happens rather than when the list is built.
 */
package eu.ralnovik.android.profile.parameters.bankinfo

import androidx.lifecycle.viewModelScope
import app.bankinfo.OnBankStatementClickFunction
import app.bankinfo.OnRibClickFunction
import app.di2.StateViewModel
import app.ui.label.KListUiModel
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.launch
import onboarding.ui.ScreenViewModel
import onboarding.ui.ScreenViewModel.ScreenState

class BankInfoViewModel(
    private val meRepository: MeRepository2
) : ScreenViewModel() {

    /**
     * Shown until the coroutine started in init publishes the DataState.
     */
    override val initialState: ScreenState = ScreenState.EmptyState

    init {
        // The list is built only once, so it does not change if the account changes later; only
        // showBankInfo checks the account again, on each call.
        viewModelScope.launch {
            val listEntries = mutableListOf<KListUiModel.ListEntry>()
            listEntries.add(
                KListUiModel.ListEntry.ItemListEntry(
                    listOf(
                        buttonItem(
                            icon = R.drawable.ic_default_paperboard,
                            text = UiText.ResourceText(R.string.profile_parameters_bankinfo_rib),
                            onClick = OnRibClickFunction(this@BankInfoViewModel)
                        ),
                        buttonItem(
                            icon = R.drawable.ic_default_file,
                            text = UiText.ResourceText(R.string.profile_parameters_bankinfo_bankstatement),
                            onClick = OnBankStatementClickFunction(this@BankInfoViewModel)
                        )
                    ),
                    clipContent = true
                )
            )
            val listUiModel = KListUiModel(listEntries)
            updateState {
                ScreenState.DataState(
                    UiText.ResourceText(R.string.profile_parameters_bankinfo_title),
                    null,
                    listUiModel,
                    ::onBackClick
                )
            }
        }
    }

    private fun onBackClick() {
        navigate(Action.BackPressed)
    }

    /**
     * Delegates to showBankInfo so the bank-account check also guards the RIB screen.
     */
    fun onRibClick() = showBankInfo(Action.OpenRib)

    fun onBankStatementClick() = showBankInfo(Action.OpenBankStatement)

    // Without a bank account, the user is sent to add or create one instead of the requested screen.
    fun showBankInfo(action: Action) {
        when {
            // The safe call treats a null getMe() result the same as a missing bankAccount.
            // Example: with no account and hasMember() false, onRibClick sends CreateBankAccount
            // and OpenRib is never sent.
            meRepository.getMe()?.bankAccount == null -> {
                if (meRepository.hasMember()) navigate(Action.AddBankAccount) else navigate(Action.CreateBankAccount)
            }
            else -> navigate(action)
        }
    }

    /**
     * Events handed to navigate. Each one is a singleton object because none of them carries data.
     */
    sealed class Action : StateViewModel.UiEvent {
        object OpenRib : Action()
        object OpenBankStatement : Action()
        object CreateBankAccount : Action()
        object AddBankAccount : Action()
        object BackPressed : Action()
    }
}
