/*
 * Stores the chosen perk outcome as an integer under "ARGS_KEY_TYPE" in the previous back stack
 * entry's saved state, where the destination below can read it.
 */
package eu.ralnovik.android.offboarding.perk

import androidx.navigation.fragment.NavHostFragment

internal class SaveArgsTypeAction(
    private val fragment: OffboardingPerkFragment,
    private val type: OffboardingPerkViewModel.PerkEvent,
) : () -> Unit {
    override fun invoke() {
        val mainNavigationHelper = NavHostFragment.findNavController(fragment)
        // If there is no previous entry, nothing is stored.
        mainNavigationHelper.previousBackStackEntry?.savedStateHandle?.run {
            set(
                "ARGS_KEY_TYPE",
                when (type as OffboardingPerkViewModel.PerkEvent.PlanEvent) {
                    OffboardingPerkViewModel.PerkEvent.PlanEvent.AcceptPerk -> 0
                    OffboardingPerkViewModel.PerkEvent.PlanEvent.DowngradePlan -> 1
                },
            )
        }
    }
}
