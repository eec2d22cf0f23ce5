/*
 * On each destination change, shows or hides the header's later button according to the
 * destination's boolean "skipable" argument.
 */
package hw

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import eu.ralnovik.android.vault.presentation.VaultCreationActivity

class VaultCreationNavListener(private val activity: VaultCreationActivity) :
    NavController.OnDestinationChangedListener {
    private val binding get() = activity.binding

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // Both null arguments and a missing key give false, so the button is hidden by default.
        val isSkipable = arguments?.getBoolean("skipable") ?: false
        binding.header.setLaterButtonVisible(isSkipable)
    }
}
