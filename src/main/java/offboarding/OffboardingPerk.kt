/*
 * Models the two perk kinds: a free-month count or a plan downgrade.
 */
package offboarding

import eu.ralnovik.android.data.models.Plan

sealed class OffboardingPerk {

    data class FreeMonth(val monthCount: Int) : OffboardingPerk()

    data class DowngradePlan(val plan: Plan) : OffboardingPerk()
}
