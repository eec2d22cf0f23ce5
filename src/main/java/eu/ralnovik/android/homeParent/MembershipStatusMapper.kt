/*
 * Gives the membership status name, or an empty string when status is null.
 */
package eu.ralnovik.android.homeParent

import eu.ralnovik.android.data.models.Memberships

object MembershipStatusMapper : Function1<Memberships, String> {
    override fun invoke(memberships: Memberships): String = memberships.status?.name.orEmpty()
}
