/*
 * Open class with public final fields: full name, size, optional decoration and label, and a
 * selection flag defaulting to false.
 */
package app.avatar2

open class FileInfo(
    @JvmField val fullName: String,
    @JvmField val size: Size2,
    @JvmField val decoration: Decoration? = null,
    @JvmField val label: String? = null,
    @JvmField val selected: Boolean = false
)
