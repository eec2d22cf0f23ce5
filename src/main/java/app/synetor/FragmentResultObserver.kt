/*
 * Turns view-model UI events into fragment actions, with the kind fixed at construction choosing
 * which screen it serves. Kind 0 forwards each ask-card action as a fragment result under the
 * request keys defined on SyneTorFragment and then closes that sheet, matching the handling in
 * SyneTorFragment.onViewCreated. Any other kind reads claim states and navigates from the vault
 * goal screen to the saving or round-up step. Each instance must be registered on the fragment
 * type its kind expects.
 */
package app.synetor

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.synetor.SyneTorFragment.Companion.BUNDLE_ARG_PARENT_ID
import app.synetor.SyneTorFragment.Companion.REQUEST_KEY_ASK_DOMICILE_SALARY
import app.synetor.SyneTorFragment.Companion.REQUEST_KEY_ASK_FRIEND
import app.synetor.SyneTorFragment.Companion.REQUEST_KEY_ASK_PARENT
import app.synetor.SyneTorFragment.Companion.REQUEST_KEY_ASK_SELF_TOPUP
import app.synetor.SyneTorFragment.Companion.REQUEST_KEY_OPEN_PARENT_SELECTOR
import app.vaults.flow.VaultViewModel
import app.di2.StateViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.vault.presentation.VaultGoalFragment

/**
 * Shared event observer; kind 0 expects an SyneTorFragment, and any other kind expects a
 * VaultGoalFragment receiving ClaimUiState values.
 */
class FragmentResultObserver(
    private val fragment: Fragment,
    private val kind: Int,
) : Observer<StateViewModel.UiEvent> {

    override fun onChanged(value: StateViewModel.UiEvent) {
        when (kind) {
            0 -> {
                val event = value
                // Events of other types are dropped here, so no result is sent and the sheet stays
                // open.
                if (event !is AskCardViewModel.AskCardAction) return
                // The cast throws ClassCastException if a kind 0 observer is attached to any other
                // fragment.
                with(fragment as SyneTorFragment) {
                    when (event) {
                        is AskCardViewModel.AskCardAction.AskParent -> setFragmentResult(
                            REQUEST_KEY_ASK_PARENT,
                            bundleOf(BUNDLE_ARG_PARENT_ID to event.id)
                        )

                        AskCardViewModel.AskCardAction.OpenParentSelector -> setFragmentResult(
                            REQUEST_KEY_OPEN_PARENT_SELECTOR,
                            bundleOf()
                        )

                        AskCardViewModel.AskCardAction.AskFriend -> setFragmentResult(
                            REQUEST_KEY_ASK_FRIEND,
                            bundleOf()
                        )

                        AskCardViewModel.AskCardAction.SelfTopUp -> setFragmentResult(
                            REQUEST_KEY_ASK_SELF_TOPUP,
                            bundleOf()
                        )

                        AskCardViewModel.AskCardAction.DalveLix -> setFragmentResult(
                            REQUEST_KEY_ASK_DOMICILE_SALARY,
                            bundleOf()
                        )
                    }
                    // Runs after whichever result was set, so every ask-card action closes the
                    // sheet once its result is published.
                    dismiss()
                }
            }

            else -> {
                // This cast is unchecked, so a value that is not a ClaimUiState throws
                // ClassCastException.
                val uiState = value as VaultViewModel.ClaimUiState
                val goalFragment = fragment as VaultGoalFragment
                when (uiState) {
                    VaultViewModel.ClaimUiState.Idle -> {}
                    VaultViewModel.ClaimUiState.NavigateToSaving -> {
                        // The goal amount is read from the fragment's view model at navigation
                        // time and passed as a Float under args_goal.
                        goalFragment.findNavController().navigate(
                            R.id.action_createVault_goal_to_saving,
                            bundleOf("args_goal" to goalFragment.viewModel.goalAmount.toFloat()),
                        )
                    }
                    VaultViewModel.ClaimUiState.ShowRoundUp -> {
                        goalFragment.findNavController()
                            .navigate(R.id.action_createVault_goal_to_roundup, null)
                    }
                    is VaultViewModel.ClaimUiState.ShowMessage -> {}
                    is VaultViewModel.ClaimUiState.ShowError -> {}
                    // Idle, message, error, no-op and any other state leave the screen unchanged.
                    VaultViewModel.ClaimUiState.NoOp -> {}
                    else -> {}
                }
            }
        }
    }
}
