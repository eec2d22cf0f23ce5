/*
 * Update function for the seen-dot store that empties the proto's id list.
 */
package app.announcementcard

import lifecycle.Request2

internal class ClearSeenDotsUpdate : suspend (Request2) -> Request2 {
    override suspend fun invoke(it: Request2): Request2 =
        it.toBuilder()
            .apply { clearIds() }
            .build()
}
