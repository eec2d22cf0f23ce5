/*
 * Sets the home flag when the scroll offset stayed the same or shrank, and clears it when the
 * offset grew.
 */
package eu.ralnovik.android.bankinfo

internal suspend fun BankInfoSettingsFragment.scrollCoroutine(y: Int, oldY: Int) {
    homeViewModel.setHomeFlag(y <= oldY)
}
