/*
 * Orders members by creation time, placing those with a null createdAt first.
 */
package app.analytics

import eu.ralnovik.android.data.models.Me

class CreatedAtComparator : Comparator<Me?> {
    override fun compare(
        me1: Me?,
        me2: Me?,
    ): Int {
        return compareValues(me1?.createdAt, me2?.createdAt)
    }
}
