/*
 * On click, navigates from the name step to the goal step. It forwards the fragment's
 * EXTRA_SKIP_ROUNDUP argument as skipRoundUp, or false when that argument is absent.
 */
package hw

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import eu.ralnovik.android.R
import eu.ralnovik.android.vault.presentation.VaultNameFragment

class VaultNameNextClickListener(private val fragment: VaultNameFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.findNavController().navigate(
            R.id.action_createVault_name_to_goal,
            Bundle().apply {
                // skipRoundUp is always put, which VaultGoalFragmentArgs.fromBundle requires.
                // skipable is not put, so it reads as false.
                putBoolean(
                    "skipRoundUp",
                    fragment.arguments?.getBoolean(
                        "EXTRA_SKIP_ROUNDUP"
                    ) ?: false
                )
            }
        )
    }
}
