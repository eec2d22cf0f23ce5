/*
 * Orders comments by creation time, earliest first; compareValues puts a null createdAt before any
 * non-null one.
 */
package app.transaction

import eu.ralnovik.android.data.models.Comment

internal class CommentTimestampComparator<T : Comment> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return compareValues(o1.createdAt, o2.createdAt)
    }
}
