/*
 * Goes back one navigation step, or finishes the activity when navigateUp has nothing to pop.
 */
package hw

import eu.ralnovik.android.vault.presentation.VaultCreationActivity

class VaultCreationBackAction(private val activity: VaultCreationActivity) : () -> Unit {
    override fun invoke() {
        if (!activity.navController.navigateUp()) {
            activity.finish()
        }
    }
}
