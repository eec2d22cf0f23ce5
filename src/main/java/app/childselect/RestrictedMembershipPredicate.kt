package app.childselect

import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships

/** Matches teen memberships and adult memberships whose adulthood is not confirmed. */
object RestrictedMembershipPredicate : (Memberships) -> Boolean{
    override operator fun invoke(membership: Memberships) =
        when(membership.type) {
            // Every teen membership matches regardless of the member's data.
            Me.UserCategory.TEEN -> true
            // Only an explicit false counts; a null member or null confirmedAdult does not match.
            Me.UserCategory.ADULT -> membership.member?.confirmedAdult == false
            else -> false
        }
}
