/*
 * Turns one-shot UI events from the vault details screen into navigation on its host fragment.
 * onChanged drops anything that is not a VaultDetailsViewModel.Action and dispatches on the action
 * type. Close and back end the activity. The edit and money actions build a content fragment with
 * arguments and show it inside a LegacyBottomSheetFragment. The recurring-savings actions show
 * their own dialog fragments. Round-up changes go to the fragment's secondary view model. Every
 * sheet uses the fragment's childFragmentManager, so the fragment must be attached when an event
 * arrives.
 */
package app.vault.ui

import android.os.Bundle
import androidx.lifecycle.Observer
import app.di2.StateViewModel
import eu.ralnovik.android.upsell.UpsellActivity
import eu.ralnovik.android.vault.presentation.details.VaultDetailsFragment
import eu.ralnovik.android.vault.presentation.details.VaultDetailsViewModel
import app.dialogs.LegacyBottomSheetFragment
import appupdate.TaskSuccessListener
import selvivo.VaultRecurringSavingsUntoggleFragment
import savings.SavingsBottomSheetFragment
import vaultcustomize.VaultColorFragment
import vaultcustomize.VaultEmojiFragment
import hw.VaultAddMoneyFragment
import hw.VaultEditNameFragment

class VaultDetailsEventObserver(
    private val fragment: VaultDetailsFragment
) : Observer<StateViewModel.UiEvent> {
    override fun onChanged(value: StateViewModel.UiEvent) {
        // Events from the shared StateViewModel that are not vault details actions are ignored
        // without any effect.
        if (value is VaultDetailsViewModel.Action) {
            when (value) {
                is VaultDetailsViewModel.Action.CloseVault -> {
                    // The result code comes from an exact comparison of the balance with 0.0. A
                    // balance of 0.0 gives RESULT_OK, while 25.5 or -0.01 gives 32. It is set
                    // before finish so the caller receives it.
                    fragment.requireActivity().setResult(
                        if (value.balance != 0.0) 32 else android.app.Activity.RESULT_OK
                    )
                    fragment.requireActivity().finish()
                }
                VaultDetailsViewModel.Action.OnBack -> {
                    // Back finishes without calling setResult, so the caller gets any earlier
                    // result or the default RESULT_CANCELED.
                    fragment.requireActivity().finish()
                }
                is VaultDetailsViewModel.Action.OpenEditVaultColor -> {
                    val callback = value.callback
                    val vaultColorFragment = VaultColorFragment()
                    // Unlike the emoji editor, the color editor gets its callback wrapped together
                    // with the host fragment rather than passed directly.
                    vaultColorFragment.setCallback(VaultColorCallback(fragment, callback))
                    val bottomSheetFragment = LegacyBottomSheetFragment(vaultColorFragment, false)
                    bottomSheetFragment.show(fragment.childFragmentManager, vaultColorFragment.bottomSheetTag)
                }
                is VaultDetailsViewModel.Action.OpenEditVaultEmoji -> {
                    val callback = value.callback
                    val vaultEmojiFragment = VaultEmojiFragment()
                    vaultEmojiFragment.setCallback(callback)
                    val bottomSheetFragment = LegacyBottomSheetFragment(vaultEmojiFragment, false)
                    bottomSheetFragment.show(fragment.childFragmentManager, vaultEmojiFragment.bottomSheetTag)
                }
                is VaultDetailsViewModel.Action.OpenEditVaultTitle -> {
                    val oldVaultName = value.oldName
                    val editVaultNameFragment = VaultEditNameFragment()
                    editVaultNameFragment.arguments = Bundle().apply {
                        // A null old name is stored as an empty string, so the vaultName key is
                        // present in every case.
                        putString("vaultName", oldVaultName ?: "")
                    }
                    editVaultNameFragment.callback = VaultEditNameFragment.VaultEditNameCallback(value.callback)
                    val bottomSheetFragment = LegacyBottomSheetFragment(editVaultNameFragment)
                    bottomSheetFragment.show(fragment.childFragmentManager, editVaultNameFragment.bottomSheetTag)
                }
                is VaultDetailsViewModel.Action.OpenUpsell -> {
                    // Started with plain startActivity, so no result comes back through this
                    // observer.
                    fragment.startActivity(
                        UpsellActivity.IntentFactory.createIntentOrDefault(
                            fragment.requireContext(), value.featureName
                        )
                    )
                }
                is VaultDetailsViewModel.Action.OpenVaultAddMoney -> {
                    val vault = value.vault
                    val addMoneyFragment = VaultAddMoneyFragment()
                    addMoneyFragment.arguments = Bundle().apply {
                        putParcelable("vault", vault)
                        // Adding and withdrawing share VaultAddMoneyFragment. This flag is the
                        // only argument that differs: false here, true in the withdraw branch.
                        putBoolean("EXTRA_TO_BANK_ACCOUNT", false)
                    }
                    val bottomSheetFragment = LegacyBottomSheetFragment(addMoneyFragment)
                    bottomSheetFragment.show(fragment.childFragmentManager, addMoneyFragment.bottomSheetTag)
                }
                is VaultDetailsViewModel.Action.OpenVaultWithdrawMoney -> {
                    val vault = value.vault
                    val withdrawMoneyFragment = VaultAddMoneyFragment()
                    withdrawMoneyFragment.arguments = Bundle().apply {
                        putParcelable("vault", vault)
                        putBoolean("EXTRA_TO_BANK_ACCOUNT", true)
                    }
                    // Only the withdraw sheet reports back. Its success result is cast to Double
                    // before it reaches the action's callback, so any other type throws
                    // ClassCastException.
                    withdrawMoneyFragment.listener = TaskSuccessListener { value.callback(it as Double) }
                    val bottomSheetFragment = LegacyBottomSheetFragment(withdrawMoneyFragment)
                    bottomSheetFragment.show(fragment.childFragmentManager, withdrawMoneyFragment.bottomSheetTag)
                }
                is VaultDetailsViewModel.Action.EditRecurringSavings -> {
                    val vaultId = value.vaultId
                    // This fragment is shown directly as a dialog, without a
                    // LegacyBottomSheetFragment wrapper. The vault id is passed under the vault_id
                    // key.
                    val vaultRecurringSavingsUntoggleFragment = VaultRecurringSavingsUntoggleFragment().apply {
                        arguments = Bundle().apply {
                            putString("vault_id", vaultId)
                        }
                    }
                    vaultRecurringSavingsUntoggleFragment.show(
                        fragment.childFragmentManager, "VaultRecurringSavingsUntoggleBottomSheet"
                    )
                }
                is VaultDetailsViewModel.Action.SetupRecurringSavings -> {
                    val vaultId = value.vaultId
                    // The second newInstance argument is null. The fixed tag identifies the sheet
                    // within the child fragment manager.
                    SavingsBottomSheetFragment.newInstance(vaultId, null).apply {
                        show(
                            fragment.childFragmentManager, "VaultRecurringSavingsEditFragment"
                        )
                    }
                }
                is VaultDetailsViewModel.Action.UpdateRoundUpSavings -> {
                    // No UI is shown. The enabled flag and vault id go straight to the fragment's
                    // secondaryViewModel.
                    fragment.secondaryViewModel.updateRoundUpSavings(value.isEnabled, value.vaultId)
                }
            }
        }
    }
}
