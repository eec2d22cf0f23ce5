/*
 * Holds a single generic virtual-card reorder fee as Money, null by default.
 */
package app.constants

import eu.ralnovik.android.data.models.Money

data class ReorderVirtualCardFeesEntity(
    val generic: Money? = null
)
