package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

/**
 * Represents a recurrence period on a transaction limit
 */
@JsonClass(generateAdapter = false)
enum class TransactionLimitRecurrence {
    /**
     * Names double as JSON values; renaming breaks existing payloads.
     */
    WEEKLY, MONTHLY
}
