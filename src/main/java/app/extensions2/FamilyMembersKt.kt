package app.extensions2

import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me

/**
 * Returns the member with the given id, searching only adult and teen memberships.
 */
fun Family.findMemberById(childId: String): Me? {
    val memberships = this.memberships
    // Memberships of any other type, including null, are dropped, so their members are never
    // returned even when the id matches.
    val uniqueMembers = memberships.filter { membership ->
        val type = membership.type
        type == Me.UserCategory.ADULT || type == Me.UserCategory.TEEN
    }
    // The first matching membership wins, and a membership with a null member never matches.
    return uniqueMembers.firstOrNull { it.member?.id == childId }?.member
}
