/*
 * Invoked as a function, this picks the next benefits destination and passes it to the view
 * model's navigate.
 */
package eu.ralnovik.android.offboarding.benefits

import eu.ralnovik.android.data.models.Me

internal class AdultCheckAction(
    val receiver: BenefitsViewModel,
    val closeFlow: Boolean
) : () -> Unit {
    override fun invoke() {
        val meRepository = receiver.meRepository
        val members = meRepository.getNonParentMemberships()
            .mapNotNull { it.member }
        val familyAdult = meRepository.canManageFamily()
            && members.any { it.type == Me.UserCategory.ADULT }

        // closeFlow takes priority over everything else; otherwise a family manager with any ADULT
        // non-parent member gets AdultInFamily.
        receiver.navigate(
            path = when {
                closeFlow -> BenefitsViewModel.BenefitType.Perk
                familyAdult -> BenefitsViewModel.BenefitType.AdultInFamily
                else -> BenefitsViewModel.BenefitType.Checkboxes
            }
        )
    }
}
