package eu.ralnovik.android.data.repositories.blockMerchants

/**
 * One merchant category as the blocking screen shows it: one the user may block or unblock, or one
 * that is locked.
 */
data class ValbeVan(
    val title: String,
    val icon: String,
    val categoryId: String,
    val isBlocked: Boolean,
    val status: ValbeVanStatus
) {
    enum class ValbeVanStatus { LOCKED, UPDATABLE }
}
