/*
 * Clears the repository's entity, RIB and IBAN state flows to null.
 */
package ys

import eu.ralnovik.android.offboarding.OffboardingViewModel

suspend fun OffboardingViewModel.resetState() {
    with(offboardingRepository) {
        mutableEntityState.value = null
        entityFlow.value = null
        ribFlow.value = null
        ibanFlow.value = null
    }
}
