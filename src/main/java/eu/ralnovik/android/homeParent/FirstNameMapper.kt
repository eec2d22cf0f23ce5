/*
 * Reads the member's profile first name, giving an empty string when member, profile or name is
 * null.
 */
package eu.ralnovik.android.homeParent

import eu.ralnovik.android.data.models.Memberships

object FirstNameMapper : Function1<Memberships, String> {
    override fun invoke(memberships: Memberships): String {
        return memberships.member?.profile?.firstName ?: ""
    }
}
